/*
 * Robolectric tests of the template chooser, the media picker and the jigsaw editor, run against
 * Media, an in-memory SQLite table registered under the media store's authority. media() registers
 * it and inserts three 200×200 PNGs. pick drives PickerMediaActivity and hands its result back to
 * a caller. The first test checks pixels of the drawn puzzle after each editor tool, and the other
 * two check the picker's count limits and its storage-permission flow.
 */
package com.calvolin.simulator.niantu;

import static org.junit.Assert.*;
import static android.graphics.Color.*;
import static org.robolectric.Shadows.shadowOf;
import static com.calvolin.simulator.niantu.TestSupport.*;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolin.simulator.niantu.activity.JigsawActivity;
import com.calvolin.simulator.niantu.activity.JigsawModelActivity;
import com.calvolin.simulator.niantu.activity.PickerMediaActivity;
import com.calvolin.simulator.niantu.activity.PsSaveActivity;
import com.calvolin.simulator.niantu.entity.PickerMediaParameter;
import com.calvolin.simulator.niantu.entity.PickerMediaResult;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.calvolin.simulator.niantu.view.PickerMediaContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawTest {
    /** The media store the app queries, a table in memory. */
    public static class Media extends ContentProvider {
        /**
         * create(null) gives an in-memory database, so each provider instance starts empty.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Untyped columns named like the MediaStore image columns that rows are inserted with.
            db.execSQL("create table m (_data, mime_type, _size, width, height, date_modified)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Ignores the uri and runs the projection, selection and sort order directly on table
            // m.
            return db.query("m", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("m", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /**
     * The first 10000 pixels, the top 50 rows, are white and the rest the given colour. The low
     * two bits of each channel are flipped by noise seeded with the colour, so the pixels vary
     * slightly but the same way on every run. The file is named after the colour int and listed in
     * the store with its size.
     */
    private static void image(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Random noise = new Random(color);
        for (int i = 0; i < 40000; i++) bitmap.setPixel(i % 200, i / 200, (i < 10000 ? WHITE : color) ^ (noise.nextInt() & 0x030303));
        File file = png(bitmap, new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png"));
        row(file.getPath(), file.length());
    }

    private static void row(String path, long size) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("mime_type", "image/png");
        row.put("_size", size);
        row.put("width", 200);
        row.put("height", 200);
        // nanoTime increases between inserts, so each later row is newer.
        row.put("date_modified", System.nanoTime());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static RecyclerView list(Activity a, int id) throws Exception {
        RecyclerView r = a.findViewById(id);
        // Waits for an adapter and at least one laid-out child, since the lists fill
        // asynchronously.
        await(() -> r.getAdapter() != null && r.getChildCount() > 0);
        return r;
    }

    /**
     * Builds the picker from the intent, taps the given rows and presses confirm. When a caller is
     * given, it delivers the picker's result code and intent to the caller as the answer to that
     * same intent.
     */
    private static PickerMediaActivity pick(Activity caller, Intent intent, int... rows) throws Exception {
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        RecyclerView media = list(picker, R.id.recyclerPickerMedia);
        for (int row : rows) tap(media, row);
        picker.findViewById(R.id.top_bar_right_text).performClick();
        // A null caller leaves the result on the picker for the test to read itself.
        if (caller != null) shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Before
    public void freshEventBus() throws Exception {
        TestSupport.freshEventBus();
    }

    @Test
    public void templatePickerJigsawSave() throws Exception {
        media();
        JigsawModelActivity model = Robolectric.buildActivity(JigsawModelActivity.class).setup().get();
        RecyclerView templates = list(model, R.id.recycler_jigsaw);
        model.findViewById(R.id.top_bar_right_text).performClick();
        // Confirming with no template chosen must show a tip and start nothing.
        assertTrue(tip("请先选择模板"));
        tap(templates, 1);
        model.findViewById(R.id.top_bar_right_text).performClick();
        Intent intent = shadowOf(model).getNextStartedActivityForResult().intent;
        // A cancelled pick must leave the template screen open.
        shadowOf(model).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(model.isFinishing());
        // Once rows 0 and 2 are delivered, the template screen finishes and its next started
        // activity is the jigsaw screen.
        pick(model, intent, 0, 2);
        assertTrue(model.isFinishing());

        JigsawActivity jigsaw = Robolectric.buildActivity(JigsawActivity.class, shadowOf(model).getNextStartedActivity()).setup().get();
        View puzzle = jigsaw.findViewById(R.id.puzzle_view);
        int w = puzzle.getWidth();
        // Cyan is where no picture is drawn, as the border checks below show, so this waits until
        // the lower-left piece has loaded.
        await(() -> !near(draw(puzzle).getPixel(w / 4, w * 2 / 3), CYAN));
        Bitmap start = draw(puzzle);
        int left = start.getPixel(w / 4, w * 2 / 3), right = start.getPixel(w * 3 / 4, w * 2 / 3);
        // The order of the two pieces is not fixed, so either may be on the left.
        assertTrue(near(left, BLUE) && near(right, GREEN) || near(left, GREEN) && near(right, BLUE));
        // Near the top, each piece shows the white quarter of its source image.
        assertTrue(near(start.getPixel(w / 4, w / 8), WHITE));
        jigsaw.findViewById(R.id.qtv_puzzle2).performClick();
        // Rotating with no piece selected must show a tip.
        assertTrue(tip("请先选中要旋转的图片"));

        // Selects the left piece; after rotating, its coloured part must reach the sample point
        // that was white.
        drag(puzzle, w / 4f, w / 2f);
        jigsaw.findViewById(R.id.qtv_puzzle2).performClick();
        assertTrue(near(draw(puzzle).getPixel(w / 4, w / 8), left));
        jigsaw.findViewById(R.id.qtv_puzzle5).performClick();
        // Under qtv_puzzle5, dragging the seek bar from x=200 to x=100 must leave cyan at the left
        // edge.
        drag(jigsaw.findViewById(R.id.degree_seek_bar), 200, 10, 100, 10);
        assertTrue(near(draw(puzzle).getPixel(8, w * 2 / 3), CYAN));
        // qtv_puzzle6 drives the same seek bar: near the top just right of the centre the sample
        // is not cyan, and dragging to 0 turns it cyan.
        jigsaw.findViewById(R.id.qtv_puzzle6).performClick();
        assertFalse(near(draw(puzzle).getPixel(w / 2 + 12, 20), CYAN));
        drag(jigsaw.findViewById(R.id.degree_seek_bar), 200, 10, 0, 10);
        assertTrue(near(draw(puzzle).getPixel(w / 2 + 12, 20), CYAN));
        jigsaw.findViewById(R.id.qtv_puzzle7).performClick();
        // The first colour of the list must turn the edge sample black.
        drag(jigsaw.findViewById(R.id.color_list), 0, 5);
        assertTrue(near(draw(puzzle).getPixel(8, w * 2 / 3), BLACK));

        jigsaw.findViewById(R.id.qtv_puzzle1).performClick();
        // qtv_puzzle1 opens the picker again; row 1 is expected to be the red image, which
        // replaces the left piece.
        pick(jigsaw, shadowOf(jigsaw).getNextStartedActivityForResult().intent, 1);
        await(() -> near(draw(puzzle).getPixel(w / 4, w * 2 / 3), RED));
        jigsaw.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        Intent save = shadowOf(jigsaw).getNextStartedActivityForResult().intent;
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        // The bitmap handed to the save screen must equal the puzzle as drawn.
        assertTrue(PictureHolder.saveBitmap.sameAs(draw(puzzle)));
    }

    @Test
    public void pickerKeepsMinAndMax() throws Exception {
        media();
        Context app = RuntimeEnvironment.getApplication();
        PickerMediaContract contract = new PickerMediaContract();
        // With min and max both 2: confirming with nothing picked, then with one, shows a tip each
        // time and keeps the picker open. A third tap is refused and its checkbox stays unchecked.
        PickerMediaActivity picker = pick(null, contract.createIntent(app, new PickerMediaParameter().picture().min(2).max(2)));
        assertTrue(tip("请选择图片"));
        RecyclerView media = picker.findViewById(R.id.recyclerPickerMedia);
        tap(media, 0);
        picker.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(tip("最少2张图片"));
        assertFalse(picker.isFinishing());
        tap(media, 1);
        tap(media, 2);
        assertTrue(tip("最多2张图片"));
        assertFalse(((CheckBox) media.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_item)).isChecked());
        picker.findViewById(R.id.top_bar_right_text).performClick();
        // parseResult must turn the picker's code and intent into exactly two items.
        PickerMediaResult two = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, two.getResultData().size());

        // Default parameters keep one pick; after taps on rows 0 and 2 the result holds the blue
        // image, the one tapped last.
        picker = pick(null, contract.createIntent(app, new PickerMediaParameter().picture()), 0, 2);
        PickerMediaResult one = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(one.isPicker());
        assertEquals(1, one.getResultData().size());
        assertTrue(one.getResultData().get(0).getPath().endsWith(BLUE + ".png"));
    }

    @Test
    public void pickerAsksForStorageThenShowsEmpty() throws Exception {
        // Stores one row whose path has no file, then denies all-files access.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        row("/nowhere/gone.png", 5000);
        allFiles(AppOpsManager.MODE_ERRORED);
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class).setup().get();
        View empty = picker.findViewById(R.id.emptyView);
        // Without access, the picker starts a settings screen at once; cancelling it must show the
        // no-permission message in the empty view.
        Intent settings = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNotNull(find(empty, TextView.class, "未授予访问存储权限，无法访问本地图片！"));
        // After the grant button, access is allowed and the screen returns OK; the list must then
        // show the no-pictures message, because the only stored row has no file.
        find(empty, TextView.class, "去授权").performClick();
        allFiles(AppOpsManager.MODE_ALLOWED);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(() -> find(empty, TextView.class, "暂无图片") != null);
    }

    private static void allFiles(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the MANAGE_EXTERNAL_STORAGE app-op mode for this app's uid and package in the
        // shadow AppOpsManager.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static void media() throws Exception {
        // Registers Media under MediaStore.AUTHORITY so resolver calls on the images uri reach it,
        // then inserts blue, red and green in that order.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        image(BLUE);
        image(RED);
        image(GREEN);
    }
}
