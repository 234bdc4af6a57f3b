package c.f.a.a;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import i.a.a.a_2;
import i.a.a.c_2;
import i.a.a.d_2;

/**
 * Stand-in for EasyImage: opens the camera into a new file, shared through the app's FileProvider,
 * whose path it keeps in the default preferences, and hands the photo taken or the document picked
 * to the callbacks.
 */
public class g_2 {
    public static final String KEY_LAST_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
    public static final String KEY_TYPE = "easyimage.type";
    public static final int REQ_TAKE_PICTURE = 9068;

    /** Opens the camera; the photo goes to a new file. */
    public static void f(Activity activity, int type) throws IOException {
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
    public static boolean c(Intent data) {
        return data == null || (data.getData() == null && data.getClipData() == null);
    }

    /** Hands the photo taken to the callbacks; with none, the pick was canceled. */
    public static void d(Activity activity, a_2 callbacks) {
        String path = prefs(activity).getString(KEY_LAST_PHOTO, null);
        File file = path == null ? null : new File(path);
        if (file == null || file.length() == 0) {
            callbacks.a(c_2.CAMERA, g(activity));
            return;
        }
        callbacks.onImagesPicked(Collections.singletonList(file), c_2.CAMERA, g(activity));
    }

    /** Hands the document picked to the callbacks. */
    public static void e(Intent data, Activity activity, a_2 callbacks) {
        try {
            File file = d_2.b(activity, data.getData());
            callbacks.onImagesPicked(Collections.singletonList(file), c_2.DOCUMENTS, g(activity));
        } catch (IOException e) {
            callbacks.a(c_2.DOCUMENTS, g(activity));
        }
    }

    /** The type given to the last pick. */
    public static int g(Activity activity) {
        return prefs(activity).getInt(KEY_TYPE, 0);
    }

    private static SharedPreferences prefs(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
