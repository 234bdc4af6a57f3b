package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for Android-Image-Cropper's crop view: shows the image of a Uri, rotates it, and gives
 * the part of it inside the crop window (the whole image, or its largest centred square with a
 * fixed aspect ratio, until cropRect is moved).
 */
public class CropImageView extends ImageView {
    public Bitmap bitmap;
    public boolean fixedAspectRatio;
    /** The crop window, in the image's pixels. */
    public Rect cropRect = new Rect();

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    public void setImageUriAsync(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            show(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            Log.e("CropImageView", "cannot load " + uri, e);
        }
    }

    /** Rotates the image by the degrees. */
    public void e(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        show(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private void show(Bitmap image) {
        bitmap = image;
        setImageBitmap(image);
        resetCropRect();
    }

    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixedAspectRatio) {
            int side = Math.min(width, height);
            cropRect.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        } else {
            cropRect.set(0, 0, width, height);
        }
    }
}
