package app.gallery.main.model;

/**
 * One saved video: its file name and path.
 */
public class VideoItem {
    public final String title;
    public final String path;

    public VideoItem(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
