package pl.aprilapps.easyphotopicker;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Stand-in for EasyImage's file helpers: copies picked content into files.
 */
public class EasyImageFiles {
    /** Copies the content of the Uri into a new file of the app's cache. */
    public static File pickedExistingPicture(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        File file = File.createTempFile("picked", ".jpg", dir);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            copy(in, file);
        }
        return file;
    }

    /** Copies the files into the public pictures folder. */
    public static void copyFilesToPictures(Context context, List<File> files) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (File file : files) {
            try (InputStream in = new FileInputStream(file)) {
                copy(in, new File(dir, file.getName()));
            }
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
    }
}
