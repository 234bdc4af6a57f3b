package app.picker.folder;

/**
 * One folder of images: its path and name, the image shown for it and how many it holds.
 */
public class FolderItem {
    public String path;
    public String name;
    public String cover;
    public int count;
}
