/*
 * Lets the user pick a bounded number of device images and returns their file paths to the caller
 * as the activity result. onCreate reads the limits, builds the views and fills photoList from
 * MediaStore before setupRecyclerView puts a camera cell in front and hands the list to the grid
 * adapter. Grid taps arrive through the adapter's static pickListener, and camera or gallery
 * results arrive through onActivityResult and EasyImage. Both paths end in addSelectedPhoto, which
 * keeps selectedPhotos and the views in the selection bar in step. The folder panel swaps places
 * with the grid, and onResume and onStop manage the ad check posted on the shared handler.
 */
package com.renmelix.photomoviemaker.multiphotopicker;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.EasyImage.ImageSource;
import pl.aprilapps.easyphotopicker.EasyImageFiles;

import app.AdHelper;
import app.AdManager;
import app.picker.FolderSelectListener;
import app.picker.PhotoItem;
import app.picker.PhotoPickerAdapter;
import app.picker.ReadyCheckRunnable;
import app.picker.ScrollToEndRunnable;
import app.picker.folder.FolderItem;

import util.PathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.activity.SlideShowActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MultiplePhotoPicker extends Activity implements OnClickListener {
    /**
     * Backs the grid; it is shared with the adapter, and after setupRecyclerView its index 0 is
     * the camera cell, not a photo.
     */
    public ArrayList<PhotoItem> photoList;
    public PhotoPickerAdapter adapter;
    public RecyclerView recyclerView;
    public int selectedBarHeight;
    public int maxPhotos = 20;
    public int minPhotos = 2;
    public LinearLayout layoutListItem;
    public HorizontalScrollView horizontalScrollView;
    /**
     * Photos in the order they were picked; the selection bar children and the Done result follow
     * this order.
     */
    public ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    public TextView txtTotalImage;
    public LinearLayout ll_gallery_folders;
    public TextView tv_gallery_foldername;
    public LinearLayout ll_gallery_folders_view;

    public ImageView iv_gallery_back;
    public ImageView ivIcon;
    /**
     * Only the DATA column is read when listing all photos; loadPhotos declares its own wider
     * projection for the folder query.
     */
    public String[] projection = {MediaStore.Images.Media.DATA};
    /**
     * Created on the UI thread, so runnables posted here run there; onStop clears everything
     * posted to it.
     */
    public Handler handler=new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_multi_photo_picker);
        Bundle extras = getIntent().getExtras();
        // Without extras the defaults of 20 and 2 stay in force.
        if (extras != null) {
            maxPhotos = extras.getInt("KEY_MAX_PHOTO", 20);
            minPhotos = extras.getInt("KEY_MIN_PHOTO", 2);
            // finish() only schedules closing, so the rest of onCreate still runs when the limits
            // are rejected.
            if (minPhotos > maxPhotos) {
                finish();
            }
            if (minPhotos < 1) {
                finish();
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int selectBarHeight = displayMetrics.heightPixels;
        // Takes a quarter of the screen height, truncates to whole hundreds and multiplies by 80;
        // for 2000 pixels: 500.0 becomes 500, then 5, then 400, and for 1920 pixels: 480, then 4,
        // then 320.
        selectedBarHeight = (int) (selectBarHeight / 100.0f * 25.0f) / 100 * 80;
        selectBarHeight = selectedBarHeight / 100;
        
        layoutListItem = findViewById(R.id.layoutListItemSelect);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        txtTotalImage = findViewById(R.id.txtTotalImage);
        findViewById(R.id.btnDone).setOnClickListener(this);                
        tv_gallery_foldername=findViewById(R.id.tv_gallery_foldername);
        ll_gallery_folders_view=findViewById(R.id.ll_gallery_folders_view);

        iv_gallery_back=findViewById(R.id.iv_gallery_back);
        ivIcon=findViewById(R.id.ivIcon);
        // The order matters: initViews creates photoList before loadPhotos clears and fills it,
        // and setupRecyclerView then inserts the camera cell at index 0.
        initViews();
        loadPhotos(null);
        setupRecyclerView();
        ivIcon.setImageResource(R.drawable.ic_arrowdown);
        // The folder name and the arrow icon share the same toggle: when the panel is hidden they
        // rebuild and show it and hide the grid, otherwise they hide it and show the grid again.
        tv_gallery_foldername.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {                       
                if (ll_gallery_folders_view.getVisibility()==View.GONE){
                    ivIcon.setImageResource(R.drawable.ic_arrowup);
                   loadFolders(MultiplePhotoPicker.this);
                    recyclerView.setVisibility(View.GONE);

                }else {
                    ivIcon.setImageResource(R.drawable.ic_arrowdown);
                    ll_gallery_folders_view.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }
            }
        });
        ivIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {                        
                if (ll_gallery_folders_view.getVisibility()==View.GONE){
                    ivIcon.setImageResource(R.drawable.ic_arrowup);
                    loadFolders(MultiplePhotoPicker.this);
                    recyclerView.setVisibility(View.GONE);

                }else {
                    ivIcon.setImageResource(R.drawable.ic_arrowdown);
                    ll_gallery_folders_view.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_gallery_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        updateImageCount();
    }

    /**
     * Shows the folder list, grouping all images by the folder that contains them.
     */
    public static void loadFolders(MultiplePhotoPicker picker){
        picker.ll_gallery_folders_view.setVisibility(View.VISIBLE);
        picker.recyclerView.setVisibility(View.GONE);
        ArrayList<FolderItem> folders=new ArrayList<>();
        ArrayList<String> folderPathList=new ArrayList<>();
        Uri files = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, 
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, 
                MediaStore.Images.ImageColumns.BUCKET_ID };
        // Sorting by bucket name keeps images from the same bucket next to each other, but
        // grouping below is by the derived path, not by this order.
        final String sortOrder = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " DESC";

        Cursor orderCursor = picker.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        try {
           if(orderCursor !=null) {
                // If the query returns no rows, moveToFirst fails and the first getString throws;
                // the catch below then leaves the folder list empty. Any other exception ends the
                // scan early and keeps the folders collected so far.
                orderCursor.moveToFirst();
           }
            do{
                FolderItem item = new FolderItem();
                //Use the cursor to retrieve the information
 String name = orderCursor.getString(orderCursor.getColumnIndexOrThrow
(MediaStore.Images.Media.DISPLAY_NAME));
 String folder=orderCursor.getString
 (orderCursor.getColumnIndexOrThrow(MediaStore.
         Images.Media.BUCKET_DISPLAY_NAME));
 String data = orderCursor.getString(orderCursor
.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

 //Get the path associated with selected folder; an image whose folder name is not in its path is skipped
 if (folder == null || !data.contains(folder + "/")) continue;
 // Cuts the path after the last occurrence of the folder name, e.g.
 // /storage/emulated/0/DCIM/Camera/IMG_1.jpg with folder Camera gives
 // /storage/emulated/0/DCIM/Camera/, so two buckets with the same name in different places stay
 // separate.
 String datapath = data.substring(0,data.lastIndexOf(folder + "/")) + folder +
"/";

                // folderPathList holds exactly the paths already in folders, so each path gets a
                // single FolderItem.
                if (!folderPathList.contains(datapath)){
                    folderPathList.add(datapath);
                    item.path=datapath;
                    item.name=folder;
                    item.cover=data;
                    item.count=item.count+1;
                    folders.add(item);
                }else {
                   for (int i=0;i<folders.size();i++){
                       if (folders.get(i).path.equals(datapath)){
                           // Every later image of the same folder replaces the cover, so the cover
                           // ends up as the last image of that folder in cursor order; count goes
                           // up once per image.
                           folders.get(i).cover=data;
                           folders.get(i).count=folders.get(i).count+1;

                       }
                   }
                }

            }while (orderCursor.moveToNext());
        }catch (Exception exp){
            exp.printStackTrace();
        }
        //Close the cursor.
        if (orderCursor != null) orderCursor.close();
        for (int i=0;i<folders.size();i++){
            Log.d("picture folders",folders.get(i).name+ " and path = " +folders.get(i).path+ " "+folders.get(i).count);
        }
        // Clearing first keeps repeated openings from stacking duplicate rows.
        picker.ll_gallery_folders.removeAllViews();
        for (int i=0;i<folders.size();i++){
        View view=picker.getLayoutInflater().inflate(R.layout.item_folder,null,false);
            ImageView iv_rowfolderlist_image=view.findViewById(R.id.iv_rowfolderlist_image);
            TextView iv_rowfolderlist_name=view.findViewById(R.id.iv_rowfolderlist_name);
            TextView iv_rowfolderlist_imagessize=view.findViewById(R.id.iv_rowfolderlist_imagessize);
            Glide.with(picker)
                    .load(folders.get(i).cover)
                    .placeholder(R.color.gray)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(iv_rowfolderlist_image);
            iv_rowfolderlist_name.setText(""+folders.get(i).name);
            iv_rowfolderlist_imagessize.setText(""+folders.get(i).count);
            final int finalI = i;
            // The listener receives the whole list and this row's index, so the row's position
            // must match its index in folders.
            view.setOnClickListener(new FolderSelectListener(picker,folders, finalI) );
            picker.ll_gallery_folders.addView(view);
        }
    }
   /**
     * Adds a photo to the selected list, shows it in the selection bar and updates
     * the total photo count
     *
     * @param item photo object containing the image path to pick
     */
    public void addSelectedPhoto(final PhotoItem item) {
        try {
            // Stores the selection size before adding, which is the item's position at that
            // moment: 0 for the first pick, 1 for the second. Later deletions do not renumber the
            // items that remain.
            item.icon = selectedPhotos.size();
            // There is no duplicate check, so tapping the same photo twice selects it twice.
            selectedPhotos.add(item);
            updateImageCount();            
            final View view = View.inflate(this, R.layout.collage_item_selected, null);
            final ImageView imgView = view.findViewById(R.id.imageItem);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(item.path).placeholder(R.drawable.piclist_icon_default).into(imgView);
            view.findViewById(R.id.btnDelete).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes both the bar view and the list entry, so the count and the
                            // Done result stay in step with what is shown.
                            layoutListItem.removeView(view);
                            selectedPhotos.remove(item);                            
                            updateImageCount();
                        }
                    });
            layoutListItem.addView(view);
            view.startAnimation(AnimationUtils.loadAnimation(this,R.anim.abc_fade_in));
            Handler handler=new Handler();
            // The runnable gets this activity and a Handler bound to the UI thread, and it is
            // started on its own thread instead of the one in the field.
            new Thread(new ScrollToEndRunnable(MultiplePhotoPicker.this,handler)).start();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the photo list with all images, or only those whose path contains the given folder.
     */
    public void loadPhotos(String folder) {
        try {
            // Throws if initViews has not created photoList yet; like any other failure here, that
            // is caught below and shown as the storage permission toast.
            photoList.clear();
            String sortOrder = (MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");  
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, sortOrder);

            // The unfiltered cursor is closed and replaced. The filter is a SQL LIKE on the full
            // path with wildcards on both sides, so any path that contains the given text anywhere
            // matches.
            if(folder!=null) {
                cursor.close();
                String[] projection ={MediaStore.Images.Media.DATA,MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,};
                sortOrder = (MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");  
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " like ? ", new String[] {"%" + folder + "%"}, sortOrder);
            }

            // Only the path is filled in; every other PhotoItem field keeps its default.
            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                PhotoItem item = new PhotoItem();
                item.path = absolutePathOfImage;
                photoList.add(item);

            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.permission_write_storage_rationale), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Calling this again, as the permission callback does, replaces photoList with a new empty
     * list, so any adapter holding the old list no longer sees changes.
     */
    public void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        ll_gallery_folders = findViewById(R.id.ll_gallery_folders);
        photoList = new ArrayList<>();
    }

    public void setupRecyclerView() {     
        // the first cell opens the camera
        PhotoItem photoItemCamera = new PhotoItem();
        photoList.add(0, photoItemCamera);       
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        // The adapter gets the same list object, so loadPhotos changes to photoList reach the grid
        // only after the adapter is told to refresh.
        adapter = new PhotoPickerAdapter(getApplicationContext(), photoList);
        recyclerView.setAdapter(adapter);
        // pickListener is static, so the last picker to run setupRecyclerView receives every click
        // from any PhotoPickerAdapter.
        PhotoPickerAdapter.pickListener = new PhotoPickerAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(final PhotoItem item, int pos) {
                try {
                    if (pos == 0) {
                        // The limit is checked before the camera opens, so a full selection never
                        // starts a capture; e.g. with maxPhotos 20 and 20 selected, only the toast
                        // appears.
                        if (selectedPhotos.size() >= maxPhotos) {
                            Toast.makeText(MultiplePhotoPicker.this, "Limit " + maxPhotos + " images", Toast.LENGTH_SHORT).show();                            
                            return;
                        }

                        Dexter.withContext(MultiplePhotoPicker.this)
                                .withPermissions(Manifest.permission.CAMERA)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                        // The request continues without showing any rationale to
                                        // the user.
                                        permissionToken.continuePermissionRequest();
                                    }

                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If any permission is refused, nothing happens and no
                                        // message appears.
                                        if (report.areAllPermissionsGranted()) {
                                            try {
                                                EasyImage.openCamera(MultiplePhotoPicker.this, 0);
                                            } catch (Exception e) {                                              
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                })
                                .withErrorListener(new PermissionRequestErrorListener() {
                                    @Override
                                    public void onError(DexterError error) {
                                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .onSameThread()
                                .check();
                        return;
                    }
                    if (selectedPhotos.size() >= maxPhotos) {
                        Toast.makeText(MultiplePhotoPicker.this, "Limit " + maxPhotos + " images", Toast.LENGTH_SHORT).show();
                    } else {
                        addSelectedPhoto(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }    
     /**
      * Fills the count into the text_images resource format, so that string must accept one
      * integer argument.
      */
     public void updateImageCount() {
        try {
            txtTotalImage.setText(String.format(getResources().getString(R.string.text_images),
                    new Object[]{Integer.valueOf(selectedPhotos.size())}));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other results reach the pickers' cancel branch below.
        if (requestCode != 1032 || resultCode == RESULT_OK) {
            if (requestCode == 1032) {
                setResult(RESULT_OK);
                finish();
                return;
            }                            
            DefaultCallback callback  = new DefaultCallback() {
                        @Override
                        public void onImagesPicked(List<File> files, ImageSource source, int type) {
                            PhotoItem photoItem = new PhotoItem();
                            try {
                                photoItem.path = PathUtil.getPath(MultiplePhotoPicker.this, Uri.fromFile(files.get(0)));
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            addSelectedPhoto(photoItem);
                        }

                        @Override
                        public void onCanceled(ImageSource source, int type) {
                            // Only a cancelled camera capture is cleaned up: the file EasyImage
                            // recorded under the last_photo preference is deleted if it exists, so
                            // an abandoned capture leaves no empty file behind.
                            if (source == ImageSource.CAMERA) {
                                File photoFile = null;
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MultiplePhotoPicker.this);
                                String photoFilePath = prefs.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                                if (photoFilePath != null) {
                                    File f = new File(photoFilePath);
                                    if (f.exists()) {
                                        photoFile = f;
                                    }
                                }
                                if (photoFile != null) {
                                    photoFile.delete();
                                }
                            }
                        }
                    };
            // request codes of the image picker: 2924 documents, 4972 gallery, 9068 camera
            boolean isRequestCodeRecognized = (requestCode & 0x36c) > 0;

            if (isRequestCodeRecognized) {

                // Clears bit 0x4000, so 0x4000 combined with 4972 compares equal to 4972 itself.
                requestCode = requestCode & ~0x4000;
                if (requestCode == 4972
                        || requestCode == 9068
                        || requestCode == 2924) {
                    if (resultCode == RESULT_OK) {

                        // A camera result that comes back under the documents or gallery code
                        // skips these two branches and is handled by the final else.
                        if (requestCode == 2924 && !EasyImage.isCameraResult(intent)) {
                            EasyImage.onPictureReturnedFromDocuments(intent, this, callback);
                        } else if (requestCode == 4972 && !EasyImage.isCameraResult(intent)) {

                            try {
                                ClipData clipData = intent.getClipData();
                                ArrayList<File> files = new ArrayList<>();
                                // Single selection returns the image in getData, while multiple
                                // selection fills ClipData with one Uri per image.
                                if (clipData == null) {//Single Selection
                                    files.add(EasyImageFiles.pickedExistingPicture(this,
                                            intent.getData()));
                                } else {
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        Uri uri = item.getUri();
                                        files.add(EasyImageFiles.pickedExistingPicture(this, uri));
                                    }
                                }
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                // The picked files are copied to the pictures folder only when
                                // that EasyImage preference is true; it defaults to false.
                                if (prefs.getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                                    EasyImageFiles.copyFilesToPictures(this, files);
                                }
                                EasyImage.restoreType(this);
                                try {
                                    PhotoItem photoItem = new PhotoItem();

                                    String realPath = null;
                                    try {
                                        // Only the first file is added, even if several were
                                        // picked. An empty list throws here and is caught below.
                                        // If the path lookup fails, realPath stays null and an
                                        // item with a null path is still added.
                                        realPath = PathUtil.getPath(MultiplePhotoPicker.this, Uri.fromFile(files.get(0)));
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    photoItem.path = realPath;
                                    ArrayList<PhotoItem> multiplePhotoArray = new ArrayList<>();
                                    multiplePhotoArray.add(photoItem);
                                 addSelectedPhoto(multiplePhotoArray.get(0));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // The type is restored here as well, so EasyImage's saved state is
                                // reset even when reading the picked files fails.
                                EasyImage.restoreType(this);
                                ex.printStackTrace();
                            }
                        } else if (requestCode == 9068) {
                            EasyImage.onPictureReturnedFromCamera(this, callback);

                        } else {
                            // Reached only for the documents or gallery codes when the intent
                            // turns out to be a camera result.
                            if (EasyImage.isCameraResult(intent)) {
                                EasyImage.onPictureReturnedFromCamera(this, callback);

                            } else {
                                EasyImage.onPictureReturnedFromDocuments(intent, this, callback);

                            }
                        }
                    } else { // result code was not okay
                        // Maps each code to its source for the cancel callback; anything that is
                        // not documents or gallery is treated as camera, and only that case
                        // deletes a file.
                        if (requestCode == 2924) {
                            callback.onCanceled(ImageSource.DOCUMENTS, EasyImage.restoreType(this));

                        } else if (requestCode == 4972) {
                            callback.onCanceled(ImageSource.GALLERY, EasyImage.restoreType(this));

                        } else {
                            callback.onCanceled(ImageSource.CAMERA, EasyImage.restoreType(this));

                        }
                    }
                }
            }
        }
    }
   
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnDone) {
            
            // Paths are gathered in selection order, and a null path from a failed lookup is
            // passed on as null.
            ArrayList<PhotoItem> array = selectedPhotos;
            ArrayList<String> paths = new ArrayList();
            for (int i = 0; i < array.size(); i++) {
                paths.add(array.get(i).path);
            }
            // E.g. with minPhotos 2 and one photo selected, only the toast appears. The intent
            // names SlideShowActivity, but it is only returned through setResult and is not
            // started here.
            if (paths.size() >= minPhotos) {
                Intent intent = new Intent(this, SlideShowActivity.class);
                // The caller reads the path list under KEY_DATA_RESULT.
                intent.putStringArrayListExtra("KEY_DATA_RESULT", paths);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, "Please select at lease " + minPhotos + " images", Toast.LENGTH_SHORT).show();
            }
        }
    }

    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] paramArrayOfString, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, paramArrayOfString, paramArrayOfInt);
        switch (requestCode) {
            case 100: {
                // Only the first grant result is checked; when it is granted the grid is rebuilt
                // from scratch with a new list, a fresh query and a new adapter.
                if (paramArrayOfInt.length > 0 && paramArrayOfInt[0] == PackageManager.PERMISSION_GRANTED) {
                    initViews();
                    loadPhotos(null);
                    setupRecyclerView();                    
                }
                return;
            }
        }
    }    
    

    @Override
    public void onResume() {
        super.onResume();
        // While ads are not ready, a check runnable is posted on the shared handler; otherwise ads
        // are refreshed, and a full-screen ad is shown unless the user is ad-free or
        // MyApplication.isForeground is set.
        if (!AdManager.getInstance().isReady()) {
            ReadyCheckRunnable readyCheckRunnable = new ReadyCheckRunnable(this);
            handler.post(readyCheckRunnable);
        } else {
            AdHelper.getInstance().refresh();   
            if(!AdManager.getInstance().isAdFree() && !MyApplication.isForeground){
                AdHelper.getInstance().showFullAd(this);
            }
        }
    }

@Override
public void onStop() {
    super.onStop();
    // Removes every pending callback on the field handler, including a queued ready check, so none
    // runs after the activity stops; the Handler made in addSelectedPhoto is not affected.
    handler.removeCallbacksAndMessages(null);


}    
}
