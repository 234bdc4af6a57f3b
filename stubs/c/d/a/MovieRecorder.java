package c.d.a;

import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import c.d.a.i.b_2;

/**
 * Stand-in for the PhotoMovie library's recorder (no frame is drawn or encoded): it writes the
 * output file from the movie it is given, listing its photos in order, the per-photo duration,
 * the transition, the renderer's filter and the music Uri.
 */
public class MovieRecorder {
    public void record(a movie, Uri music, File output) throws IOException {
        File dir = output.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (Writer writer = new FileWriter(output)) {
            writer.write("duration " + movie.photoDuration + "\n");
            writer.write("transition " + movie.type + "\n");
            writer.write("filter " + (movie.f == null ? "NONE" : movie.f.filter) + "\n");
            writer.write("music " + music + "\n");
            for (b_2 photo : movie.source.photos) {
                writer.write("photo " + photo.path + "\n");
            }
        }
    }
}
