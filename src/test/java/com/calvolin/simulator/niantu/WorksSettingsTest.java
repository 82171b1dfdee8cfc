/*
 * Robolectric tests cover the works page's stepping and image preview, the settings page's
 * feedback and its two web pages, and the save screen's storage-permission path. Each test starts
 * with a new default EventBus. ScriptLog is a WebView shadow that records scripts instead of
 * running them, and only the settings test installs it. preview() builds the preview library's
 * activity from the intent a tap produced and waits for its image, and assertShows() checks that
 * this image is the bundled asset.
 */
package com.calvolin.simulator.niantu;

import static com.calvolin.simulator.niantu.TestSupport.find;
import static com.calvolin.simulator.niantu.TestSupport.item;
import static com.calvolin.simulator.niantu.TestSupport.page;
import static com.calvolin.simulator.niantu.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.calvolin.simulator.niantu.activity.FeedbackActivity;
import com.calvolin.simulator.niantu.activity.PrivacyActivity;
import com.calvolin.simulator.niantu.activity.PsSaveActivity;
import com.calvolin.simulator.niantu.fragment.SettingFragment;
import com.calvolin.simulator.niantu.fragment.Tab3Frament;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WorksSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshEventBus() throws Exception {
        TestSupport.freshEventBus();
    }

    /**
     * Records each script in a static list shared by all WebViews; the callback is never called,
     * so nothing waits on a script result.
     */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
        }
    }

    /**
     * Image loading is asynchronous, so this waits until the first visible ImageView, found
     * children-first, has a drawable.
     */
    static ViewPager preview(Intent intent) throws Exception {
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ViewPager pager = find(preview.getWindow().getDecorView(), ViewPager.class, null);
        TestSupport.await(() -> find(pager, ImageView.class, null).getDrawable() != null);
        return pager;
    }

    /**
     * Reads one pixel at the same coordinates in the asset and in the shown bitmap, at half the
     * width and a third of the height; a 200×300 asset gives (100, 100). The pager must also hold
     * exactly one page, as a big-image tap previews only that work.
     */
    void assertShows(ViewPager pager, String work) throws Exception {
        Bitmap shown = ((BitmapDrawable) find(pager, ImageView.class, null).getDrawable()).getBitmap();
        try (InputStream in = app.getAssets().open("works/" + work)) {
            Bitmap asset = BitmapFactory.decodeStream(in);
            int x = asset.getWidth() / 2, y = asset.getHeight() / 3;
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals(asset.getPixel(x, y), shown.getPixel(x, y));
        }
    }

    // Job 7: previous/next step the big image, with toasts at both ends; image and grid taps open the preview there.
    @Test
    public void worksStepWithEdgeToastsAndOpenThePreviewAtTheImage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 is the works page.
        View works = page(main, 2, Tab3Frament.class);
        ImageView big = works.findViewById(R.id.img);
        TestSupport.await(() -> big.getDrawable() != null);
        tap(main, works.findViewById(R.id.next));
        tap(main, works.findViewById(R.id.next));
        assertEquals(0, ShadowToast.shownToastCount());
        // Two next taps bring no toast and the third shows the last-image toast; the preview
        // showing work_08 confirms the end of the list.
        tap(main, works.findViewById(R.id.next));
        assertEquals("已经是最后一张", ShadowToast.getTextOfLatestToast());
        assertShows(preview(tap(main, big)), "work_08.png");
        // Seven up taps walk back from work_08 to work_01 with the toast count unchanged; the
        // eighth shows the first-image toast.
        for (int i = 0; i < 7; i++) {
            tap(main, works.findViewById(R.id.up));
        }
        assertEquals(1, ShadowToast.shownToastCount());
        tap(main, works.findViewById(R.id.up));
        assertEquals("已经是第一张", ShadowToast.getTextOfLatestToast());
        assertShows(preview(tap(main, big)), "work_01.png");
        // A grid tap instead previews all eight works, opened at the tapped position.
        ViewPager pager = preview(tap(main, item(works.findViewById(R.id.list1), 1)));
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    // Job 8: feedback thanks and closes; the two pages load their HTML and, once loaded, get company and app name.
    @Test
    @Config(shadows = ScriptLog.class)
    public void settingsOpenFeedbackAndTheTwoPagesFilledByTheirScripts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = page(main, 3, SettingFragment.class);
        // The intent the feedback row started is used to build the screen, so it receives exactly
        // what MainActivity sent.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, tap(main, me.findViewById(R.id.feedback))).setup().get();
        feedback.findViewById(R.id.top_bar_right_text).performClick();
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // Each row holds the clickable row id, the expected top-bar title and the asset file the
        // page loads.
        Object[][] pages = {{R.id.layoutPrivacy, "隐私政策", "privacy_policy.html"}, {R.id.policy, "用户协议", "user_agreement.html"}};
        for (Object[] page : pages) {
            Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, tap(main, me.findViewById((int) page[0]))).setup().get();
            assertEquals(page[1], ((QMUITopBarLayout) privacy.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
            WebView web = privacy.findViewById(R.id.pwWebView);
            assertEquals("file:///android_asset/" + page[2], shadowOf(web).getLastLoadedUrl());
            // Robolectric's WebView loads nothing, so onPageFinished is called by hand; the list
            // is cleared first so that only this call's scripts remain.
            ScriptLog.scripts.clear();
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            // Exactly two scripts, in this order, each passing a string resource in single quotes.
            assertEquals(Arrays.asList("setCompany('" + app.getString(R.string.companyname) + "')",
                    "textModify('" + app.getString(R.string.app_name) + "')"), ScriptLog.scripts);
            // The "\\A" delimiter reads the whole asset as one token, so both JavaScript functions
            // the scripts call can be checked to exist in the HTML.
            String html = new Scanner(app.getAssets().open((String) page[2]), "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("function setCompany(") && html.contains("function textModify("));
        }
    }

    // 保存 with storage granted goes on; refused, the dialog shows once, 是 opens the settings, the return arrives.
    @Test
    public void saveGoesOnWhenGrantedAndOffersTheSettingsWhenRefused() throws Exception {
        // The save screen writes whatever bitmap is held here; an 8×8 blank one is enough.
        PictureHolder.saveBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        PsSaveActivity granted = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        granted.findViewById(R.id.tv_save).performClick();
        TestSupport.await(granted::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Marks this app's all-files-access op as ignored, which the save screen then treats as
        // refused.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        PsSaveActivity refused = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(refused);
        // Shown dialogs pile up over the whole test, so only the count added after this point is
        // checked.
        int dialogs = ShadowDialog.getShownDialogs().size();
        refused.findViewById(R.id.tv_save).performClick();
        // The first tap skips the dialog and asks the system's all-files-access settings for a
        // result.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.getAction());
        // A cancelled return adds exactly one dialog and leaves the screen open.
        shadow.receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(refused.isFinishing());

        // Tapping "是" asks the settings screen again, this time with request code 1025.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "是").performClick();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(1025, settings.requestCode);
        // The result handler only prints, so System.out is captured around it and restored before
        // the check.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        System.setOut(out);
        assertTrue(printed.toString().contains("turnSystemPermissionBack"));
    }
}
