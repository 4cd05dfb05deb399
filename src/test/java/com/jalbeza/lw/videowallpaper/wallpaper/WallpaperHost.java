/*
 * Lets tests act as the host that shows a live wallpaper. The constructor makes Robolectric's
 * media player accept the raw videos and attaches a first engine. Tests then call doubleTap,
 * player and video on the current engine. State is the service, created once per host, and the
 * engine field, which each attach replaces. Work the engine posts to the main looper runs only in
 * idle(), so each step ends with it.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.jalbeza.lw.videowallpaper.R;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the live-wallpaper picker's part: binds the service, attaches an engine and drives it.
 */
class WallpaperHost {

    /** Robolectric leaves the display's committed state unknown, which hides the engine again. */
    @Implements(Display.class)
    public static class DisplayOn extends ShadowDisplay {
        /**
         * Only getCommittedState is replaced; every other Display call keeps ShadowDisplay's
         * behaviour.
         */
        @Implementation
        protected int getCommittedState() {
            return Display.STATE_ON;
        }
    }

    /**
     * setupService creates the service and runs onCreate, so onBind can be called at once.
     */
    final VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
    /**
     * Set by the connection's attachEngine callback during attach(); null until the first attach
     * has idled.
     */
    IWallpaperEngine engine;

    /** Binds the service and attaches a shown engine. */
    WallpaperHost() throws Exception {
        // Robolectric plays no media: it is told each source is a one-second clip, named by offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        // MediaInfo(1000, 0) gives every source a 1000 ms duration and no preparation delay, so
        // preparing finishes on the next idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        attach();
    }

    /** Attaches another engine to the service and shows it. */
    void attach() throws Exception {
        IWallpaperService wallpaper = IWallpaperService.Stub.asInterface(
                service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        // Arguments: connection, window token, wallpaper window type, not a preview, desired 1080
        // by 1920, empty padding, default display, system wallpaper, no description.
        wallpaper.attach(new IWallpaperConnection.Default() {
            @Override
            public void attachEngine(IWallpaperEngine attached, int displayId) {
                engine = attached;
            }
        }, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, 1080, 1920, new Rect(),
                Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // The engine is created and reported by messages posted to the main looper, so engine
        // stays unset until this idle.
        idle();
        // Showing the engine starts its player, so player() is meaningful only after this.
        engine.setVisibility(true);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void doubleTap() throws Exception {
        // Every event shares this down time, and event times step by 60 ms (0, 60, 120, 180), so
        // the two taps read as a double tap.
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Each event is at (100, 100) with no meta state; idling after each lets the engine
            // handle it before the next.
            engine.dispatchPointer(MotionEvent.obtain(now, now + 60 * i, actions[i], 100, 100, 0));
            idle();
        }
    }

    MediaPlayer player() {
        // Goes through the binder wrapper's mEngine to the engine's private player field, so it
        // returns the current engine's player, or null.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "mEngine"), "player");
    }

    /** The name of the raw video the player was given. */
    String video(MediaPlayer player) {
        // The transform records sources as "offset N", so each raw video is told apart by its
        // start offset in the package.
        Resources res = service.getResources();
        for (int id : new int[]{R.raw.background1, R.raw.background2, R.raw.background3}) {
            // Rebuilds the "offset N" string the transform produced for this resource and compares
            // it with the player's source.
            DataSource source = DataSource.toDataSource("offset " + res.openRawResourceFd(id).getStartOffset());
            if (source.equals(shadowOf(player).getDataSource())) {
                return res.getResourceEntryName(id);
            }
        }
        // Null when the player's source is none of the three raw videos.
        return null;
    }
}
