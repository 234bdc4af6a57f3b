package app.touch;

/**
 * Marker type of the screen that hosts a draggable list; callers cast it to that screen.
 */
public interface TouchHelper {
}
