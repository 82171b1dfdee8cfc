/*
 * Robolectric tests with native graphics cover the sticker, mosaic, graffiti, adjust, blur and
 * vignette tools, both opened from the hub and built alone. Pictures are generated at 400×300,
 * either as a gradient or as a grey field with a red 100×75 block at the top left. open() writes
 * the picture to a temporary PNG, hosts PsActivity on it and opens the tool at a hub list
 * position, and results are read from the bitmap edit() returns. alone() instead stores the bitmap
 * in PictureHolder.pictureBitmap and builds the tool with an empty intent. Gestures are drags:
 * slide moves a bar from its middle, and across strokes from 5% to 95% of a view's width.
 */
package com.calvolin.simulator.niantu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.calvolin.simulator.niantu.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.TestSupport;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.calvolin.simulator.niantu.view.ColorPickerView;
import com.zero.magicshow.widget.MosaicView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsEffectToolsTest {
    private PsActivity hub;

    @Before
    public void freshEventBus() throws Exception {
        TestSupport.freshEventBus();
    }

    @After
    public void end() {
        close();
    }

    private <T extends Activity> T alone(Class<T> cls, Bitmap picture) {
        // The static holder stays set after the call, and each tool built this way reads its
        // picture from it.
        PictureHolder.pictureBitmap = picture;
        return build(cls, new Intent());
    }

    private static Bitmap picture(boolean gradient) {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 400; x++) {
            // Gradient red follows x and green follows y, with integer division; for example,
            // (200,150) gives rgb(127, 127, 128). Otherwise pixels with x < 100 and y < 75 are RED
            // and the rest are GRAY.
            b.setPixel(x, y, gradient ? Color.rgb(x * 255 / 400, y * 255 / 300, 128) : x < 100 && y < 75 ? Color.RED : Color.GRAY);
        }
        return b;
    }

    private static File file(boolean gradient) throws Exception {
        return png(picture(gradient), File.createTempFile("picture", ".png"));
    }

    private <T extends Activity> T open(boolean gradient, int position) throws Exception {
        // Sets the hub field, which the tests pass to edit() to collect the tool's result.
        hub = host(PsActivity.class, file(gradient), R.id.image_update);
        return TestSupport.open(hub, R.id.recycler_ps, position);
    }

    private static void slide(Activity a, int id, float fraction) {
        View bar = a.findViewById(id);
        // Starts at the bar's centre and ends at the given fraction of its width; for example, 1
        // ends at the right edge.
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() * fraction, bar.getHeight() / 2f);
    }

    private static void across(View v, float y) {
        drag(v, v.getWidth() * .05f, v.getHeight() * y, v.getWidth() * .5f, v.getHeight() * y, v.getWidth() * .95f, v.getHeight() * y);
    }

    private static int at(Bitmap b, float x, float y) {
        // Converts fractions to pixel coordinates; for example, (.5, .5) on 400×300 reads
        // (200,150). Fractions must stay below 1 to remain inside the bitmap.
        return b.getPixel((int) (b.getWidth() * x), (int) (b.getHeight() * y));
    }

    @Test
    public void stickerTappedAppearsOnThePicture() throws Exception {
        PsStickerActivity tool = open(false, 5);
        tap(tool.findViewById(R.id.recyclerStickerType), 0);
        tap(tool.findViewById(R.id.recyclerSticker), 0);
        Bitmap result = edit(hub, tool);
        assertNotEquals(Color.GRAY, result.getPixel(200, 150));
        // The centre must be covered by the sticker, while the bottom-right corner stays GRAY.
        assertEquals(Color.GRAY, result.getPixel(380, 280));
    }

    @Test
    public void mosaicStrokeMakesUniformBlocksOfTheChosenSize() throws Exception {
        PsMosaicActivity tool = open(true, 6);
        Bitmap before = PictureHolder.pictureBitmap;
        slide(tool, R.id.sb_size, 1f);
        // Sliding the size bar to its end sets the label to 50.
        assertEquals("50", ((TextView) tool.findViewById(R.id.tv_size)).getText().toString());
        View mosaic = tool.findViewById(R.id.mosaic);
        across(mosaic, .5f);
        Bitmap result = edit(hub, tool);
        // Turns the 50-view-pixel block into picture pixels; for example, a 800-wide mosaic view
        // gives n = 25.
        int n = Math.round(50f * 400 / mosaic.getWidth());
        // Every pixel in row 150 from x = 40 to 359 must equal the pixel at the start of its
        // block, x − x % n, so the blocks are uniform and aligned to multiples of n.
        for (int x = 40; x < 360; x++) assertEquals(result.getPixel(x - x % n, 150), result.getPixel(x, 150));
        assertNotEquals(before.getPixel(100, 150), result.getPixel(100, 150));
        // Row 290 lies outside the stroke's blocks and must be unchanged.
        assertEquals(before.getPixel(100, 290), result.getPixel(100, 290));
    }

    @Test
    public void graffitiLeavesTheChosenColour() throws Exception {
        PsGraffitiActivity tool = open(false, 7);
        ColorPickerView rainbow = tool.findViewById(R.id.color_picker);
        drag(rainbow, rainbow.getWidth() * .3f, rainbow.getHeight() / 2f);
        int colour = ((ColorPickerView) tool.findViewById(R.id.color_list)).getColor();
        // Dragging at 30% of the rainbow must pick a colour other than CYAN.
        assertNotEquals(Color.CYAN, colour);
        slide(tool, R.id.sb_size, 1f);
        across(tool.findViewById(R.id.graffiti), .5f);
        Bitmap result = edit(hub, tool);
        assertEquals(colour, result.getPixel(200, 150));
        assertEquals(Color.GRAY, result.getPixel(200, 250));
    }

    @Test
    public void adjustBrightnessUpBrightensThePicture() throws Exception {
        PsAdjustActivity tool = open(false, 8);
        slide(tool, R.id.two_line_seek_bar, .9f);
        Bitmap result = edit(hub, tool);
        // Color.GRAY has red 136, so brightening must lift it above 196.
        assertTrue(Color.red(result.getPixel(200, 150)) > Color.red(Color.GRAY) + 60);
        // Point (50,40) is inside the red block, where green starts at 0; brightening must raise
        // it above 60.
        assertTrue(Color.green(result.getPixel(50, 40)) > 60);
    }

    @Test
    public void blurSoftensAnEdge() throws Exception {
        PsBlurActivity tool = open(false, 9);
        slide(tool, R.id.sb_size, 1f);
        Bitmap result = edit(hub, tool);
        // Point (100,30) sits just right of the red block's edge. Blurring mixes red (255,0) with
        // grey (136,136), so both channels land between those values.
        int edge = result.getPixel(100, 30);
        assertTrue(Color.red(edge) > 140 && Color.red(edge) < 250 && Color.green(edge) > 10 && Color.green(edge) < 130);
        assertEquals(Color.GRAY, result.getPixel(300, 220));
    }

    @Test
    public void vignetteDarkensTheCorners() throws Exception {
        PsVignetteActivity tool = open(false, 10);
        Bitmap result = edit(hub, tool);
        // Corner red must drop below 96, while the centre stays above 126.
        assertTrue(Color.red(result.getPixel(398, 298)) < Color.red(Color.GRAY) - 40);
        assertTrue(Color.red(result.getPixel(200, 150)) > Color.red(Color.GRAY) - 10);
    }

    @Test
    public void mosaicAloneHandsItsResultToTheSaveScreen() throws Exception {
        PsMosaicActivity tool = build(PsMosaicActivity.class, new Intent().putExtra("Picture", file(true).getPath()));
        MosaicView mosaic = tool.findViewById(R.id.mosaic);
        // With a "Picture" path the image loads after the build, so the stroke waits until the
        // mosaic has a bitmap.
        await(() -> mosaic.getImageBitmap() != null);
        across(mosaic, .5f);
        tool.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        IntentForResult save = shadowOf(tool).getNextStartedActivityForResult();
        assertEquals(PsSaveActivity.class.getName(), save.intent.getComponent().getClassName());
        // The saved bitmap must differ from the held original at the centre, where the stroke
        // passed.
        assertNotEquals(PictureHolder.pictureBitmap.getPixel(200, 150), PictureHolder.saveBitmap.getPixel(200, 150));
        PsSaveActivity screen = build(PsSaveActivity.class, save.intent);
        assertSame(PictureHolder.saveBitmap, shown(screen, R.id.iv_picture));
        screen.findViewById(R.id.top_bar_right_image).performClick();
        // The save screen's own result code is passed back to the tool, which must then finish.
        shadowOf(tool).receiveResult(save.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(tool.isFinishing());
    }

    @Test
    public void stickerPaidStickerAndPanelToggle() throws Exception {
        PsStickerActivity tool = alone(PsStickerActivity.class, picture(false));
        View panel = tool.findViewById(R.id.flSticker), stickers = tool.findViewById(R.id.sticker);
        tap(tool.findViewById(R.id.recyclerStickerType), 1);
        tap(tool.findViewById(R.id.recyclerSticker), 0);
        // Picking a sticker hides the panel, and a non-zero pixel at the layer's centre shows the
        // sticker was drawn there.
        assertEquals(View.GONE, panel.getVisibility());
        assertNotEquals(0, at(draw(stickers), .5f, .5f));
        tap(tool.findViewById(R.id.recyclerStickerType), 2);
        // The same category is tapped twice, and the panel is hidden again after the second tap.
        tap(tool.findViewById(R.id.recyclerStickerType), 2);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void mosaicUndoAndClear() throws Exception {
        Bitmap original = picture(true);
        PsMosaicActivity tool = alone(PsMosaicActivity.class, original);
        MosaicView mosaic = tool.findViewById(R.id.mosaic);
        across(mosaic, .3f);
        // Reads the current size label and scales it to picture pixels the same way as the
        // 50-pixel case above.
        int n = Math.round(Integer.parseInt(((TextView) tool.findViewById(R.id.tv_size)).getText().toString()) * 400f / mosaic.getWidth());
        for (int x = 40; x < 360; x++) assertEquals(mosaic.getImageBitmap().getPixel(x - x % n, 90), mosaic.getImageBitmap().getPixel(x, 90));
        // Draws a second stroke at 70% height, around row 210. Undo must remove only that stroke,
        // so row 90 stays mosaicked and row 210 returns to the original.
        across(mosaic, .7f);
        tool.findViewById(R.id.btn_undo).performClick();
        assertNotEquals(original.getPixel(200, 90), mosaic.getImageBitmap().getPixel(200, 90));
        assertEquals(original.getPixel(200, 210), mosaic.getImageBitmap().getPixel(200, 210));
        tool.findViewById(R.id.btn_clear).performClick();
        // Clear must restore every pixel of the original, which sameAs checks.
        assertTrue(original.sameAs(mosaic.getImageBitmap()));
    }

    @Test
    public void graffitiEraserSizeAndUndo() throws Exception {
        PsGraffitiActivity tool = alone(PsGraffitiActivity.class, picture(false));
        View graffiti = tool.findViewById(R.id.graffiti);
        SeekBar size = tool.findViewById(R.id.sb_size);
        across(graffiti, .5f);
        tool.findViewById(R.id.rb_graffiti2).performClick();
        assertEquals(View.INVISIBLE, tool.findViewById(R.id.color_picker).getVisibility());
        slide(tool, R.id.sb_size, 1f);
        drag(graffiti, graffiti.getWidth() / 2f, graffiti.getHeight() * .3f, graffiti.getWidth() / 2f, graffiti.getHeight() * .7f);
        // A zero pixel means fully transparent, so the eraser stroke removed the first stroke at
        // the centre.
        assertEquals(0, at(draw(graffiti), .5f, .5f));
        tool.findViewById(R.id.btn_graffiti).performClick();
        assertEquals(Color.CYAN, at(draw(graffiti), .5f, .5f));
        tool.findViewById(R.id.rb_graffiti1).performClick();
        assertEquals(View.VISIBLE, tool.findViewById(R.id.color_picker).getVisibility());
        // The pen reads 5 while the eraser keeps the 45 set by the slide, so each mode has its own
        // size.
        assertEquals(5, size.getProgress());
        tool.findViewById(R.id.rb_graffiti2).performClick();
        assertEquals(45, size.getProgress());
    }

    private PsAdjustActivity adjust(int tab, float to, Predicate<Bitmap> shows) {
        // Builds a new tool for every call, so each tab's check starts from the unedited picture.
        PsAdjustActivity tool = alone(PsAdjustActivity.class, picture(false));
        tool.findViewById(tab).performClick();
        slide(tool, R.id.two_line_seek_bar, to);
        assertTrue(shows.test(draw(tool.findViewById(R.id.magic_image))));
        return tool;
    }

    @Test
    public void adjustTabsEachDriveTheirOwnEffect() throws Exception {
        // At contrast 0, the red block at (.1, .1) and the grey at (.7, .7) must end up within 4
        // in red.
        adjust(R.id.rb_adjust_contrast, 0f, b -> Math.abs(Color.red(at(b, .1f, .1f)) - Color.red(at(b, .7f, .7f))) < 4);
        adjust(R.id.rb_adjust_exposure, 1f, b -> Color.red(at(b, .7f, .7f)) > 250);
        adjust(R.id.rb_adjust_hue, .5f, b -> Color.red(at(b, .1f, .1f)) < Color.green(at(b, .1f, .1f)));
        adjust(R.id.rb_adjust_saturation, 0f, b -> Math.abs(Color.red(at(b, .1f, .1f)) - Color.green(at(b, .1f, .1f))) < 4);
        // Row height/10 crosses the red block's edge, where green is 0 beside grey's 136;
        // sharpening must push some pixel's green above 150.
        adjust(R.id.rb_adjust_sharpening, 1f, b -> IntStream.range(0, b.getWidth()).anyMatch(x -> Color.green(b.getPixel(x, b.getHeight() / 10)) > 150));
        PsAdjustActivity tool = adjust(R.id.rb_adjust_brightness, 1f, b -> Color.red(at(b, .7f, .7f)) > Color.red(Color.GRAY) + 60);
        TextView label = tool.findViewById(R.id.tv_adjust);
        tool.findViewById(R.id.rb_adjust_contrast).performClick();
        // Each tab shows its own value: contrast, never moved here, reads -50.0, and brightness
        // keeps the 100.0 set by its slide.
        assertEquals("-50.0", label.getText().toString());
        tool.findViewById(R.id.rb_adjust_brightness).performClick();
        assertEquals("100.0", label.getText().toString());
    }

    @Test
    public void withoutAPictureToolsCloseAndABadPathShowsAnError() throws Exception {
        for (Class<? extends Activity> cls : Arrays.asList(PsStickerActivity.class, PsMosaicActivity.class,
                PsGraffitiActivity.class, PsAdjustActivity.class, PsBlurActivity.class, PsVignetteActivity.class)) {
            assertTrue(cls.getName(), alone(cls, null).isFinishing());
        }
        for (Class<? extends Activity> cls : Arrays.asList(PsStickerActivity.class, PsMosaicActivity.class)) {
            // A path that does not exist must show the error tip, and the tool must stay open
            // after the dialog is dismissed.
            Activity tool = build(cls, new Intent().putExtra("Picture", "/missing.png"));
            await(() -> tip("图片错误"));
            ShadowDialog.getLatestDialog().dismiss();
            assertFalse(tool.isFinishing());
        }
    }

    @Test
    public void confirmWithNothingDoneKeepsThePicture() throws Exception {
        for (Class<? extends Activity> cls : Arrays.asList(PsStickerActivity.class, PsMosaicActivity.class,
                PsGraffitiActivity.class, PsAdjustActivity.class)) {
            Bitmap picture = picture(false);
            Activity tool = alone(cls, picture);
            tool.findViewById(R.id.top_bar_right_image).performClick();
            idle();
            // With no edit, ✓ must finish with RESULT_CANCELED and leave the very same bitmap in
            // the holder.
            assertTrue(cls.getName(), tool.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(tool).getResultCode());
            assertSame(picture, PictureHolder.pictureBitmap);
        }
    }
}
