/*
 * Runs as a Robolectric JUnit test but asserts nothing. It binds the service and shows an engine
 * through WallpaperHost, then prints the raw video name and the player's looping and playing
 * flags. It then sends a double tap and prints the activity that the tap started, if any.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: shows the wallpaper as the picker does, double-taps it and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerExample {

    @Test
    public void run() throws Exception {
        WallpaperHost host = new WallpaperHost();
        MediaPlayer player = host.player();
        System.out.println("Shown: plays " + host.video(player) + ", looping " + player.isLooping()
                + ", playing " + player.isPlaying());
        host.doubleTap();
        // getNextStartedActivity gives null when nothing was started, for example with the
        // settings shortcut off, hence the "nothing" branch.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Double-tap started: " + (started == null ? "nothing"
                : started.getComponent().getClassName() + " with action " + started.getAction()));
    }
}
