package c.d.a;

/**
 * Stand-in for the PhotoMovie library's movie types: the transition between two photos.
 */
public enum b_2 {
    HORIZONTAL_TRANS, VERTICAL_TRANS, WINDOW, GRADIENT, SCALE_TRANS, THAW, SCALE
}
