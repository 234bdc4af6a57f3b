/*
 * Click listener that closes the start activity by calling finish on it.
 */
package app.callback;

import android.view.View;

import com.renmelix.photomoviemaker.activity.StartActivity;

public class StartFinishClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public StartFinishClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
