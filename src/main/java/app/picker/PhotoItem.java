/*
 * Holds one picker cell's file path and its icon resource id.
 */
package app.picker;

public class PhotoItem {
    public String path;
    public int icon;
}
