/*
 * Robolectric tests of the home page's video entries and of SimplePlayer. assertOpens checks that
 * an intent targets SimplePlayer and carries the video's title under "title" and its url under
 * "rawId". The tests tap items in the first page's lists, then run the player against
 * ShadowMediaPlayer to check its title, playback state, full-screen back handling and release on
 * destroy. A third test finishes PsRotateActivity next to a live MainActivity and requires
 * MainActivity to start nothing.
 */
package com.calvolin.simulator.niantu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.calvolin.simulator.niantu.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.calvolin.simulator.niantu.activity.PsRotateActivity;
import com.calvolin.simulator.niantu.activity.SimplePlayer;
import com.calvolin.simulator.niantu.entity.VideoModel;
import com.calvolin.simulator.niantu.fragment.HomeFrament;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeVideoTest {
    @Before
    public void freshEventBus() throws Exception {
        TestSupport.freshEventBus();
    }

    /**
     * The url is expected under "rawId".
     */
    static void assertOpens(Intent intent, VideoModel video) {
        assertEquals(SimplePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.title, intent.getStringExtra("title"));
        assertEquals(video.url, intent.getStringExtra("rawId"));
    }

    // Job 3: grid and cover-flow taps open the player with that video, the start button the fixed one.
    @Test
    public void homeTapsOpenThePlayerWithThatVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, 0, HomeFrament.class);
        // list1 is expected to follow VideoModel.getVideos1 and vrclow VideoModel.getVideos, with
        // the tapped index mapping to the same index in the list.
        assertOpens(tap(main, item(home.findViewById(R.id.list1), 1)), VideoModel.getVideos1().get(1));
        assertOpens(tap(main, item(home.findViewById(R.id.vrclow), 2)), VideoModel.getVideos().get(2));
        Intent fixed = tap(main, home.findViewById(R.id.start));
        assertEquals("创意粘土DIY，教你学会如何动手做一只可爱的大象，非常简单", fixed.getStringExtra("title"));
        assertTrue(fixed.getStringExtra("rawId").startsWith("https://vd2.bdstatic.com/mda-jaumak8sacpuk3mh/"));
    }

    // Job 4: the player shows the title and plays the URL; back leaves full screen first; closing releases it.
    @Test
    public void playerPlaysTheUrlAndBackLeavesFullScreenFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = tap(main, item(page(main, 0, HomeFrament.class).findViewById(R.id.list1), 0));
        VideoModel video = VideoModel.getVideos1().get(0);
        // Registers media of 60000 ms with no preparation delay for the url, so the shadow player
        // can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> media = new ArrayList<>();
        // Collects every shadow player created, so media.get(0) is the first one the player screen
        // builds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media.add(shadow));

        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer player = controller.get();
        // Runs pending main-looper work so preparation and start have happened before the checks.
        idle();
        assertEquals(video.title, ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.get(0).getState());
        NiceVideoPlayer view = player.findViewById(R.id.video_player);
        // Finds the TextView labelled "全屏" inside the player view and clicks it.
        find(view, TextView.class, "全屏").performClick();
        assertTrue(view.isFullScreen());
        // The first back press only leaves full screen; the activity must keep running.
        player.onBackPressed();
        assertFalse(view.isFullScreen() || player.isFinishing());
        player.findViewById(R.id.top_bar_left_image).performClick();
        assertTrue(player.isFinishing());
        // Pause, stop and destroy must release the player, seen as state END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, media.get(0).getState());
    }

    // The ad stand-in's close event runs onAdFinished only in the screen that asked.
    @Test
    public void adFinishReachesOnlyTheScreenThatAsked() {
        // An 8×8 bitmap in PictureHolder lets PsRotateActivity start with a picture to work on.
        PictureHolder.pictureBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, 0, HomeFrament.class);
        Activity rotate = Robolectric.buildActivity(PsRotateActivity.class).setup().get();
        // The home tap must still open the player while the rotate screen exists.
        assertOpens(tap(main, item(home.findViewById(R.id.list1), 0)), VideoModel.getVideos1().get(0));
        assertFalse(rotate.isFinishing());
        // Its confirm button must finish the screen with RESULT_OK.
        tap(rotate, rotate.findViewById(R.id.top_bar_right_image));
        assertTrue(rotate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rotate).getResultCode());
        // Any activity started from MainActivity here would mean it also reacted to the rotate
        // screen's finish.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
