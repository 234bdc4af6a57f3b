/*
 * Robolectric tests of MultiplePhotoPicker and of the hand-off from the movie screen through the
 * picker to the arrange screen. openPicker registers ImageStore under the media authority, seeds
 * it with paths whose taken time rises in argument order, and then starts the picker, which reads
 * the store during setup. Assertions look at the adapter's photo list, the folder rows, the strip
 * of selected photos, and the intents and results the picker sends. Camera and gallery results are
 * fed back through receiveResult, or through onActivityResult called directly.
 */
package com.renmelix.photomoviemaker.multiphotopicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import app.picker.PhotoItem;
import app.picker.PhotoPickerAdapter;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.activity.SlideShowActivity;
import com.renmelix.photomoviemaker.activity.SwapAndEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Taken times are 1000, 1001 and so on, so the last argument is the newest image.
     */
    private MultiplePhotoPicker openPicker(String... pathsOldestFirst) {
        // The provider must be set up before any add(), because add() writes into the database
        // that onCreate creates.
        Robolectric.setupContentProvider(ImageStore.class, MediaStore.AUTHORITY);
        // FileProvider keeps the folders of its first use, and each test has folders of its own.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        for (int i = 0; i < pathsOldestFirst.length; i++) {
            ImageStore.add(pathsOldestFirst[i], 1000 + i);
        }
        return Robolectric.buildActivity(MultiplePhotoPicker.class).setup().get();
    }

    /**
     * Reads the paths straight from the adapter's list, including the camera cell, whose path is
     * null.
     */
    private static List<String> grid(MultiplePhotoPicker picker) {
        List<String> paths = new ArrayList<>();
        for (PhotoItem item : picker.adapter.photos) {
            paths.add(item.path);
        }
        return paths;
    }

    private static void tap(MultiplePhotoPicker picker, int position) {
        // A fixed 1080 × 4000 layout makes the RecyclerView create holders; before that there is
        // no holder to click.
        picker.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        picker.recyclerView.layout(0, 0, 1080, 4000);
        picker.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void gridShowsTheCameraThenTheNewestImagesAndFoldersFilterIt() {
        MultiplePhotoPicker picker = openPicker("/sdcard/DCIM/Camera/c1.jpg", "/sdcard/Pictures/Holiday/h1.jpg", "/sdcard/DCIM/Camera/c2.jpg");
        // The camera cell (null) comes first, then the images newest first: c2 (taken at 1002), h1
        // (1001), c1 (1000).
        assertEquals(Arrays.asList(null, "/sdcard/DCIM/Camera/c2.jpg", "/sdcard/Pictures/Holiday/h1.jpg", "/sdcard/DCIM/Camera/c1.jpg"), grid(picker));

        // The folder icon swaps the grid for the folder list, which has one row per bucket: Camera
        // with 2 images and Holiday, in row 0, with 1.
        picker.ivIcon.performClick();
        assertEquals(View.VISIBLE, picker.ll_gallery_folders_view.getVisibility());
        assertEquals(View.GONE, picker.recyclerView.getVisibility());
        assertEquals(2, picker.ll_gallery_folders.getChildCount());
        View camera = picker.ll_gallery_folders.getChildAt(1);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.iv_rowfolderlist_name)).getText().toString());
        assertEquals("2", ((TextView) camera.findViewById(R.id.iv_rowfolderlist_imagessize)).getText().toString());
        assertEquals("1", ((TextView) picker.ll_gallery_folders.getChildAt(0).findViewById(R.id.iv_rowfolderlist_imagessize)).getText().toString());

        // Picking a folder returns to the grid, filtered to that bucket and with the folder's name
        // in the header.
        camera.performClick();
        assertEquals(View.GONE, picker.ll_gallery_folders_view.getVisibility());
        assertEquals(View.VISIBLE, picker.recyclerView.getVisibility());
        assertEquals("Camera", picker.tv_gallery_foldername.getText().toString());
        assertEquals(Arrays.asList(null, "/sdcard/DCIM/Camera/c2.jpg", "/sdcard/DCIM/Camera/c1.jpg"), grid(picker));
    }

    @Test
    public void emptyMediaStoreShowsOnlyTheCameraCell() {
        // With no images the grid holds only the camera cell and the folder list stays empty.
        MultiplePhotoPicker picker = openPicker();
        assertEquals(Arrays.asList((String) null), grid(picker));
        picker.ivIcon.performClick();
        assertEquals(0, picker.ll_gallery_folders.getChildCount());
    }

    @Test
    public void selectionCountsLimitsRemovesAndReturnsThePaths() {
        // p0 to p20 make 21 images. They fill grid positions 1 to 21, and p20 is newest, at
        // position 1.
        String[] paths = new String[21];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = "/sdcard/DCIM/Camera/p" + i + ".jpg";
        }
        MultiplePhotoPicker picker = openPicker(paths);
        tap(picker, 1);
        assertEquals("1 Images", picker.txtTotalImage.getText().toString());
        // One selected photo is too few: Done shows a toast and the picker stays open.
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Please select at lease 2 images", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());

        // Calls the adapter's static pickListener directly for positions 2 to 21. With the earlier
        // tap that makes 21 picks, so the last one is refused with "Limit 20 images" and the count
        // stays at 20.
        for (int position = 2; position <= 21; position++) {
            PhotoPickerAdapter.pickListener.onPhotoClick(picker.adapter.photos.get(position), position);
        }
        assertEquals("Limit 20 images", ShadowToast.getTextOfLatestToast());
        assertEquals("20 Images", picker.txtTotalImage.getText().toString());
        assertEquals(20, picker.layoutListItem.getChildCount());

        // The first strip entry is p20, the first photo picked. Deleting it leaves 19.
        picker.layoutListItem.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals("19 Images", picker.txtTotalImage.getText().toString());
        assertEquals(19, picker.layoutListItem.getChildCount());

        picker.findViewById(R.id.btnDone).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> result = shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        assertEquals(19, result.size());
        // With p20 removed, the result starts with p19, the photo picked second, from position 2.
        assertEquals("/sdcard/DCIM/Camera/p19.jpg", result.get(0));
    }

    @Test
    public void theMovieScreenOpensThePickerAndHandsThePickToTheArrangeScreen() {
        // Granting read access lets the add button start the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SlideShowActivity movie = Robolectric.buildActivity(SlideShowActivity.class).setup().get();
        movie.addButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(movie).getNextStartedActivityForResult();
        assertEquals(MultiplePhotoPicker.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is started for a result with request code 233 and a maximum of 20 photos.
        assertEquals(233, pick.requestCode);
        assertEquals(20, pick.intent.getIntExtra("KEY_MAX_PHOTO", 0));

        // Built from the same intent so the picker sees KEY_MAX_PHOTO. addSelectedPhoto is given
        // bare items that carry only a path.
        MultiplePhotoPicker picker = Robolectric.buildActivity(MultiplePhotoPicker.class, pick.intent).setup().get();
        picker.addSelectedPhoto(item("/sdcard/a.jpg"));
        picker.addSelectedPhoto(item("/sdcard/b.jpg"));
        picker.findViewById(R.id.btnDone).performClick();
        // The picker's result code and intent are handed back to the movie screen. It must then
        // hide the add button and start SwapAndEditActivity with request code 5 and the two paths
        // in "IMGPATH".
        shadowOf(movie).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(View.GONE, movie.addButton.getVisibility());
        ShadowActivity.IntentForResult arrange = shadowOf(movie).getNextStartedActivityForResult();
        assertEquals(SwapAndEditActivity.class.getName(), arrange.intent.getComponent().getClassName());
        assertEquals(5, arrange.requestCode);
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), arrange.intent.getStringArrayListExtra("IMGPATH"));
    }

    @Test
    public void theCameraCellAddsThePhotoTaken() throws Exception {
        // With the camera permission already granted, tapping the camera cell starts the capture
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MultiplePhotoPicker picker = openPicker("/sdcard/DCIM/Camera/c1.jpg");
        tap(picker, 0);

        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(9068, capture.requestCode);
        // The picker stores the target file's path in default shared preferences under this key.
        // The output URI must be the provider's camera path ending in that file's name, with a
        // write grant flag.
        String photo = PreferenceManager.getDefaultSharedPreferences(picker).getString("pl.aprilapps.easyphotopicker.last_photo", null);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.example.photomoviemaker.provider/camera/" + new File(photo).getName(), output.toString());
        assertTrue((capture.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Writes a 4 × 4 JPEG through the content resolver to the output URI, as a camera would,
        // before returning RESULT_OK with no data intent.
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The shot is added to the selection by its file path, and the file stays on disk.
        assertEquals(1, picker.selectedPhotos.size());
        assertEquals(photo, picker.selectedPhotos.get(0).path);
        assertEquals("1 Images", picker.txtTotalImage.getText().toString());
        assertTrue(new File(photo).exists());
    }

    @Test
    public void aGalleryPickAddsItsCopyAndACameraShotWithoutAPhotoIsDropped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MultiplePhotoPicker picker = openPicker();
        File picked = new File(picker.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{7, 8, 9});
        }
        // Called directly with request code 4972 and a file URI as the data, standing for a
        // gallery pick.
        picker.onActivityResult(4972, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(1, picker.selectedPhotos.size());
        File copy = new File(picker.selectedPhotos.get(0).path);
        // The pick is copied under the cache's EasyImage folder with the same bytes, and the
        // selection holds the copy's path.
        assertTrue(copy.getPath().startsWith(new File(picker.getCacheDir(), "EasyImage").getPath()));
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(copy.toPath()));

        // This time the camera is launched but nothing is written. The target file exists until
        // the result arrives, then RESULT_OK deletes it and the selection stays at one photo.
        tap(picker, 0);
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        File shot = new File(PreferenceManager.getDefaultSharedPreferences(picker).getString("pl.aprilapps.easyphotopicker.last_photo", null));
        assertTrue(shot.exists());
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(1, picker.selectedPhotos.size());
        assertTrue(!shot.exists());
    }

    /**
     * Builds a PhotoItem with only its path set, enough for addSelectedPhoto and the result list.
     */
    private static PhotoItem item(String path) {
        PhotoItem item = new PhotoItem();
        item.path = path;
        return item;
    }
}
