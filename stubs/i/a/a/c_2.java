package i.a.a;

/**
 * Stand-in for EasyImage's image source: where a picked image came from.
 */
public enum c_2 {
    CAMERA, DOCUMENTS, GALLERY
}
