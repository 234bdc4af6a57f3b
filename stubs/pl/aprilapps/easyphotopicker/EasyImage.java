package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Stand-in for EasyImage: opens the camera into a new file, shared through the app's FileProvider,
 * whose path it keeps in the default preferences, and hands the photo taken or the document picked
 * to the callbacks.
 */
public class EasyImage {
    /** Where a picked image came from. */
    public enum ImageSource {
        CAMERA, DOCUMENTS, GALLERY
    }

    public static final String KEY_LAST_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
    public static final String KEY_TYPE = "easyimage.type";
    public static final int REQ_TAKE_PICTURE = 9068;

    /** Opens the camera; the photo goes to a new file. */
    public static void openCamera(Activity activity, int type) throws IOException {
        File dir = new File(activity.getCacheDir(), "EasyImage");
        dir.mkdirs();
        File file = File.createTempFile("camera", ".jpg", dir);
        prefs(activity).edit().putString(KEY_LAST_PHOTO, file.getAbsolutePath()).putInt(KEY_TYPE, type).commit();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.example.photomoviemaker.provider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    /** True when the result came from the camera, which returns no data. */
    public static boolean isCameraResult(Intent data) {
        return data == null || (data.getData() == null && data.getClipData() == null);
    }

    /** Hands the photo taken to the callbacks; with none, the pick was canceled. */
    public static void onPictureReturnedFromCamera(Activity activity, DefaultCallback callbacks) {
        String path = prefs(activity).getString(KEY_LAST_PHOTO, null);
        File file = path == null ? null : new File(path);
        if (file == null || file.length() == 0) {
            callbacks.onCanceled(ImageSource.CAMERA, restoreType(activity));
            return;
        }
        callbacks.onImagesPicked(Collections.singletonList(file), ImageSource.CAMERA, restoreType(activity));
    }

    /** Hands the document picked to the callbacks. */
    public static void onPictureReturnedFromDocuments(Intent data, Activity activity, DefaultCallback callbacks) {
        try {
            File file = EasyImageFiles.pickedExistingPicture(activity, data.getData());
            callbacks.onImagesPicked(Collections.singletonList(file), ImageSource.DOCUMENTS, restoreType(activity));
        } catch (IOException e) {
            callbacks.onCanceled(ImageSource.DOCUMENTS, restoreType(activity));
        }
    }

    /** The type given to the last pick. */
    public static int restoreType(Activity activity) {
        return prefs(activity).getInt(KEY_TYPE, 0);
    }

    private static SharedPreferences prefs(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
