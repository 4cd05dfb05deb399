/*
 * Checks the engine's player lifecycle through WallpaperHost. A shown engine plays the default
 * video in a loop behind a VideoSurfaceHolder, and hiding or destroying the engine releases that
 * player. A double tap opens settings only while prefSettingsShortcut is on, and a player error is
 * logged under the tag VideoPlayService.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.IWallpaperEngine;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shownPlaysTheDefaultVideoInALoopAndHiddenReleasesIt() throws Exception {
        WallpaperHost host = new WallpaperHost();
        MediaPlayer player = host.player();
        assertEquals("background1", host.video(player));
        // Reading MediaPlayer's private mSurfaceHolder shows setDisplay was given the wrapper, not
        // the engine's raw holder.
        assertTrue(ReflectionHelpers.getField(player, "mSurfaceHolder") instanceof VideoSurfaceHolder);
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());

        // Keeps the first engine, since attach() then points host.engine at a second one.
        IWallpaperEngine shown = host.engine;
        host.attach();
        shown.setVisibility(false);
        host.idle();
        // END is ShadowMediaPlayer's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // host.player() now reads the second engine, whose player still plays, so hiding one
        // engine leaves the other's player alone.
        assertTrue(host.player().isPlaying());
    }

    @Test
    public void destroyedReleasesThePlayer() throws Exception {
        WallpaperHost host = new WallpaperHost();
        host.engine.destroy();
        host.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(host.player()).getState());
    }

    @Test
    public void doubleTapOpensTheSettingsOnlyWhileTheShortcutIsOn() throws Exception {
        WallpaperHost host = new WallpaperHost();
        host.doubleTap();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreferenceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.jalbeza.lw.videowallpaper.wallpaper.SKIP_ADS", started.getAction());
        // Starting an activity from a service's context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // apply() updates the in-memory preferences at once, so the next tap already sees the
        // switch off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefSettingsShortcut", false).apply();
        host.doubleTap();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPlayerErrorReachesTheLog() throws Exception {
        // Feeds what 1 and extra -1004 to the player's error listener; the log line must carry
        // exactly these numbers.
        shadowOf(new WallpaperHost().player()).invokeErrorListener(1, -1004);
        ShadowLog.LogItem line = ShadowLog.getLogsForTag("VideoPlayService").get(0);
        assertEquals(Log.ERROR, line.type);
        assertEquals("Error what: 1 extra: -1004", line.msg);
    }
}
