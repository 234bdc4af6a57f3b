package com.hw.photomovie.record;

import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.model.PhotoData;

/**
 * Stand-in for the PhotoMovie library's recorder (no frame is drawn or encoded): it writes the
 * output file from the movie it is given, listing its photos in order, the per-photo duration,
 * the transition, the renderer's filter and the music Uri.
 */
public class MovieRecorder {
    public void record(PhotoMovie movie, Uri music, File output) throws IOException {
        File dir = output.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (Writer writer = new FileWriter(output)) {
            writer.write("duration " + movie.photoDuration + "\n");
            writer.write("transition " + movie.type + "\n");
            writer.write("filter " + (movie.movieRenderer == null ? "NONE" : movie.movieRenderer.filter) + "\n");
            writer.write("music " + music + "\n");
            for (PhotoData photo : movie.source.photos) {
                writer.write("photo " + photo.path + "\n");
            }
        }
    }
}
