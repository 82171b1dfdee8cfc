package com.calvolin.simulator.niantu.activity;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.TestSupport;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.calvolin.simulator.niantu.view.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsEffectToolsTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private PsActivity hub;
    private IntentForResult request;

    @After
    public void close() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static File gradient() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 400; x++) b.setPixel(x, y, Color.rgb(x * 255 / 400, y * 255 / 300, 128));
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gradient.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Opens the hub on a picture, clicks the tool at position and builds the tool it starts. */
    private <T extends Activity> T open(File picture, int position, Class<T> cls) throws Exception {
        hub = build(PsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PsActivity.class).putExtra("Picture", picture.getPath()));
        TestSupport.await(() -> ((ImageView) hub.findViewById(R.id.image_update)).getDrawable() != null);
        RecyclerView tools = hub.findViewById(R.id.recycler_ps);
        tools.scrollToPosition(position);
        idle();
        tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qib_item).performClick();
        request = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        return build(cls, request.intent);
    }

    private <T extends Activity> T open(int position, Class<T> cls) throws Exception {
        return open(TestSupport.pictureFile(RuntimeEnvironment.getApplication().getCacheDir(), 400, 300, Color.GRAY, Color.RED), position, cls);
    }

    /** Confirms, checks RESULT_OK, hands the result to the hub and checks the hub shows it. */
    private Bitmap confirm(Activity tool) throws Exception {
        tool.findViewById(R.id.top_bar_right_image).performClick();
        TestSupport.await(tool::isFinishing);
        assertEquals(RESULT_OK, shadowOf(tool).getResultCode());
        Bitmap result = PictureHolder.pictureBitmap;
        shadowOf(hub).receiveResult(request.intent, RESULT_OK, null);
        assertSame(result, shown(hub.findViewById(R.id.image_update)));
        return result;
    }

    /** A finger moving through the points (x, y pairs, view coordinates). */
    private static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 0; i <= last; i += 2) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + last + 2, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
        idle();
    }

    private static void slide(Activity a, int id, float fraction) {
        View bar = a.findViewById(id);
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() * fraction, bar.getHeight() / 2f);
    }

    private static void across(View view, float y) {
        drag(view, view.getWidth() * 0.05f, view.getHeight() * y, view.getWidth() * 0.5f, view.getHeight() * y, view.getWidth() * 0.95f, view.getHeight() * y);
    }

    private static double mean(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) {
            int c = b.getPixel(x, y);
            sum += Color.red(c) + Color.green(c) + Color.blue(c);
        }
        return sum / (3.0 * b.getWidth() * b.getHeight());
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void stickerTappedAppearsOnThePicture() throws Exception {
        PsStickerActivity tool = open(5, PsStickerActivity.class);
        tap(tool.findViewById(R.id.recyclerStickerType), 0);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.flSticker).getVisibility());
        tap(tool.findViewById(R.id.recyclerSticker), 0);
        assertEquals(View.GONE, tool.findViewById(R.id.flSticker).getVisibility());
        Bitmap result = confirm(tool);
        assertNotEquals(Color.GRAY, result.getPixel(200, 150));
        assertEquals(Color.GRAY, result.getPixel(380, 280));
    }

    @Test
    public void mosaicStrokeMakesUniformBlocksOfTheChosenSize() throws Exception {
        PsMosaicActivity tool = open(gradient(), 6, PsMosaicActivity.class);
        Bitmap before = PictureHolder.pictureBitmap;
        slide(tool, R.id.sb_size, 1f);
        assertEquals("50", ((TextView) tool.findViewById(R.id.tv_size)).getText().toString());
        View mosaic = tool.findViewById(R.id.mosaic);
        across(mosaic, 0.5f);
        Bitmap result = confirm(tool);
        int n = Math.round(50f * 400 / mosaic.getWidth());
        for (int x = 40; x < 360; x++) assertEquals(result.getPixel(x - x % n, 150), result.getPixel(x, 150));
        assertNotEquals(before.getPixel(100, 150), result.getPixel(100, 150));
        assertEquals(before.getPixel(100, 290), result.getPixel(100, 290));
    }

    @Test
    public void graffitiLeavesTheChosenColour() throws Exception {
        PsGraffitiActivity tool = open(7, PsGraffitiActivity.class);
        ColorPickerView rainbow = tool.findViewById(R.id.color_picker);
        drag(rainbow, rainbow.getWidth() * 0.3f, rainbow.getHeight() / 2f);
        int colour = ((ColorPickerView) tool.findViewById(R.id.color_list)).getColor();
        assertNotEquals(Color.CYAN, colour);
        slide(tool, R.id.sb_size, 1f);
        across(tool.findViewById(R.id.graffiti), 0.5f);
        Bitmap result = confirm(tool);
        assertEquals(colour, result.getPixel(200, 150));
        assertEquals(Color.GRAY, result.getPixel(200, 250));
    }

    @Test
    public void adjustBrightnessUpRaisesTheMean() throws Exception {
        PsAdjustActivity tool = open(8, PsAdjustActivity.class);
        double before = mean(PictureHolder.pictureBitmap);
        slide(tool, R.id.two_line_seek_bar, 0.9f);
        assertTrue(mean(confirm(tool)) > before + 60);
    }

    @Test
    public void blurSoftensAnEdge() throws Exception {
        PsBlurActivity tool = open(9, PsBlurActivity.class);
        slide(tool, R.id.sb_size, 1f);
        Bitmap result = confirm(tool);
        int edge = result.getPixel(100, 30);
        assertTrue(Color.red(edge) > 140 && Color.red(edge) < 250 && Color.green(edge) > 10 && Color.green(edge) < 130);
        assertEquals(Color.GRAY, result.getPixel(300, 220));
    }

    @Test
    public void vignetteDarkensTheCorners() throws Exception {
        PsVignetteActivity tool = open(10, PsVignetteActivity.class);
        Bitmap result = confirm(tool);
        assertTrue(Color.red(result.getPixel(398, 298)) < Color.red(Color.GRAY) - 40);
        assertTrue(Color.red(result.getPixel(200, 150)) > Color.red(Color.GRAY) - 10);
    }
}
