/*
 * Builds a VideoView in code as the whole content and reads the saved video name from the default
 * shared preferences. It turns that name into a raw resource id through VideoHelper and plays it.
 * Looping is switched on in the prepared callback, because VideoView exposes its MediaPlayer only
 * through such listeners.
 */
package com.jalbeza.lw.videowallpaper;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.VideoView;

import com.jalbeza.lw.videowallpaper.helpers.VideoHelper;

/**
 * Plays the video chosen on the settings screen in a loop.
 */
public class VideoPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        // With nothing saved the name is "Background 1", the same video VideoHelper gives for
        // unknown names.
        String name = PreferenceManager.getDefaultSharedPreferences(this).getString("PREF_SELECTED_VIDEO", "Background 1");
        video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + VideoHelper.getVideoForBackground(name)));
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        // start() may run before preparation ends; VideoView keeps the request and begins playing
        // once prepared.
        video.start();
    }
}
