package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.renmelix.photomoviemaker.R;

/**
 * A sticker over the edited image: draws its bitmap, shows a frame around it while in edit, and
 * moves with a drag that starts on it.
 */
public class StickerView extends View {
    /** Listens to the operations on a sticker. */
    public interface OperationListener {
    }

    public Bitmap bitmap;
    public OperationListener operationListener;
    public boolean inEdit;
    /** Top left corner of the bitmap in the view; NaN until it is first drawn or touched, centred. */
    public float left = Float.NaN;
    public float top = Float.NaN;
    public boolean dragging;
    public float lastX;
    public float lastY;
    public final Paint framePaint = new Paint();

    public StickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(getResources().getColor(R.color.purple));
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        left = Float.NaN;
        invalidate();
    }

    public void setImageResource(int resId) {
        setStickerBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Centres a bitmap that has not been placed yet. */
    private boolean place() {
        if (bitmap == null) {
            return false;
        }
        if (Float.isNaN(left)) {
            left = (getWidth() - bitmap.getWidth()) / 2f;
            top = (getHeight() - bitmap.getHeight()) / 2f;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!place()) {
            return;
        }
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            canvas.drawRect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = place()
                        && event.getX() >= left && event.getX() <= left + bitmap.getWidth()
                        && event.getY() >= top && event.getY() <= top + bitmap.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    left += event.getX() - lastX;
                    top += event.getY() - lastY;
                    invalidate();
                }
                break;
            default:
                dragging = false;
                return true;
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragging;
    }
}
