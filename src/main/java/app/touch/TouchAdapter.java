package app.touch;

/**
 * Implemented by adapters whose rows can be moved by a drag.
 */
public interface TouchAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
