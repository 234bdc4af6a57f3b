/*
 * Robolectric tests, with native graphics, for cropping a photo and then editing it.
 * EditImageActivity starts CropActivity for result with request 203, and the crop comes back
 * through the static CropActivity.croppedBitmap. The edit screen then fits the crop, applies
 * effects, places sticker and text views and saves a JPEG. openCropped drives this whole path
 * once, and most tests build on its result. Every AsyncTask runs inline from @Before until @After
 * resets it, so idling the main looper is enough for background steps to finish. Colors are
 * compared with a tolerance because the photo passes through JPEG.
 */
package com.renmelix.photomoviemaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.StickerView;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.textsticker.TextStickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    @Before
    public void runTasksAtOnce() {
        // With Runnable::run as executor, each AsyncTask's background step runs inline at the
        // moment the task is executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetTasks() {
        // Puts the executor back so the inline override does not carry into the tests that follow.
        ShadowPausedAsyncTask.reset();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A 200 x 100 photo, red on the left half and blue on the right. */
    private static Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 0, 200, 100, paint);
        // Each call writes the same cache file again, so every test starts from a freshly written
        // photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 still leaves some JPEG color error, which near() tolerates.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the edit screen on the photo, rotated by the crop screen and cropped. */
    private static EditImageActivity openCropped() throws Exception {
        Intent intent = new Intent().putExtra("imageUri", photo().toString());
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // The edit screen starts the crop screen during setup, so its request is already queued
        // here.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // A width of 200 shows the crop screen holds the photo unrotated and at full size before
        // the rotate.
        assertEquals(200, cropActivity.cropImageView.bitmap.getWidth());
        // Rotating makes the 200 x 100 photo 100 x 200, blue above red; cropping with an untouched
        // window keeps that 1:2 shape, as the first test checks.
        cropActivity.ivRotate.performClick();
        cropActivity.ivCrop.performClick();
        // 600 ms lets the crop finish and the crop screen close; the bitmap travels in the static
        // field, not the result intent, which is why null data is delivered.
        idle(600);
        assertTrue(cropActivity.isFinishing());
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropActivity).getResultCode(), null);
        // 100 ms lets the edit screen put the fitted bitmap on display.
        idle(100);
        return edit;
    }

    /**
     * Each channel must differ by less than 40; a JPEG red of (250, 8, 3) is near Color.RED, while
     * a difference of exactly 40 in any channel is not.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled there first and idle(100) lets that layout happen.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivSticker);
    }

    private static float[] matrix(ImageView view) {
        // Reads back the 20 values of the view's ColorMatrixColorFilter; the cast requires exactly
        // that filter type.
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void cropRotatesAndTheEditScreenShowsTheCroppedImageFitted() throws Exception {
        EditImageActivity edit = openCropped();
        // The edit screen clears the static handover once it has taken the bitmap.
        assertNull(CropActivity.croppedBitmap);
        Bitmap shown = edit.editBitmap;
        // The 100 x 200 crop is scaled up with its 1:2 ratio kept to within 0.05 but stays shorter
        // than the screen, and the image view shows that same bitmap.
        assertTrue(shown.getWidth() > 100 && shown.getHeight() > 200);
        assertEquals(2.0, shown.getHeight() / (double) shown.getWidth(), 0.05);
        assertTrue(shown.getHeight() < edit.screenHeight);
        assertSame(shown, ((android.graphics.drawable.BitmapDrawable) edit.imageView.getDrawable()).getBitmap());
        // Blue at the top middle and red at the bottom middle show that the rotation survives
        // cropping and fitting.
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, 5), Color.BLUE));
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 5), Color.RED));
        View photoArea = (View) edit.saveLayout.getParent();
        // The photo area, the parent of saveLayout, must end above the bottom toolbar so the two
        // do not overlap.
        assertTrue(photoArea.getBottom() <= edit.findViewById(R.id.llBottom).getTop());
    }

    @Test
    public void aCropJustNarrowerThanTheScreenIsNotGrownPastIt() throws Exception {
        Intent intent = new Intent().putExtra("imageUri", photo().toString());
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        float density = edit.getResources().getDisplayMetrics().density;
        // maxWidth is the screen width less 10 dp; for example, 720 px at density 2 gives 720 - 20
        // = 700, so the test bitmap would be 675 x 50.
        int maxWidth = edit.getResources().getDisplayMetrics().widthPixels - (int) (density * 10);
        // Setting the static directly replaces running the crop screen; a wide, short bitmap makes
        // width the side that limits fitting.
        CropActivity.croppedBitmap = Bitmap.createBitmap(maxWidth - 25, 50, Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The check follows receiveResult with no idling, so fitting has to be done by then.
        assertTrue(edit.editBitmap.getWidth() + " > " + maxWidth, edit.editBitmap.getWidth() <= maxWidth);
    }

    @Test
    public void draggingTheCropWindowsCornerCropsTheRotatedPhotoToTheWindow() throws Exception {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("imageUri", photo().toString())).setup().get();
        crop.ivRotate.performClick();
        // The rotated photo is 100 x 200, blue above red; the top left corner goes to (50, 100).
        float[] corner = {0, 0, 50, 100};
        // The image matrix maps bitmap coordinates to view coordinates, so the drag starts on the
        // image's top left corner and moves by the on-screen size of 50 x 100 bitmap pixels,
        // wherever the image is drawn.
        crop.cropImageView.getImageMatrix().mapPoints(corner);
        assertTrue(drag(crop.cropImageView, corner[0], corner[1], corner[2] - corner[0], corner[3] - corner[1]));
        crop.ivCrop.performClick();
        idle(600);
        Bitmap cropped = CropActivity.croppedBitmap;
        // The static is cleared here because it outlives the test.
        CropActivity.croppedBitmap = null;
        // The window keeps its bottom right corner at (100, 200), so it spans (50, 100) to (100,
        // 200): a 50 x 100 crop from the red lower half.
        assertEquals(50, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertTrue(near(cropped.getPixel(25, 50), Color.RED));
    }

    @Test
    public void leavingTheCropScreenWithoutAnImageClosesTheEditScreen() throws Exception {
        Intent intent = new Intent().putExtra("imageUri", photo().toString());
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // A cancelled crop result closes the edit screen without any idling.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aStickerMovesOnlyWithADragThatStartsOnIt() throws Exception {
        EditImageActivity edit = openCropped();
        edit.llSticker.performClick();
        item(edit.stickerList, 0).performClick();
        idle(100);
        StickerView sticker = edit.currentStickerView;
        // The baseline position is read after this zero-length touch at the view's origin, so
        // whatever that first touch does is not counted as movement.
        drag(sticker, 0, 0, 0, 0);
        float left = sticker.left;
        float top = sticker.top;
        // A touch 5 px above and left of the sticker is not taken and leaves it in place; one 5 px
        // inside it is taken and moves it by exactly the drag, (20, 30).
        assertFalse(drag(sticker, left - 5, top - 5, 20, 20));
        assertEquals(left, sticker.left, 0f);
        assertTrue(drag(sticker, left + 5, top + 5, 20, 30));
        assertEquals(left + 20, sticker.left, 0f);
        assertEquals(top + 30, sticker.top, 0f);
    }

    private static boolean drag(View view, float x, float y, float dx, float dy) {
        // MOVE and UP follow only if the view took the DOWN, which is how Android delivers a
        // gesture; the result says whether the DOWN was taken.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        boolean taken = view.dispatchTouchEvent(down);
        if (taken) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }
        return taken;
    }

    @Test
    public void eachEffectThumbnailPreviewsWhatItsTapApplies() throws Exception {
        EditImageActivity edit = openCropped();
        Set<String> effects = new HashSet<>();
        // All 19 effect thumbnails are tapped. Each tap must give the main image exactly the
        // thumbnail's matrix, and the set of 19 distinct strings proves no two effects share one.
        for (int position = 0; position < 19; position++) {
            ImageView thumbnail = (ImageView) item(edit.resList, position);
            thumbnail.performClick();
            assertArrayEquals("effect " + position, matrix(thumbnail), matrix(edit.imageView), 0f);
            effects.add(Arrays.toString(matrix(edit.imageView)));
        }
        assertEquals(19, effects.size());
    }

    @Test
    public void stickersAndTextAreAddedInEditModeOneAtATime() throws Exception {
        EditImageActivity edit = openCropped();
        edit.llSticker.performClick();
        // The sticker tab shows the sticker list in place of the effect list.
        assertEquals(View.VISIBLE, edit.stickerList.getVisibility());
        assertEquals(View.GONE, edit.resList.getVisibility());
        item(edit.stickerList, 0).performClick();
        item(edit.stickerList, 1).performClick();
        // Stickers become children of relative_sticker in the order they are added; only the
        // newest is in edit mode and is the current one.
        StickerView first = (StickerView) edit.relative_sticker.getChildAt(0);
        StickerView second = (StickerView) edit.relative_sticker.getChildAt(1);
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);
        assertSame(second, edit.currentStickerView);

        edit.llText.performClick();
        ShadowActivity.IntentForResult text = shadowOf(edit).getNextStartedActivityForResult();
        // The text screen is opened with request code 5, and on success it returns result code 5
        // rather than RESULT_OK; that code is what the edit screen receives.
        assertEquals(5, text.requestCode);
        TextStickerActivity typing = Robolectric.buildActivity(TextStickerActivity.class, text.intent).setup().get();
        typing.findViewById(R.id.ivDone).performClick();
        // Done with an empty text shows a toast and keeps the text screen open.
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        assertFalse(typing.isFinishing());
        typing.textInput.setText("Hello");
        typing.findViewById(R.id.ivDone).performClick();
        assertTrue(typing.isFinishing());
        assertEquals(5, shadowOf(typing).getResultCode());
        shadowOf(edit).receiveResult(text.intent, 5, null);
        StickerView textSticker = (StickerView) edit.relative_sticker.getChildAt(2);
        // The text sticker holds the static TextStickerActivity.textBitmap itself; "Hello" renders
        // wider than tall, and adding it takes edit mode from the previous sticker.
        assertSame(TextStickerActivity.textBitmap, textSticker.bitmap);
        assertTrue(textSticker.bitmap.getWidth() > textSticker.bitmap.getHeight());
        assertTrue(textSticker.inEdit);
        assertFalse(second.inEdit);
    }

    @Test
    public void aSaveThatCannotBeWrittenIsNotReportedAsDone() throws Exception {
        EditImageActivity edit = openCropped();
        edit.albumDir.mkdirs();
        // A plain file named .temp_image sits where the save directory must go, so the save cannot
        // write and the screen finishes with RESULT_CANCELED.
        new File(edit.albumDir, ".temp_image").createNewFile();
        edit.findViewById(R.id.ivDone).performClick();
        idle(100);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    @Test
    public void doneSavesTheEditedImageAsAJpeg() throws Exception {
        EditImageActivity edit = openCropped();
        ((ImageView) item(edit.resList, 1)).performClick();
        edit.llSticker.performClick();
        item(edit.stickerList, 0).performClick();
        idle(100);
        edit.findViewById(R.id.ivDone).performClick();
        idle(100);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The saved path is kept in the static savedImagePath, under the album's .temp_image
        // directory.
        assertTrue(EditImageActivity.savedImagePath.contains("/Pictures/Photo Movie Maker/.temp_image/"));
        Bitmap saved = BitmapFactory.decodeFile(EditImageActivity.savedImagePath);
        assertEquals(edit.editBitmap.getWidth(), saved.getWidth());
        assertEquals(edit.editBitmap.getHeight(), saved.getHeight());
        int top = saved.getPixel(saved.getWidth() / 2, 5);
        // The top middle was blue; a grey pixel has all channels near its own blue value, and it
        // must not still be pure blue.
        assertTrue("grey, not blue", near(top, Color.rgb(Color.blue(top), Color.blue(top), Color.blue(top))));
        assertNotEquals(Color.BLUE, top);
        // The centre pixel must be near the placed sticker's color, 0xE53935.
        assertTrue("the sticker", near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), Color.rgb(0xE5, 0x39, 0x35)));
    }
}
