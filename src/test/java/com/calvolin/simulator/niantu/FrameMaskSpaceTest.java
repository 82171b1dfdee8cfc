/*
 * Robolectric tests with native graphics that drive the frame, mask and space editors end to end.
 * Each host opens on a 400×300 picture file made by pictureFile. Tool screens are opened from the
 * host's tool list, changed with simulated drags and confirmed back into the host. The host's save
 * flow then writes a PNG whose pixels are checked against view coordinates. history checks the
 * blur tool's undo and redo in each editor, reading PictureHolder.pictureBitmap, the static bitmap
 * the tool screens load. TestSupport.freshEventBus runs before each test and close after it.
 */
package com.calvolin.simulator.niantu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.calvolin.simulator.niantu.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calvolin.simulator.niantu.activity.*;
import com.calvolin.simulator.niantu.entity.MediaModel;
import com.calvolin.simulator.niantu.entity.ParamsModel;
import com.calvolin.simulator.niantu.util.PictureHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameMaskSpaceTest {
    /**
     * The current test's picture file; history decodes it as a baseline, and the canvas test hands
     * it back as the picked background.
     */
    private File pic;

    @Before
    public void freshEventBus() throws Exception {
        TestSupport.freshEventBus();
    }

    @After
    public void end() {
        close();
    }

    private Activity host(Class<? extends Activity> type, int original) throws Exception {
        pic = pictureFile(RuntimeEnvironment.getApplication().getCacheDir(), 400, 300, Color.RED, Color.BLUE);
        return TestSupport.host(type, pic, original);
    }

    @Test
    public void frameEditorSavesFrameAndFill() throws Exception {
        Activity host = host(FrameActivity.class, R.id.image_original);
        // Each listed tool position must open without finishing itself.
        for (int pos : new int[]{1, 4, 5}) peek(host, R.id.recycler_frame, pos);
        history(host, R.id.recycler_frame, R.id.qib_redo, R.id.qib_undo, R.id.qib_compare, R.id.image_original, R.id.image_update);
        Activity frame = open(host, R.id.recycler_frame, 0);
        // Picks the first entry of the frame tool's list.
        tap(frame.findViewById(R.id.recycler_frame_photo), 0);
        confirm(host, frame);
        Activity canvas = open(host, R.id.recycler_frame, 2);
        // Touching the colour list at its left edge picks its first colour; the save is later
        // expected to show black inside the padding.
        touch(canvas.findViewById(R.id.color_list), 0);
        touch(canvas.findViewById(R.id.sb_padding), 0.4f);
        confirm(host, canvas);
        View fl = host.findViewById(R.id.fl_picture);
        // Samples the middle column of fl_picture; rows are counted from its top edge and its top
        // padding.
        int x = fl.getLeft() + fl.getWidth() / 2, top = fl.getTop(), pad = fl.getPaddingTop();
        Bitmap png = save(host);
        // The saved PNG has the same size as fl_picture, so view offsets index it directly.
        assertEquals(fl.getWidth() + "x" + fl.getHeight(), png.getWidth() + "x" + png.getHeight());
        // Just inside the top edge, the saved pixel must equal pixel (128, 2) of frame_01, so the
        // frame is drawn over everything.
        assertEquals(BitmapFactory.decodeResource(host.getResources(), R.drawable.frame_01).getPixel(128, 2), png.getPixel(x, top + 1));
        // Two pixels above the end of the padding is fill colour, and the frame's centre is
        // expected to be red picture.
        assertEquals(Color.BLACK, png.getPixel(x, top + pad - 2));
        assertEquals(Color.RED, png.getPixel(x, top + fl.getHeight() / 2));
    }

    @Test
    public void maskEditorSavesShape() throws Exception {
        Activity host = host(MaskActivity.class, R.id.imageOriginal);
        for (int pos : new int[]{1, 2, 4, 5}) peek(host, R.id.recyclerMask, pos);
        history(host, R.id.recyclerMask, R.id.qibRedo, R.id.qibUndo, R.id.qibPreview, R.id.imageOriginal, R.id.imageUpdate);
        Activity shape = open(host, R.id.recyclerMask, 0);
        tap(shape.findViewById(R.id.recyclerMaskShape), 0);
        confirm(host, shape);
        View v = host.findViewById(R.id.imageUpdate);
        Bitmap png = save(host);
        // The corner of imageUpdate, outside the chosen shape, is expected white, and the centre
        // is the picture.
        assertEquals(Color.WHITE, png.getPixel(v.getLeft() + 2, v.getTop() + 2));
        assertEquals(Color.RED, png.getPixel(v.getLeft() + v.getWidth() / 2, v.getTop() + v.getHeight() / 2));
    }

    @Test
    public void spaceEditorSavesPaddingAndRatio() throws Exception {
        Activity host = host(SpaceActivity.class, R.id.image_original);
        for (int pos : new int[]{1, 2, 4, 5}) peek(host, R.id.recycler_space, pos);
        history(host, R.id.recycler_space, R.id.qib_redo, R.id.qib_undo, R.id.qib_compare, R.id.image_original, R.id.image_update);
        // Moves the padding seek bar to its midpoint.
        touch(host.findViewById(R.id.sb_padding), 0.5f);
        Activity ratio = open(host, R.id.recycler_space, 6);
        // rb_ratio3 is expected to give a width-to-height ratio of 0.8, as checked after saving.
        ratio.findViewById(R.id.rb_ratio3).performClick();
        confirm(host, ratio);
        // Reopening the ratio tool must show the confirmed ratio still selected.
        assertTrue(((android.widget.RadioButton) open(host, R.id.recycler_space, 6).findViewById(R.id.rb_ratio3)).isChecked());
        int pad = host.findViewById(R.id.image_update).getPaddingLeft();
        Bitmap png = save(host);
        assertEquals(0.8, png.getWidth() / (double) png.getHeight(), 0.01);
        // Half the padding in from the left is expected white background; two pixels past the
        // padding is the picture.
        assertEquals(Color.WHITE, png.getPixel(pad / 2, png.getHeight() / 2));
        assertEquals(Color.RED, png.getPixel(pad + 2, png.getHeight() / 2));
    }

    @Test
    public void canvasReturnsFillBackgroundAndPadding() throws Exception {
        Activity host = host(SpaceActivity.class, R.id.image_original);
        Activity canvas = open(host, R.id.recycler_space, 2);
        // The background button must start PickerMediaActivity. The test answers the way
        // PickerMediaContract expects, with code 1000 and a one-item list under
        // "PickerMediaOptions".
        canvas.findViewById(R.id.btn_bg).performClick();
        Intent pick = shadowOf(canvas).getNextStartedActivityForResult().intent;
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        MediaModel media = new MediaModel();
        media.setPath(pic.getPath());
        shadowOf(canvas).receiveResult(pick, 1000, new Intent().putParcelableArrayListExtra("PickerMediaOptions", new ArrayList<>(Arrays.asList(media))));
        // The picked background appears asynchronously, hence the wait before continuing.
        await(() -> canvas.findViewById(R.id.iv_bg).getVisibility() == View.VISIBLE);
        touch(canvas.findViewById(R.id.color_list), 0);
        touch(canvas.findViewById(R.id.sb_padding), 0.5f);
        confirm(host, canvas);
        await(() -> host.findViewById(R.id.iv_bg).getVisibility() == View.VISIBLE);
        View mask = host.findViewById(R.id.v_mask);
        // The host's mask view is expected at alpha 0.3 in the black chosen from the colour list.
        assertEquals(0.3f, mask.getAlpha(), 0);
        assertEquals(Color.BLACK, ((ColorDrawable) mask.getBackground()).getColor());
        assertTrue(host.findViewById(R.id.image_update).getPaddingTop() > 0);
    }

    @Test
    public void screensCloseWithoutTheirInput() {
        for (Class<? extends Activity> c : Arrays.asList(FrameActivity.class, MaskActivity.class, SpaceActivity.class)) {
            assertTrue(build(c, new Intent()).isFinishing());
        }
        List<Class<? extends Activity>> tools = Arrays.asList(FramePhotoActivity.class, MaskShapeActivity.class, SpaceCanvasActivity.class, SpaceRatioActivity.class);
        PictureHolder.pictureBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (Class<? extends Activity> c : tools) assertTrue(build(c, new Intent()).isFinishing());
        PictureHolder.pictureBitmap = null;
        for (Class<? extends Activity> c : tools) assertTrue(build(c, new Intent().putExtra("Model", new ParamsModel())).isFinishing());
    }

    // Before the picture has loaded (here it never does), a tool tap starts nothing.
    @Test
    public void toolsWaitForThePicture() {
        // A path with no file behind it, so the picture never loads.
        String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath();
        Object[][] screens = {{FrameActivity.class, R.id.recycler_frame}, {MaskActivity.class, R.id.recyclerMask}, {SpaceActivity.class, R.id.recycler_space}};
        for (Object[] screen : screens) {
            Activity host = build(((Class<?>) screen[0]).asSubclass(Activity.class), new Intent().putExtra("Picture", missing));
            tap(host.findViewById((Integer) screen[1]), 1);
            // Nothing may have been started for a result.
            assertNull(shadowOf(host).getNextStartedActivityForResult());
        }
    }

    @Test
    public void frameChoiceWaitsForAdIsKeptAndCleared() throws Exception {
        Activity host = host(FrameActivity.class, R.id.image_original);
        ImageView frame = host.findViewById(R.id.frame);
        Activity tool = open(host, R.id.recycler_frame, 0);
        // Position 3 is expected to choose frame_04, checked through the resource the drawable was
        // created from.
        tap(tool.findViewById(R.id.recycler_frame_photo), 3);
        confirm(host, tool);
        assertEquals(R.drawable.frame_04, shadowOf(frame.getDrawable()).getCreatedFromResId());
        // Reopened, the tool shows its frame view. Choosing the same entry again and confirming
        // hides the host's frame.
        tool = open(host, R.id.recycler_frame, 0);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.frame).getVisibility());
        tap(tool.findViewById(R.id.recycler_frame_photo), 3);
        confirm(host, tool);
        assertEquals(View.GONE, frame.getVisibility());
        Activity canvas = open(host, R.id.recycler_frame, 2);
        touch(canvas.findViewById(R.id.color_list), 0);
        // Leaves the canvas by its back button and hands its result code back with no data; the
        // mask colour must stay white.
        canvas.findViewById(R.id.top_bar_left_image).performClick();
        shadowOf(host).receiveResult(canvas.getIntent(), shadowOf(canvas).getResultCode(), null);
        assertEquals(Color.WHITE, ((ColorDrawable) host.findViewById(R.id.v_mask).getBackground()).getColor());
    }

    // A blur result lands in the history; redo steps back, undo forward, a new result drops what lay ahead
    private void history(Activity host, int list, int redo, int undo, int compare, int original, int update) throws Exception {
        // Decoded straight from the file as the baseline for sameAs.
        Bitmap first = decode(pic);
        Activity blur = open(host, list, 3);
        // Opening the blur tool loads the host's current picture into PictureHolder, which is
        // still the unedited file.
        assertTrue(PictureHolder.pictureBitmap.sameAs(first));
        // Maximum blur size, so the result clearly differs from the baseline.
        touch(blur.findViewById(R.id.sb_size), 1);
        confirm(host, blur);
        Bitmap blurred = PictureHolder.pictureBitmap;
        assertFalse(blurred.sameAs(first));
        // After one result only the button passed as redo is enabled: there is a step behind and
        // none ahead.
        assertTrue(host.findViewById(redo).isEnabled() && !host.findViewById(undo).isEnabled());
        host.findViewById(redo).performClick();
        assertTrue(peek(host, list, 3).sameAs(first));
        host.findViewById(undo).performClick();
        assertTrue(peek(host, list, 3).sameAs(blurred));
        host.findViewById(redo).performClick();
        // Confirming a new blur while stepped back replaces the step ahead, and one step back
        // again reaches the original.
        confirm(host, open(host, list, 3));
        host.findViewById(redo).performClick();
        assertTrue(peek(host, list, 3).sameAs(first));
        host.findViewById(undo).performClick();
        // Holding compare shows the original view and hides the updated one; releasing shows the
        // update again.
        press(host.findViewById(compare), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, host.findViewById(original).getVisibility());
        assertEquals(View.GONE, host.findViewById(update).getVisibility());
        press(host.findViewById(compare), MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.VISIBLE, host.findViewById(update).getVisibility());
    }

    /**
     * Opens a tool, requires that it did not finish itself, destroys it, and returns the bitmap it
     * loaded, which is the host's current picture.
     */
    private Bitmap peek(Activity host, int list, int pos) throws Exception {
        Activity tool = open(host, list, pos);
        assertFalse(tool.isFinishing());
        destroy(tool);
        return PictureHolder.pictureBitmap;
    }

    /**
     * Drags along the vertical centre to a fraction of the width: 0 is the left edge, 1 the right.
     */
    private static void touch(View view, float fraction) {
        drag(view, view.getWidth() * fraction, view.getHeight() / 2f);
    }

    /**
     * Presses save in the host and runs PsSaveActivity from the intent it started. It waits for
     * the save screen to finish, hands its result code back, and requires the host to finish. It
     * then decodes the newest PNG in the pictures folder and requires every pixel to be opaque.
     */
    private Bitmap save(Activity host) throws Exception {
        host.findViewById(R.id.top_bar_right_image).performClick();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity save = build(PsSaveActivity.class, intent);
        save.findViewById(R.id.tv_save).performClick();
        await(save::isFinishing);
        shadowOf(host).receiveResult(intent, shadowOf(save).getResultCode(), null);
        assertTrue(host.isFinishing());
        File[] files = new File(App.getContext().getPicturesPath()).listFiles((d, n) -> n.endsWith(".png"));
        // Takes the most recently modified file, so older PNGs in the folder do not affect the
        // check.
        Bitmap png = decode(Arrays.stream(files).max(Comparator.comparingLong(File::lastModified)).get());
        assertTrue("no transparent pixel", Arrays.stream(pixels(png)).allMatch(p -> Color.alpha(p) == 255));
        return png;
    }
}
