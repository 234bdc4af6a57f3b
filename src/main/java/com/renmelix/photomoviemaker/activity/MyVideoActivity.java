/*
 * Lists the app's saved videos in a two-column grid by scanning a movies folder on external
 * storage off the main thread. onCreate installs an adapter over an empty list and shows a
 * progress dialog, then runs LoadVideosTask after half a second. The task's onPostExecute swaps
 * the filled list into both the activity and the adapter, then posts MyVideoDismissTask a second
 * later. onResume posts MyVideoAdPoller on the activity handler when ads are not ready, otherwise
 * it may show a full-screen ad, and onStop clears everything pending on that handler.
 */
package com.renmelix.photomoviemaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.AdManager;
import app.gallery.main.model.VideoItem;
import app.callback.MyVideoAdPoller;
import app.callback.MyVideoDismissTask;
import app.gallery.ui.VideoListAdapter;

import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

public class MyVideoActivity extends Activity {

    /**
     * Replaced twice: in onCreate, and again by onPostExecute, which also gives the same list to
     * the adapter.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Created with the activity on the main thread. onStop clears only what was posted here, which
     * includes the ad poller.
     */
    public Handler handler = new Handler();
    public ImageView backButton;


    /**
     * Shown at the end of onCreate, while the delayed folder scan is running.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_video);

        // A separate Handler is used here, so onStop does not cancel this load. It runs on the
        // main thread, which is where AsyncTask.execute must be called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadVideosTask().execute();
            }
        }, 500);

        recyclerView = (RecyclerView) findViewById(R.id.rv_fr_albumvideo);
        backButton = (ImageView) findViewById(R.id.ivBack);

        videos = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 2));
        // The adapter starts with the empty list, so the grid is blank until onPostExecute hands
        // it the scanned list.
        adapter = new VideoListAdapter(this, videos);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();


        getIntent().getStringExtra("PMV");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ad path depends on shared state. If the manager is not ready, a poller is posted;
        // otherwise a full-screen ad shows only when the user is not ad-free and
        // MyApplication.isForeground is false.
        if (!AdManager.getInstance().isReady()) {
            MyVideoAdPoller adPoller = new MyVideoAdPoller(this);
            handler.post(adPoller);
        } else {
            AdHelper.getInstance().refresh();
            if (!AdManager.getInstance().isAdFree() && !MyApplication.isForeground)
                AdHelper.getInstance().showFullAd(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending runnable and message on this handler, so a posted ad
        // poller cannot run after the activity stops.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Inner task, so it can reach the activity's adapter and list directly; the activity field
     * holds the same reference.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, ArrayList<VideoItem>> {
        public MyVideoActivity activity = MyVideoActivity.this;

        @Override
        public ArrayList<VideoItem> doInBackground(Void... params) {
            // Fills a new list off the main thread; onPostExecute hands it to the activity and the
            // adapter, so the grid never reads a list that is being filled.
            ArrayList<VideoItem> videos = new ArrayList<>();
            // The suffix starts with its own slash, giving for example
            // "/storage/emulated/0//Movies/Photo Movie Maker"; java.io.File collapses the doubled
            // separator.
            File directory = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "/Movies/Photo Movie Maker");
            // listFiles returns null when the folder is missing or unreadable; the task then
            // returns an empty list and the grid stays empty.
            if (directory.listFiles() != null) {
                for (File file : directory.listFiles()) {
                    if (file.isDirectory()) {
                        // Only one level of subfolders is scanned. Videos nested deeper are not
                        // listed.
                        // An unreadable subfolder lists null and is skipped.
                        File[] videoFiles = file.listFiles(new VideoFileFilter());
                        if (videoFiles != null)
                        for (File newfile : videoFiles) {
                            // The map only passes the name and path on to VideoItem; nothing else
                            // reads it.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("file_name", newfile.getName());
                            hashMap.put("file_path", newfile.getPath());
                            videos.add(new VideoItem(hashMap.get("file_name"), hashMap.get("file_path")));
                        }
                    } else if (file.getName().endsWith(".mp4") || file.getName().endsWith(".MP4")) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("file_name", file.getName());
                        hashMap.put("file_path", file.getPath());
                        videos.add(new VideoItem(hashMap.get("file_name"), hashMap.get("file_path")));
                    }
                }
            }
            return videos;
        }

        @Override
        public void onPostExecute(ArrayList<VideoItem> videoItems) {
            // Hands the filled list to the activity and the adapter, then tells the adapter's
            // observers to redraw the grid.
            adapter.videos = videos = videoItems;
            // Notify the adapter's observers that the data set changed
            adapter.notifyDataSetChanged();
            this.cancel(true);
            // Posted on a new main-thread Handler, so onStop's cleanup does not remove it.
            new Handler().postDelayed(new MyVideoDismissTask(this), 1000);
        }

        /**
         * Passed to listFiles for subfolders. It checks only the name, so a folder whose name ends
         * in ".mp4" would also match.
         */
        public class VideoFileFilter implements FilenameFilter {
            @Override
            public boolean accept(File f, String name) {
                return (name.endsWith(".mp4") || name.endsWith(".MP4"));
            }
        }

    }
}
