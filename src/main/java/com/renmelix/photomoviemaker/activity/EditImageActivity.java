/*
 * Edits a cropped photo and saves the result as a JPEG. onCreate sets up the tab bar and two
 * horizontal lists, then starts CropActivity with request 203. onActivityResult takes the static
 * cropped bitmap, scales it to fit the screen and sizes the drawing frame to it, or finishes when
 * there is no bitmap. The text tab starts TextStickerActivity, and a result code of 5 adds a
 * StickerView holding that activity's static text bitmap. The done button takes the current views
 * out of edit state and runs SaveImageTask, which renders the frame, trims transparent margins,
 * writes the file and finishes with RESULT_OK or RESULT_CANCELED.
 */
package com.renmelix.photomoviemaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.EditImageListener;
import app.gallery.ui.StickerAdapter;
import app.gallery.ui.StickerAdapter2;
import app.widget.StickerView;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.textsticker.TextStickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EditImageActivity extends Activity implements View.OnClickListener, StickerAdapter2.StickerHost, StickerAdapter.FilterCallback {
    /**
     * SaveImageTask sets this to the path of the last saved JPEG before the file is written, and
     * back to null when writing fails.
     */
    public static String savedImagePath;
    /**
     * The text sticker currently in edit state. Each newly added sticker replaces it, and the
     * previous one is released from edit state.
     */
    public StickerView currentStickerView;
    public Bitmap editBitmap;
    public Point p;
    public RelativeLayout relative_sticker;
    public int screenHeight;
    public int screenWidth;
    public LinearLayout llEffect;
    public LinearLayout llSticker;
    public LinearLayout llText;
    public TextView tvSticker;
    public TextView tvEffects;
    public TextView tvText;
    public ImageView imageView;
    public ImageView ivDone;
    public ImageView ivBack;
    public ImageView ivEffects = null;
    public ImageView ivText = null;
    public ImageView ivSticker = null;
    /**
     * Target display size of the photo, computed by the grow or shrink loop in onActivityResult.
     */
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    /**
     * The frame rendered into the saved image; it is sized to the scaled photo.
     */
    public FrameLayout saveLayout = null;
    public ArrayList<View> extraViews = new ArrayList<>();
    /**
     * Ten sticker drawables shown in the sticker list.
     */
    public int[] stickerIds = {R.drawable.stk_1, R.drawable.stk_2, R.drawable.stk_3, R.drawable.stk_4, R.drawable.stk_5, R.drawable.stk_6, R.drawable.stk_7, R.drawable.stk_8, R.drawable.stk_9, R.drawable.stk_10};
    public ArrayList<View> stickerViews = new ArrayList<>();
    public StickerView currentEffectView = null;
    /**
     * These are field initializers, so the album path, Pictures/Photo Movie Maker on external
     * storage, is fixed when the activity is constructed.
     */
    public File pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/Pictures/");
    public File albumDir = new File(this.pictureDir, "Photo Movie Maker");
    public Bitmap trimmedbitmap = null;
    public RecyclerView resList = null;
    public RecyclerView stickerList = null;
    public String imageUri;
    /**
     * Filled in onCreate with 19 copies of the same thumbnail for the effect list.
     */
    public ArrayList<Integer> thumbs = new ArrayList<>();

    /**
     * onPreExecute shows a non-cancelable dialog and doInBackground renders and writes the image.
     * onPostExecute then dismisses the dialog, sets the result from savedImagePath and finishes
     * the activity.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        private SaveImageTask() {
        }

        @Override // android.os.AsyncTask
        public Void doInBackground(Void... voids) {
            EditImageActivity activity = EditImageActivity.this;
            View layout = activity.saveLayout;
            // The frame must already be laid out, because Bitmap.createBitmap throws for a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
            layout.draw(new Canvas(bitmap));
            // Bounds of the non-transparent pixels
            int left = bitmap.getWidth();
            int top = bitmap.getHeight();
            int right = -1;
            int bottom = -1;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    // Alpha is the top byte of the ARGB int. Any value above 0, even a nearly
                    // transparent one, counts as content.
                    if ((bitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                        if (x < left) {
                            left = x;
                        }
                        if (x > right) {
                            right = x;
                        }
                        if (y < top) {
                            top = y;
                        }
                        if (y > bottom) {
                            bottom = y;
                        }
                    }
                }
            }
            Bitmap trimmed;
            // A fully transparent render leaves right at −1, so trimmed is null. compress then
            // throws inside the try below, which deletes the file and clears savedImagePath,
            // giving RESULT_CANCELED.
            if (right >= left && bottom >= top) {
                trimmed = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
            } else {
                trimmed = null;
            }
            activity.trimmedbitmap = trimmed;
            Log.v("TAG", "saveImageInCache is called");
            Environment.getExternalStorageDirectory();
            // mkdir creates only the last folder, but the mkdirs call below creates any missing
            // parents of the temp folder anyway.
            if (!activity.albumDir.exists()) {
                activity.albumDir.mkdir();
            }
            File tempDir = new File(activity.albumDir + "/.temp_image");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            // Names are unique only to the second. A second save within the same second reuses the
            // name, and FileOutputStream overwrites the earlier file.
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            File file = new File(tempDir, fileName);
            file.renameTo(file);
            String fileUri = "file://" + tempDir.getAbsolutePath() + "/" + fileName;
            // The path is assigned inside this log expression, so deleting the log call would also
            // stop savedImagePath from being set.
            Log.d("cache uri=", fileUri + " uri2" + (EditImageActivity.savedImagePath = tempDir.getAbsolutePath() + "/" + fileName));
            try (OutputStream stream = new FileOutputStream(file)) {
                // Quality is 100. On any exception the partial file is removed and no path is kept.
                trimmed.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                // Asks the media scanner to index the new file so that galleries can list it.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                EditImageActivity.savedImagePath = null;
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Void result) {
            this.progressDialog.dismiss();
            // savedImagePath is static, so this reads the value this task left: the new path on
            // success, null on failure.
            EditImageActivity.this.setResult(EditImageActivity.savedImagePath != null ? RESULT_OK : RESULT_CANCELED);
            EditImageActivity.this.finish();
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(EditImageActivity.this);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }
    }

    /**
     * Each tab click calls this first, then colours its own label purple and swaps in its
     * highlighted icon.
     */
    public void resetTabs() {
        this.tvEffects.setTextColor(getResources().getColor(R.color.black));
        this.tvSticker.setTextColor(getResources().getColor(R.color.black));
        this.tvText.setTextColor(getResources().getColor(R.color.black));
        this.ivEffects.setImageResource(R.drawable.ic_effects);
        this.ivSticker.setImageResource(R.drawable.ic_sticker);
        this.ivText.setImageResource(R.drawable.ic_text);
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 203 is the crop started in onCreate. A null static bitmap means no crop came
        // back, and the activity finishes.
        if (requestCode == 203) {
            Bitmap croppedBitmap = CropActivity.croppedBitmap;
            if (croppedBitmap != null) {
                this.imageView.setImageBitmap(croppedBitmap);
                Bitmap bitmap = ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
                this.editBitmap = bitmap;
                this.bitmapWidth = bitmap.getWidth();
                this.bitmapHeight = this.editBitmap.getHeight();
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                this.screenWidth = displayMetrics.widthPixels;
                this.screenHeight = displayMetrics.heightPixels;
                float density = getResources().getDisplayMetrics().density;
                // The limits leave a 10 dp margin across and 150 dp down. Example: 1080×1920
                // pixels at density 2 gives maxWidth 1060 and maxHeight 1620.
                int maxWidth = this.screenWidth - ((int) (density * 10.0f));
                int maxHeight = this.screenHeight - ((int) (150.0f * density));
                // Grow a small image or shrink a large one until it fits the screen
                if (this.bitmapWidth < maxWidth && this.bitmapHeight < maxHeight) {
                    // Grows both sides together in 10% steps while the grown width stays under
                    // maxWidth - 20 and the grown height under maxHeight. Truncation to int keeps
                    // the ratio only approximate.
                    while (true) {
                        int width = this.bitmapWidth;
                        // Example with limits 1060×1620: a 500×400 image grows through 550×440,
                        // 605×484, 665×532, 731×585, 804×643 and 884×707 to 972×777. The next
                        // width, 1069.2, is not below 1040, so the loop stops.
                        if (width * 1.1d < maxWidth - 20) {
                            int height = this.bitmapHeight;
                            if (height * 1.1d < maxHeight) {
                                this.bitmapWidth = (int) (width * 1.1d);
                                this.bitmapHeight = (int) (height * 1.1d);
                                continue;
                            }
                        }
                        Bitmap.createScaledBitmap(bitmap, width, this.bitmapHeight, true);
                        break;
                    }
                } else {
                    // Entered when either side reaches its limit; both sides shrink by 10% per
                    // step until both fit. Example with limits 1060×1620: 2000×1500 passes through
                    // 1800×1350 and 1620×1215 down to 1062×795, and one more step gives 955×715.
                    while (true) {
                        int width = this.bitmapWidth;
                        if (width <= maxWidth) {
                            int height = this.bitmapHeight;
                            if (height <= maxHeight) {
                                Bitmap.createScaledBitmap(bitmap, width, height, true);
                                break;
                            }
                        }
                        this.bitmapWidth = (int) (width * 0.9d);
                        this.bitmapHeight = (int) (this.bitmapHeight * 0.9d);
                    }
                }
                // The size from the loops takes effect here, rescaling the bitmap read back from
                // the image view.
                this.editBitmap = Bitmap.createScaledBitmap(this.editBitmap, this.bitmapWidth, this.bitmapHeight, true);
                // saveLayout and the image view take exactly the scaled size, so the saved render
                // covers the photo area.
                this.saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.editBitmap.getWidth(), this.editBitmap.getHeight()));
                this.imageView.setLayoutParams(new FrameLayout.LayoutParams(this.editBitmap.getWidth(), this.editBitmap.getHeight()));
                this.imageView.setImageBitmap(this.editBitmap);
                // Cleared so that a later request 203 without a new crop finds null instead of
                // reusing this bitmap.
                CropActivity.croppedBitmap = null;
            } else {
                finish();
            }
        }
        // Decided by the result code alone, independent of the request code.
        if (resultCode == 5) {
            StickerView imageEditorController = new StickerView(this);
            imageEditorController.setStickerBitmap(TextStickerActivity.textBitmap);
            imageEditorController.setOperationListener(new EditImageListener(this, imageEditorController));
            // -1 is MATCH_PARENT, so the sticker view covers the whole sticker area.
            this.relative_sticker.addView(imageEditorController, new FrameLayout.LayoutParams(-1, -1));
            this.stickerViews.add(imageEditorController);
            // Only one sticker stays in edit state: the previous one is released before the new
            // one takes over.
            StickerView previousStickerView = this.currentStickerView;
            if (previousStickerView != null) {
                previousStickerView.setInEdit(false);
            }
            this.currentStickerView = imageEditorController;
            imageEditorController.setInEdit(true);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.ivDone:
                // Both current views leave edit state before SaveImageTask draws the frame.
                StickerView imageSaveTask = this.currentEffectView;
                if (imageSaveTask != null) {
                    imageSaveTask.setInEdit(false);
                }
                StickerView imageEditorController = this.currentStickerView;
                if (imageEditorController != null) {
                    imageEditorController.setInEdit(false);
                }
                new SaveImageTask().execute(new Void[0]);
                return;
            // The effects and sticker tabs each show their own list and hide the other.
            case R.id.llEffect:
                resetTabs();
                this.tvEffects.setTextColor(getResources().getColor(R.color.purple));
                this.ivEffects.setImageResource(R.drawable.ic_effects_click);
                this.stickerList.setVisibility(View.GONE);
                this.resList.setVisibility(View.VISIBLE);
                return;
            case R.id.llSticker:
                resetTabs();
                this.tvSticker.setTextColor(getResources().getColor(R.color.purple));
                this.ivSticker.setImageResource(R.drawable.ic_sticker_click);
                this.stickerList.setVisibility(View.VISIBLE);
                this.resList.setVisibility(View.GONE);
                return;
            case R.id.llText:
                resetTabs();
                this.tvText.setTextColor(getResources().getColor(R.color.purple));
                this.ivText.setImageResource(R.drawable.ic_text_click);
                // The result is handled in onActivityResult through result code 5.
                startActivityForResult(new Intent(this, TextStickerActivity.class), 5);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_image);
        this.imageUri = getIntent().getStringExtra("imageUri");
        this.ivText = (ImageView) findViewById(R.id.ivText);
        this.ivEffects = (ImageView) findViewById(R.id.ivEffects);
        this.ivSticker = (ImageView) findViewById(R.id.ivSticker);
        this.tvText = (TextView) findViewById(R.id.tvText);
        this.tvEffects = (TextView) findViewById(R.id.tvEffects);
        this.tvSticker = (TextView) findViewById(R.id.tvSticker);
        // The crop starts before the views below are looked up. This is still in time, since the
        // crop result cannot be delivered until this activity is running.
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("imageUri", this.imageUri);
        startActivityForResult(intent, 203);
        this.relative_sticker = (RelativeLayout) findViewById(R.id.relative_sticker);
        this.saveLayout = (FrameLayout) findViewById(R.id.save_layout);
        this.imageView = (ImageView) findViewById(R.id.ivMainImage);
        this.ivDone = (ImageView) findViewById(R.id.ivDone);
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        this.llEffect = (LinearLayout) findViewById(R.id.llEffect);
        this.llSticker = (LinearLayout) findViewById(R.id.llSticker);
        this.llText = (LinearLayout) findViewById(R.id.llText);
        this.resList = (RecyclerView) findViewById(R.id.rv_effect);
        this.stickerList = (RecyclerView) findViewById(R.id.rv_sticker);
        this.stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        StickerAdapter2 stickerAdapter2 = new StickerAdapter2(this, this.stickerIds);
        this.stickerList.setAdapter(stickerAdapter2);
        stickerAdapter2.host = this;
        this.resList = (RecyclerView) findViewById(R.id.rv_effect);
        stickerAdapter2.host = this;
        this.llEffect.setOnClickListener(this);
        this.llSticker.setOnClickListener(this);
        this.llText.setOnClickListener(this);
        this.ivDone.setOnClickListener(this);
        this.ivBack.setOnClickListener(this);
        getWindowManager().getDefaultDisplay();
        this.p = new Point();
        int i = 0;
        // The do-while runs for i = 0 through 18, adding 19 entries.
        do {
            this.thumbs.add(R.drawable.effect_thumb);
            i++;
        } while (i < 19);
        this.resList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        StickerAdapter stickerAdapter = new StickerAdapter(this, this.thumbs);
        this.resList.setAdapter(stickerAdapter);
        stickerAdapter.callback = this;
    }
}
