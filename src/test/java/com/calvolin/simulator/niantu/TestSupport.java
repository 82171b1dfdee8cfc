package com.calvolin.simulator.niantu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Small helpers shared by the tests. */
public final class TestSupport {
    private static final Map<Activity, ActivityController<?>> built = new LinkedHashMap<>();

    private TestSupport() {
    }

    /** A picture file of the given size in one colour, with a marked top-left quarter. */
    public static File pictureFile(File dir, int width, int height, int color, int corner) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int y = 0; y < height / 4; y++) {
            for (int x = 0; x < width / 4; x++) {
                bitmap.setPixel(x, y, corner);
            }
        }
        return png(bitmap, new File(dir, "picture_" + System.nanoTime() + ".png"));
    }

    /** The bitmap written to the file as a PNG. */
    public static File png(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picture file read back. */
    public static Bitmap decode(File file) throws Exception {
        byte[] data = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Runs the main looper until the condition holds (background loads such as Glide's post back to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Runs what the main looper has due in the next half second. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A new default EventBus: screens a test left behind stay subscribed to the old one and miss no ad event. */
    public static void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts a screen as Android does; close() ends it after the test. */
    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Ends a screen as Android does: EventBus keeps living screens registered and the ad event goes to the first. */
    public static void destroy(Activity activity) {
        built.remove(activity).pause().stop().destroy();
    }

    /** Ends every screen the test started. */
    public static void close() {
        for (Activity activity : new ArrayList<>(built.keySet())) destroy(activity);
    }

    /** A screen started on a picture file, once the image view shows it. */
    public static <T extends Activity> T host(Class<T> type, File picture, int image) throws Exception {
        T host = build(type, new Intent().putExtra("Picture", picture.getPath()));
        await(() -> ((ImageView) host.findViewById(image)).getDrawable() != null);
        idle();
        return host;
    }

    /** Taps the tool at the position of the host's tool list: the tool screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity host, int list, int position) throws Exception {
        tap(host.findViewById(list), position);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return build((Class<T>) Class.forName(intent.getComponent().getClassName()), parcel(intent));
    }

    /** The tool's ✓; see back. */
    public static int confirm(Activity host, Activity tool) throws Exception {
        tool.findViewById(R.id.top_bar_right_image).performClick();
        return back(host, tool);
    }

    /** Once the tool closes, its result goes to the host and the tool is destroyed; the result code. */
    public static int back(Activity host, Activity tool) throws Exception {
        await(tool::isFinishing);
        int code = shadowOf(tool).getResultCode();
        shadowOf(host).receiveResult(tool.getIntent(), code, parcel(shadowOf(tool).getResultIntent()));
        destroy(tool);
        idle();
        return code;
    }

    /** A photo editor hub's tool confirmed: it returns OK and the hub shows its picture, which this returns. */
    public static Bitmap edit(Activity hub, Activity tool) throws Exception {
        assertEquals(Activity.RESULT_OK, confirm(hub, tool));
        assertSame(PictureHolder.pictureBitmap, shown(hub, R.id.image_update));
        return PictureHolder.pictureBitmap;
    }

    /** Extras cross processes as parcels on Android (Robolectric hands over the same objects). */
    public static Intent parcel(Intent intent) {
        if (intent == null) return null;
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        copy.setExtrasClassLoader(TestSupport.class.getClassLoader());
        return copy;
    }

    /** The picture an image view shows. */
    public static Bitmap shown(Activity activity, int image) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(image)).getDrawable()).getBitmap();
    }

    /** The item at the position of a list, scrolled into view. */
    public static View item(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item at the position of a list (its button where it has one). */
    public static void tap(View list, int position) {
        View item = item(list, position);
        for (int id : new int[]{R.id.btn, R.id.qib_item}) {
            if (item.findViewById(id) != null) item = item.findViewById(id);
        }
        item.performClick();
        idle();
    }

    /** Taps the view: the screen it starts, if any. */
    public static Intent tap(Activity from, View view) {
        view.performClick();
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** The main screen's page at the tab. */
    public static View page(FragmentActivity main, int tab, Class<? extends Fragment> type) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(tab);
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    /** One touch event at the point. */
    public static void press(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A finger put down at the first point, moved through every point and lifted at the last. */
    public static void drag(View view, float... xy) {
        int last = xy.length - 2;
        press(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 0; i <= last; i += 2) press(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        press(view, MotionEvent.ACTION_UP, xy[last], xy[last + 1]);
        idle();
    }

    /** The first shown view of the type (with exactly the text, if one is given), children before parents. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        boolean match = text == null || view instanceof TextView && text.equals(((TextView) view).getText().toString());
        return type.isInstance(view) && match ? type.cast(view) : null;
    }

    /** Whether the latest dialog is showing with the text. */
    public static boolean tip(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), TextView.class, text) != null;
    }

    /** Whether two colours are close. */
    public static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    /** Every pixel of the bitmap, row by row. */
    public static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** The view as drawn on screen. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
