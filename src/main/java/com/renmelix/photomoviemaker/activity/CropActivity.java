/*
 * Lets the user crop and rotate the image named by the "imageUri" extra, then returns to the
 * caller. The crop button shows a non-cancelable progress dialog and runs CropTask 500 ms later.
 * CropTask posts a CropImageTask back to the UI thread, then dismisses the dialog, sets result
 * code 203 and finishes. The cropped image is handed over through the static croppedBitmap, which
 * EditImageActivity reads and clears.
 */
package com.renmelix.photomoviemaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.callback.CropImageTask;

import com.renmelix.photomoviemaker.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity extends Activity {
    /**
     * Static so the calling activity can still read it after this one finishes.
     */
    public static Bitmap croppedBitmap;
    public CropImageView cropImageView;
    public String imageUri;
    public ImageView ivBack;
    public ImageView ivCrop;
    public ImageView ivRotate;
    public ProgressDialog progressDialog;

    public class CropTask extends AsyncTask<Void, Void, Void> {
        public CropActivity activity = CropActivity.this;
        private CropTask() {
        }

        @Override // android.os.AsyncTask
        public Void doInBackground(Void... voids) {
            // The crop runnable is posted to the main thread before doInBackground returns. It
            // therefore runs ahead of onPostExecute, which AsyncTask delivers to that same thread
            // afterwards.
            CropActivity.this.runOnUiThread(new CropImageTask(this));
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Void result) {
            ProgressDialog progressDialog = CropActivity.this.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                CropActivity.this.progressDialog.dismiss();
            }
            // EditImageActivity matches this return by its request code 203, not by this result
            // code.
            CropActivity.this.setResult(203);
            CropActivity.this.finish();
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.imageUri = getIntent().getStringExtra("imageUri");
        this.cropImageView = (CropImageView) findViewById(R.id.img1);
        this.cropImageView.setFixedAspectRatio(false);
        this.ivCrop = (ImageView) findViewById(R.id.iv_Crop);
        this.ivRotate = (ImageView) findViewById(R.id.iv_Rotate);
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        // The caller must supply "imageUri"; the image loads into the view asynchronously.
        this.cropImageView.setImageUriAsync(Uri.parse(this.imageUri));
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CropActivity.this.finish();
            }
        });
        this.ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Each tap turns the image a further 90 degrees in the negative direction.
                CropActivity.this.cropImageView.rotateImage(-90);
            }
        });
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("please wait...");
        this.ivCrop.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CropActivity.this.progressDialog.show();
                // The crop work runs on the UI thread, so the 500 ms delay gives the dialog a
                // chance to appear first.
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        new CropTask().execute(new Void[0]);
                    }
                }, 500L);
            }
        });
    }
}
