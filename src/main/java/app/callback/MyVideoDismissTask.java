/*
 * Runnable that dismisses the progress dialog held by the activity of the given video-loading
 * task.
 */
package app.callback;

import com.renmelix.photomoviemaker.activity.MyVideoActivity.LoadVideosTask;

public class MyVideoDismissTask implements Runnable {
    public final LoadVideosTask task;

    public MyVideoDismissTask(LoadVideosTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
    }
}
