/*
 * Shares one listed video through the system chooser. onClick turns the video's path into a Uri: a
 * FileProvider content Uri on API 24 and above, and a file Uri below that. shareInternal builds a
 * SEND intent with the video/mp4 type, calling package and calling activity extras, the stream
 * extra and a ClipData entry that grants read access. It then starts a chooser titled Share
 * video....
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class VideoShareListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoShareListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        File file = new File(adapter.videos.get(position).path);
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority string must match a FileProvider declared by the app whose paths cover
            // this file; otherwise getUriForFile throws IllegalArgumentException.
            videoUri = FileProvider.getUriForFile(this.adapter.activity, "com.example.photomoviemaker.provider", file);
        } else {
            videoUri = Uri.fromFile(file);
        }
        shareInternal(videoUri);
    }

    private void shareInternal(Uri uri) {
        // A null uri leaves the list null, which sends the intent down the no-stream branch below.
        ArrayList<Uri> uris = null;
        if (uri != null) {
            uris = new ArrayList<>();
            uris.add(uri);
        }

        Context context = this.adapter.activity;
        Objects.requireNonNull(context);
        Intent intent = new Intent().setAction("android.intent.action.SEND");
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Unwrap the context to find the hosting activity, if any
        Context baseContext = context;
        Activity callingActivity;
        // Walks the ContextWrapper chain until it finds an Activity or reaches a context that is
        // not a wrapper. Here the context is MyVideoActivity itself, so the first pass returns it.
        while (true) {
            if (!(baseContext instanceof ContextWrapper)) {
                callingActivity = null;
                break;
            }
            if (baseContext instanceof Activity) {
                callingActivity = (Activity) baseContext;
                break;
            }
            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }
        if (callingActivity != null) {
            ComponentName componentName = callingActivity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }

        // The type is set before putStreamsInClipData because that method copies intent.getType()
        // into the ClipData description.
        intent.setType("video/mp4");

        // With the single Uri that onClick supplies, the SEND branch is taken; SEND_MULTIPLE is
        // used only for two or more.
        if (uris != null && uris.size() > 1) {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            putStreamsInClipData(intent, uris);
        } else {
            intent.setAction("android.intent.action.SEND");
            if (uris != null && !uris.isEmpty()) {
                intent.putExtra("android.intent.extra.STREAM", uris.get(0));
                putStreamsInClipData(intent, uris);
            } else {
                intent.removeExtra("android.intent.extra.STREAM");
                intent.setClipData(null);
                // Clearing bit 1 removes FLAG_GRANT_READ_URI_PERMISSION, since no Uri is attached
                // to grant access to.
                intent.setFlags(intent.getFlags() & -2);
            }
        }

        String name = "Share video...";

        Intent chooser;
        chooser = Intent.createChooser(intent, name);
        this.adapter.activity.startActivity(chooser);


    }

    // Puts the stream URIs into the intent's ClipData and grants the receiver read access to them.
    private static void putStreamsInClipData(Intent intent, ArrayList<Uri> uris) {
        // Callers pass a non-empty list; on an empty one, uris.get(0) would throw
        // IndexOutOfBoundsException.
        ClipData clipData = new ClipData(null, new String[]{intent.getType()}, new ClipData.Item(uris.get(0)));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
