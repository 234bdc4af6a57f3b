/*
 * Turns typed text into a bitmap sticker handed back through the static textBitmap field rather
 * than the result intent. Back finishes with no result set. Done rejects blank text with a toast;
 * otherwise it draws the trimmed text in purple, sets result code 5 and finishes.
 */
package com.renmelix.photomoviemaker.textsticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.renmelix.photomoviemaker.R;

/**
 * Makes a text sticker: Done draws the typed text into textBitmap and returns result code 5.
 */
public class TextStickerActivity extends Activity {
    /** The last text drawn; EditImageActivity adds it as a sticker. */
    public static Bitmap textBitmap;
    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_text_sticker);
        textInput = (EditText) findViewById(R.id.etText);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ivDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    public void done() {
        String text = textInput.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter a text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.purple));
        // The size is 32 sp, scaled by the user's font size setting through scaledDensity.
        paint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The bitmap is as wide as the measured text and as tall as ascent to descent, rounded up
        // and never below 1 pixel, since createBitmap rejects zero sizes.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so a baseline at minus ascent puts the tallest glyphs at the top
        // edge.
        new Canvas(textBitmap).drawText(text, 0, -metrics.ascent, paint);
        setResult(5);
        finish();
    }
}
