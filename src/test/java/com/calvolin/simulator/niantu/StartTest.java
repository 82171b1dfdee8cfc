/*
 * Robolectric tests drive the start screen's consent dialog and the main screen's tabs and tools
 * through real clicks and touches. They read where each screen would go from the activity shadow's
 * started intents, without launching those screens. start() builds a fresh StartActivity. The
 * first test relies on agreement lasting across two builds within one test, and the second on a
 * refusal bringing the dialog back. collectTabs() finds the QMUI tab views, and tap() sends one a
 * down/up touch pair and drains the main looper, so the page change has run before assertions read
 * it.
 */
package com.calvolin.simulator.niantu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calvolin.simulator.niantu.activity.JigsawModelActivity;
import com.calvolin.simulator.niantu.activity.MaskActivity;
import com.calvolin.simulator.niantu.activity.PickerMediaActivity;
import com.calvolin.simulator.niantu.activity.StartActivity;
import com.calvolin.simulator.niantu.entity.MediaModel;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * setup() takes the activity through create, start and resume, so any dialog it shows while
     * starting is already up when this returns.
     */
    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void agreeingOpensTheMainScreenAndIsRemembered() {
        StartActivity activity = start();
        // The latest dialog is taken to be the consent dialog; the cast requires it to be an
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up work may be posted, so the looper is drained before the started
        // intent and finishing state are read.
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Still one shown dialog after a second build proves the agreement was remembered: the
        // second StartActivity goes straight to MainActivity without asking.
        StartActivity again = start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesAndAsksAgainNextTime() {
        StartActivity activity = start();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Refusing starts no screen at all; the activity only finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());

        start();
        // Two shown dialogs, the refused one plus a new one, show that the refusal was not
        // remembered.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tabsSwitchThePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        List<QMUITabView> tabs = new ArrayList<>();
        collectTabs(main.findViewById(R.id.tabs), tabs);
        assertEquals(5, tabs.size());
        // One view id from each page, in tab order, used to prove that the page for a tab is
        // really on screen.
        int[] pageLayouts = {R.id.vrclow, R.id.diy, R.id.img, R.id.tool_ps, R.id.feedback};
        // Walking from the last tab down means every tap changes the page; starting at 0 would
        // first tap the tab already selected.
        for (int i = 4; i >= 0; i--) {
            tap(tabs.get(i));
            assertEquals(i, pager.getCurrentItem());
            View page = main.findViewById(pageLayouts[i]);
            // isShown is true only if the view and all its ancestors are visible, so an off-screen
            // pager page fails here.
            assertTrue(page != null && page.isShown());
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void toolsTabPicksAPictureThenOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        List<QMUITabView> tabs = new ArrayList<>();
        collectTabs(main.findViewById(R.id.tabs), tabs);
        // Tab index 3 is the tools page holding tool_mask, tool_ps and tool_jigsaw.
        tap(tabs.get(3));
        main.findViewById(R.id.tool_mask).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        MediaModel picture = new MediaModel();
        picture.setPath("/sdcard/DCIM/a.jpg");
        ArrayList<MediaModel> picked = new ArrayList<>(Collections.singletonList(picture));
        // The picker's reply arrives with result code 1000 and the picked list under
        // "PickerMediaOptions"; MainActivity answers by starting MaskActivity with that picture's
        // path as "Picture".
        shadowOf(main).receiveResult(pick, 1000, new Intent().putParcelableArrayListExtra("PickerMediaOptions", picked));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", started.getStringExtra("Picture"));

        main.findViewById(R.id.tool_ps).performClick();
        // A cancelled pick with no data must start nothing, unlike the reply above.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.tool_jigsaw).performClick();
        // The jigsaw tool starts its screen directly, with no picker step first.
        assertEquals(JigsawModelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A View posts its click on ACTION_UP, so the up event comes 50 ms after the down at the
     * centre point, and idling then runs the posted click and the resulting page change.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first in child order, so the list order follows the tab bar's child order; children of
     * a QMUITabView itself are not searched.
     */
    private static void collectTabs(View view, List<QMUITabView> out) {
        if (view instanceof QMUITabView) {
            out.add((QMUITabView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTabs(group.getChildAt(i), out);
            }
        }
    }
}
