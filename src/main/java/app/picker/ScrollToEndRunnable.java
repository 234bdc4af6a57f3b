/*
 * Scrolls the picker's horizontalScrollView all the way to its right end.
 */
package app.picker;

import android.os.Handler;
import android.view.View;

import com.renmelix.photomoviemaker.multiphotopicker.MultiplePhotoPicker;

public class ScrollToEndRunnable implements Runnable {
    public final MultiplePhotoPicker picker;
    public final Handler handler;
    
    public ScrollToEndRunnable(MultiplePhotoPicker picker, Handler handler){
        this.picker = picker;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        // Posting again delays the scroll until a later turn of this handler's queue, after
        // anything already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                picker.horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }
}
