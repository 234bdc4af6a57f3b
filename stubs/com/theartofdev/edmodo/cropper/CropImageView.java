/*
 * Does less than the library's crop view: the fixed-aspect-ratio setting is ignored, and the crop
 * window starts as the whole image, where the library keeps a fixed ratio when asked and by
 * default insets its first window from the image's edges.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for Android-Image-Cropper's crop view: shows the image of a Uri, rotates it, draws the
 * crop window over it, lets a touch drag the window's edges and corners, and gives the part of
 * the image inside the window. The window starts as the whole image.
 */
public class CropImageView extends ImageView {
    /** How near an edge, in dp, a touch grabs it. */
    public static final int TOUCH_DP = 24;
    public Bitmap bitmap;
    /** The crop window, in the image's pixels. */
    public Rect cropRect = new Rect();
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    private final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** Only a free window is made: CropActivity passes false. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
    }

    /**
     * Decodes the whole image on the calling thread and reports to no listener, unlike the
     * library, which loads the Uri in the background and reports through its set-image-complete
     * listener.
     */
    public void setImageUriAsync(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            show(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            Log.e("CropImageView", "cannot load " + uri, e);
        }
    }

    /** Rotates the image by the degrees. */
    public void rotateImage(int degrees) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawRect(windowOnView(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF window = windowOnView();
            float near = TOUCH_DP * getResources().getDisplayMetrics().density;
            float x = event.getX();
            float y = event.getY();
            boolean acrossX = x > window.left - near && x < window.right + near;
            boolean acrossY = y > window.top - near && y < window.bottom + near;
            dragLeft = acrossY && Math.abs(x - window.left) < near;
            dragRight = acrossY && !dragLeft && Math.abs(x - window.right) < near;
            dragTop = acrossX && Math.abs(y - window.top) < near;
            dragBottom = acrossX && !dragTop && Math.abs(y - window.bottom) < near;
            return dragLeft || dragRight || dragTop || dragBottom;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            Matrix toImage = new Matrix();
            getImageMatrix().invert(toImage);
            toImage.mapPoints(point);
            int x = Math.round(point[0]);
            int y = Math.round(point[1]);
            int min = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10);
            if (dragLeft) {
                cropRect.left = Math.max(0, Math.min(x, cropRect.right - min));
            }
            if (dragRight) {
                cropRect.right = Math.min(bitmap.getWidth(), Math.max(x, cropRect.left + min));
            }
            if (dragTop) {
                cropRect.top = Math.max(0, Math.min(y, cropRect.bottom - min));
            }
            if (dragBottom) {
                cropRect.bottom = Math.min(bitmap.getHeight(), Math.max(y, cropRect.top + min));
            }
            invalidate();
        }
        return true;
    }

    /** The crop window in the view's coordinates. */
    private RectF windowOnView() {
        RectF window = new RectF(cropRect);
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        return window;
    }

    private void show(Bitmap image) {
        bitmap = image;
        setImageBitmap(image);
        cropRect.set(0, 0, image.getWidth(), image.getHeight());
    }
}
