package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage.ImageSource;

/**
 * Stand-in for EasyImage's callbacks: what a pick gave back.
 */
public abstract class DefaultCallback {
    /** The pick was canceled. */
    public abstract void onCanceled(ImageSource source, int type);

    public abstract void onImagesPicked(List<File> files, ImageSource source, int type);
}
