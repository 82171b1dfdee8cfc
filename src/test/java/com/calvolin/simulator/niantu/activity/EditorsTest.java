/*
 * Robolectric tests with native graphics drive the picture screens: the clay category pages and
 * DIY editor started from MainActivity, then the PsActivity hub, its tool screens and the save
 * screen. Most hub tests go through hub(), which builds one PsActivity per test from a generated
 * 200×300 picture file. open() and launch() pick a tool by its position in recycler_ps, from 0
 * (crop) to 10 (vignette), with -1 meaning the save button. edit() and back() then return a tool's
 * result to the hub, and the test reads what image_update shows. The @Before step resets EventBus
 * and the FileProvider root cache, and @After calls close().
 */
package com.calvolin.simulator.niantu.activity;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static com.calvolin.simulator.niantu.R.id.*;
import static org.robolectric.Shadows.shadowOf;
import static com.calvolin.simulator.niantu.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvolin.simulator.niantu.*;
import com.calvolin.simulator.niantu.adapter.TypefaceAdapter;
import com.calvolin.simulator.niantu.fragment.*;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.stickers.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {
    /**
     * Main colour handed to pictureFile for the generated picture; a pixel still equal to BLUE
     * shows that part of the picture was left untouched.
     */
    static final int BLUE = 0xff3366cc;
    /**
     * Stays null until hub() first builds it; launch() and back() read the field directly, so they
     * must run after hub() or open() in the same test.
     */
    PsActivity hub;
    /**
     * Intent of the last screen launch() saw started for a result; the save-screen test reuses it
     * to build PsSaveActivity and to deliver that screen's result back to the hub.
     */
    Intent request;

    // A fresh EventBus and FileProvider roots each test; one shared storage root, as on a device.
    @Before
    public void fresh() throws Exception {
        TestSupport.freshEventBus();
        // FileProvider keeps its parsed path roots in a static map (read with get(null)); clearing
        // it makes each test resolve its roots again against that test's directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The parent of the public Pictures directory is the storage root itself, so app and
        // public picture paths resolve under one tree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("Pictures").getParentFile().toPath());
    }

    @After
    public void end() {
        close();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static File picture() throws Exception {
        // 200 wide by 300 high, so after a quarter turn the rotate test expects a width of 300.
        return pictureFile(RuntimeEnvironment.getApplication().getCacheDir(), 200, 300, BLUE, Color.RED);
    }

    static List<?> data(View list) {
        // Assumes the view is a RecyclerView backed by a BaseQuickAdapter; the returned list is
        // compared with PictureHolder lists by equals.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    PsActivity hub() throws Exception {
        // JUnit makes a new test instance for each test, so this lazy hub never carries over from
        // one test to the next.
        if (hub == null) hub = host(PsActivity.class, picture(), image_update);
        return hub;
    }

    // The hub's tool button (or, for -1, its save button); the class of the screen started.
    String launch(int tool) throws Exception {
        if (tool < 0) click(hub(), top_bar_right_image);
        else tap(hub().findViewById(recycler_ps), tool);
        // getNextStartedActivityForResult consumes the recorded start, so each call sees only the
        // start its own tap caused; if nothing started, reading .intent throws a
        // NullPointerException.
        request = shadowOf(hub).getNextStartedActivityForResult().intent;
        return request.getComponent().getClassName();
    }

    <T extends Activity> T open(int tool, Class<T> cls) throws Exception {
        // cls.cast throws ClassCastException if the list position opens a different screen than
        // the caller expects.
        return cls.cast(TestSupport.open(hub(), recycler_ps, tool));
    }

    // The tool closes (destroyed, as Android does), its result goes to the hub; what the hub then shows.
    Bitmap back(Activity tool, int button, int code) throws Exception {
        tool.findViewById(button).performClick();
        assertEquals(code, TestSupport.back(hub, tool));
        return shown(hub, image_update);
    }

    // 粘土大师: each category tab shows its pictures; a picture (its page's type) or DIY (0) opens the editor.
    @Test
    public void clayPagesListTheirPicturesAndOpenTheEditor() {
        MainActivity main = build(MainActivity.class, new Intent());
        // findFragment resolves the Fragment that owns the view page() returns for index 1; its
        // child fragments are the category pages.
        Fragment tab2 = FragmentManager.findFragment(page(main, 1, Tab2Frament.class));
        // lists and pages are parallel arrays indexed by type 0 to 3.
        List<?>[] lists = {PictureHolder.getBodyPictures(), PictureHolder.getExpressionPictures(), PictureHolder.getEyePictures(), PictureHolder.getBackgroundPictures()};
        Class<?>[] pages = {ShareFragment.class, ShareFragment2.class, ShareFragment3.class, ShareFragment4.class};
        // Runs from type 3 down to -1, where -1 presses the DIY button. The expected extra is
        // max(type, 0), so DIY and type 0 both expect 0; for example, type -1 expects 0 and type 2
        // expects 2.
        for (int type = 3; type >= -1; type--) {
            if (type < 0) tab2.getView().findViewById(diy).performClick();
            else tap(tab2.getView().findViewById(btnList), type);
            for (Fragment page : tab2.getChildFragmentManager().getFragments()) {
                // Only the page whose class matches this type is checked and tapped; for DIY every
                // page is skipped and only the button starts the editor.
                if (type < 0 || !pages[type].isInstance(page)) continue;
                assertEquals(type, ((ViewPager) tab2.getView().findViewById(pager)).getCurrentItem());
                assertEquals(lists[type], data(page.getView().findViewById(list1)));
                tap(page.getView().findViewById(list1), 1);
            }
            idle();
            // getNextStartedActivity also consumes the start, so each loop pass reads only the
            // editor its own tap opened.
            Intent editor = shadowOf(main).getNextStartedActivity();
            assertEquals(PictureEditorActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(Math.max(type, 0), editor.getIntExtra("type", -1));
        }
    }

    // DIY: the selected tab keeps its list, others switch it; a tap adds a sticker; 背景 replaces the picture; 保存 writes the merge.
    @Test
    public void diyEditorAddsStickersReplacesTheBackgroundAndSavesAJpeg() throws Exception {
        PictureEditorActivity editor = build(PictureEditorActivity.class, new Intent().putExtra("type", 0));
        View tabs = editor.findViewById(btnList), grid = editor.findViewById(recycler_watermark);
        StickerView stickers = editor.findViewById(sticker_view);
        MagicImageView background = editor.findViewById(magic_image);
        tap(tabs, 0);
        assertEquals(PictureHolder.getBodyPictures(), data(grid));
        // Taken after selecting tab 0 and before any grid tap; the assertion below needs it to be
        // non-null and then replaced by the grid tap.
        Object first = stickers.getCurrentSticker();
        tap(tabs, 1);
        assertEquals(PictureHolder.getExpressionPictures(), data(grid));
        tap(grid, 0);
        assertTrue(first != null && first != stickers.getCurrentSticker());
        tap(tabs, 3);
        assertEquals(PictureHolder.getBackgroundPictures(), data(grid));
        // Pixel (2,2) is sampled before and after a background is picked to prove the background
        // bitmap changed.
        int before = background.getBitmap().getPixel(2, 2);
        tap(grid, 0);
        Bitmap picked = background.getBitmap();
        assertNotEquals(before, picked.getPixel(2, 2));
        click(editor, top_bar_right_image);
        // Saving is confirmed by waiting for its toast text, not by the click returning.
        await(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first file in the pictures folder, so the checks assume this save is the only
        // file there.
        File jpeg = new File(((App) editor.getApplication()).getPicturesPath()).listFiles()[0];
        Bitmap saved = decode(jpeg);
        // w and h are the centre of the saved image; for a saved width of 400, w is 200.
        int w = saved.getWidth() / 2, h = saved.getHeight() / 2;
        assertTrue(jpeg.getName().endsWith(".jpg") && picked.getWidth() == saved.getWidth());
        assertTrue(near(picked.getPixel(2, 2), saved.getPixel(2, 2)));
        // The corner matches the picked background while the centre does not, because the sticker
        // is drawn over the middle of the merge.
        assertFalse(near(picked.getPixel(w, h), saved.getPixel(w, h)));
    }

    // Hub: eleven tools; a result joins the history; back/forward step through it; compare holds the original;
    // an edit after stepping back drops the later steps; save hands the current picture on.
    @Test
    public void hubRecordsResultsStepsComparesAndSaves() throws Exception {
        String[] tools = "Crop Rotate Filter Light Txt Sticker Mosaic Graffiti Adjust Blur Vignette".split(" ");
        // Counts down from 10; for example, i = 4 must start a class name ending in
        // ".PsTxtActivity".
        for (int i = 10; i >= 0; i--) assertTrue(launch(i).endsWith(".Ps" + tools[i] + "Activity"));
        Bitmap original = shown(hub, image_update);
        PsRotateActivity rotate = open(1, PsRotateActivity.class);
        click(rotate, btn_rotate);
        Bitmap rotated = edit(hub, rotate);
        // As the assertions below show, qib_redo steps back through the history and qib_undo steps
        // forward.
        View back = hub.findViewById(qib_redo), forward = hub.findViewById(qib_undo);
        assertTrue(back.isEnabled() && !forward.isEnabled());
        back.performClick();
        assertSame(original, shown(hub, image_update));
        assertTrue(!back.isEnabled() && forward.isEnabled());
        forward.performClick();
        assertSame(rotated, shown(hub, image_update));
        View compare = hub.findViewById(qib_compare);
        // While compare is held, image_original shows the unedited bitmap and image_update is
        // hidden; releasing swaps them back.
        press(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertSame(original, shown(hub, image_original));
        assertTrue(hub.findViewById(image_original).isShown() && !hub.findViewById(image_update).isShown());
        press(compare, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(!hub.findViewById(image_original).isShown() && hub.findViewById(image_update).isShown());
        // History here is [original, rotated] and stepping back leaves the original current. The
        // flip edit then makes it [original, flipped]: back reaches the original, and forward
        // reaches flipped with forward disabled, so the rotated step is gone.
        back.performClick();
        PsRotateActivity flip = open(1, PsRotateActivity.class);
        click(flip, btn_flip_vertical);
        Bitmap flipped = edit(hub, flip);
        back.performClick();
        assertSame(original, shown(hub, image_update));
        forward.performClick();
        assertTrue(flipped == shown(hub, image_update) && !forward.isEnabled());
        assertEquals(PsSaveActivity.class.getName(), launch(-1));
        // sameAs compares pixels, so the save screen receives a bitmap with the flipped picture's
        // content.
        assertTrue(flipped.sameAs(PictureHolder.saveBitmap));
    }

    // Crop at 4:3 gives a 4:3 picture from the middle.
    @Test
    public void cropFourThreeGivesAFourThreePicture() throws Exception {
        PsCropActivity crop = open(0, PsCropActivity.class);
        click(crop, rb_crop3);
        Bitmap result = edit(hub, crop);
        // Width over height must be within 0.02 of 1.333; for example, 200×150 gives exactly 4:3.
        assertEquals(4 / 3f, (float) result.getWidth() / result.getHeight(), .02f);
        // The top-left corner of the source is marked red, so BLUE at (2,2) shows the crop did not
        // keep that corner.
        assertEquals(BLUE, result.getPixel(2, 2));
    }

    // Rotating turns the marked top-left corner to the bottom left; a horizontal flip then takes it right.
    @Test
    public void rotateAndFlipMoveTheMarkedCorner() throws Exception {
        PsRotateActivity rotate = open(1, PsRotateActivity.class);
        click(rotate, btn_rotate);
        click(rotate, btn_flip_horizontal);
        Bitmap result = edit(hub, rotate);
        // The 200×300 source becomes 300 wide and 200 high. The red corner goes to the bottom left
        // with the turn, then to the bottom right (295,195) with the flip.
        assertEquals(300, result.getWidth());
        assertEquals(Color.RED, result.getPixel(295, 195));
        assertEquals(BLUE, result.getPixel(5, 195));
    }

    // A filter other than 原图 changes the pixels: 黑白 makes them grey.
    @Test
    public void filterChangesThePixels() throws Exception {
        PsFilterActivity filter = open(2, PsFilterActivity.class);
        tap(filter.findViewById(recycler_filter), 3);
        assertGrey(edit(hub, filter).getPixel(100, 200));
    }

    static void assertGrey(int p) {
        // Requires equal red, green and blue channels, which is what a black-and-white filter
        // yields.
        assertTrue(p != BLUE && Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
    }

    // A light effect is laid over the picture; more strength shows it stronger.
    @Test
    public void lightAddsItsEffect() throws Exception {
        PsLightActivity light = open(3, PsLightActivity.class);
        tap(light.findViewById(recycler_light), 0);
        View effect = light.findViewById(special_effects), bar = light.findViewById(sb_light);
        // The effect view's opacity is measured as its summed alpha before and after the strength
        // bar is dragged to its full width.
        int weak = alpha(draw(effect));
        drag(bar, bar.getWidth(), 5);
        assertTrue(alpha(draw(effect)) > weak);
        Bitmap result = edit(hub, light);
        // The result keeps the picture's 200-pixel width but no longer shows BLUE at the centre.
        assertTrue(result.getWidth() == 200 && result.getPixel(100, 150) != BLUE);
    }

    static int alpha(Bitmap b) {
        // Sums the alpha channel of every pixel; a fully opaque 100×100 view gives 100·100·255 =
        // 2,550,000, well within int range.
        return Arrays.stream(pixels(b)).map(Color::alpha).sum();
    }

    // Text in the chosen typeface, colour (red) and opacity (half: alpha 155) appears where it is dragged.
    @Test
    public void textAppearsWherePlacedInItsTypefaceColourAndAlpha() throws Exception {
        PsTxtActivity txt = open(4, PsTxtActivity.class);
        RecyclerView typefaces = txt.findViewById(recycler_typeface);
        // Typefaces load later, so the test waits until at least two are listed before tapping the
        // second.
        await(() -> typefaces.getChildCount() > 1);
        TextSticker text = (TextSticker) write(txt, "Hello");
        tap(typefaces, 1);
        assertSame(((TypefaceAdapter) typefaces.getAdapter()).getItem(1), text.getTypeface());
        // rb_txt2 and rb_txt3 switch between the panels used for colour and for opacity; the
        // picker is pressed at its (0,0) in between.
        click(txt, rb_txt2);
        press(txt.findViewById(color_picker), MotionEvent.ACTION_DOWN, 0, 0);
        click(txt, rb_txt3);
        idle();
        View alpha = txt.findViewById(sb_alpha), layer = txt.findViewById(sticker);
        drag(alpha, alpha.getWidth() / 2f, 5);
        int w = layer.getWidth() / 2, h = layer.getHeight();
        // Drags the text from the layer's centre down to 80% of its height, so the centre pixel
        // stays BLUE and the text lands lower.
        drag(layer, w, h / 2f, w, h * .8f);
        Bitmap result = edit(hub, txt);
        assertEquals(BLUE, result.getPixel(100, 150));
        int red = BLUE;
        // Scans rows 200 to 279 for the pixel with the strongest red channel, starting from BLUE,
        // whose red is 51.
        for (int y = 200; y < 280; y++) for (int x = 0; x < 200; x++) if (Color.red(result.getPixel(x, y)) > Color.red(red)) red = result.getPixel(x, y);
        // Red at alpha 155 over BLUE blends as 155/255 ≈ 0.61: red 0.61·255 + 0.39·51 ≈ 175, green
        // 0.39·102 ≈ 40, and blue 0.39·204 ≈ 80.
        assertTrue(near(Color.rgb(175, 40, 80), red));
    }

    static Sticker write(PsTxtActivity txt, String s) {
        click(txt, btn_add_txt);
        // The dialog's content holds one group whose child 0 is the text field and child 1 is the
        // confirm button; the caller then reads the sticker view's current sticker.
        ViewGroup input = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) input.getChildAt(0)).setText(s);
        input.getChildAt(1).performClick();
        return ((StickerView) txt.findViewById(sticker)).getCurrentSticker();
    }

    // Save screen shows the picture; 分享 writes a PNG and sends it through the FileProvider; 保存 then closes
    // with OK (and so the hub) without writing again; the home button returns OK.
    @Test
    public void saveScreenWritesAPngSharesItAndReturnsOk() throws Exception {
        launch(-1);
        // The save screen is built with the same intent the hub started, so its result can be
        // handed back to the hub below.
        PsSaveActivity save = build(PsSaveActivity.class, request);
        assertSame(PictureHolder.saveBitmap, shown(save, iv_picture));
        // Earlier recorded starts are cleared so the next started activity is the share chooser.
        shadowOf(save).clearNextStartedActivities();
        click(save, tv_share);
        await(() -> shadowOf(save).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(save).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Joins three strings so that action, inner action and MIME type are checked in one
        // comparison.
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND + "image/png", chooser.getAction() + send.getAction() + send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 && uri.getPath().endsWith(".png"));
        assertEquals("content://com.calvolin.simulator.niantu.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // Reads the shared PNG back through the content resolver and requires it to match the
        // bitmap being saved.
        assertTrue(BitmapFactory.decodeStream(save.getContentResolver().openInputStream(uri)).sameAs(PictureHolder.saveBitmap));
        click(save, tv_save);
        assertTrue(save.isFinishing() && shadowOf(save).getResultCode() == RESULT_OK);
        // The one file is the PNG written for sharing, which shows that 保存 wrote nothing more.
        assertEquals(1, new File(((App) save.getApplication()).getPicturesPath()).list().length);
        shadowOf(hub).receiveResult(request, RESULT_OK, null);
        assertTrue(hub.isFinishing());
        PsSaveActivity home = build(PsSaveActivity.class, request);
        // On a fresh save screen, top_bar_right_image is the home button, which finishes with
        // RESULT_OK.
        click(home, top_bar_right_image);
        assertTrue(home.isFinishing() && shadowOf(home).getResultCode() == RESULT_OK);
    }

    // Filter alone on a "Picture": the filtered picture goes to the save screen; the filter closes once it is saved.
    @Test
    public void filterAloneHandsItsResultToTheSaveScreen() throws Exception {
        PsFilterActivity filter = build(PsFilterActivity.class, new Intent().putExtra("Picture", picture().getPath()));
        // qib_redo becoming visible is used as the sign that the picture has loaded.
        await(() -> filter.findViewById(qib_redo).isShown());
        tap(filter.findViewById(recycler_filter), 3);
        click(filter, top_bar_right_image);
        await(() -> shadowOf(filter).peekNextStartedActivityForResult() != null);
        Intent save = shadowOf(filter).getNextStartedActivityForResult().intent;
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        assertGrey(PictureHolder.saveBitmap.getPixel(100, 200));
        shadowOf(filter).receiveResult(save, RESULT_OK, null);
        assertTrue(filter.isFinishing());
    }

    // Nothing to apply (cancel, 原图, no light, no text; empty text is refused) closes the tool without a result.
    @Test
    public void toolsWithNothingToApplyCloseWithoutAResult() throws Exception {
        Class<?>[] tools = {PsRotateActivity.class, PsFilterActivity.class, PsLightActivity.class, PsTxtActivity.class};
        // Positions i + 1 are rotate (1), filter (2), light (3) and text (4); all four share the
        // one hub this test builds.
        for (int i = 0; i < 4; i++) {
            Activity tool = open(i + 1, tools[i].asSubclass(Activity.class));
            Bitmap original = shown(hub, image_update);
            if (i == 3) {
                await(() -> ((RecyclerView) tool.findViewById(recycler_typeface)).getChildCount() > 0);
                // Empty text must be refused with a toast while the input dialog stays open.
                write((PsTxtActivity) tool, "");
                assertEquals("请输入文字！", ShadowToast.getTextOfLatestToast());
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
            // Rotate is left through its cancel button at top_bar_left_image, the others through
            // ✓. The hub must still show the same bitmap object.
            assertSame(original, back(tool, i == 0 ? top_bar_left_image : top_bar_right_image, RESULT_CANCELED));
            // The step-back button stays disabled, so no entry was added to the history.
            assertFalse(hub.findViewById(qib_redo).isEnabled());
        }
    }

    // Before the picture has loaded (here it never does), the hub's tools and save and the filter's ✓ start nothing.
    @Test
    public void nothingStartsBeforeThePictureLoads() {
        String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath();
        // Assigned directly rather than through hub(), because this path is never written and the
        // picture never loads.
        hub = build(PsActivity.class, new Intent().putExtra("Picture", missing));
        tap(hub.findViewById(recycler_ps), 0);
        click(hub, top_bar_right_image);
        assertNull(shadowOf(hub).getNextStartedActivityForResult());
        PsFilterActivity filter = build(PsFilterActivity.class, new Intent().putExtra("Picture", missing));
        click(filter, top_bar_right_image);
        assertNull(shadowOf(filter).getNextStartedActivityForResult());
    }

    // Without a picture the hub, the tools and the save screen close.
    @Test
    public void screensWithoutAPictureClose() {
        // Both static holders are emptied so that no screen can fall back on an earlier test's
        // bitmap.
        PictureHolder.pictureBitmap = PictureHolder.saveBitmap = null;
        for (Class<? extends Activity> cls : Arrays.asList(PsActivity.class, PsCropActivity.class, PsRotateActivity.class,
                PsFilterActivity.class, PsLightActivity.class, PsTxtActivity.class, PsSaveActivity.class)) {
            assertTrue(cls.getName(), build(cls, new Intent()).isFinishing());
        }
    }
}
