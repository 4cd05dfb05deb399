/*
 * Plays a looping video as the live wallpaper. Each engine owns one MediaPlayer: becoming visible
 * calls prepareVideo, which builds a fresh player for the video named by PREF_SELECTED_VIDEO and
 * draws it on the engine's surface, and becoming hidden stops and releases that player, so every
 * showing starts from a new player. Previews before Ice Cream Sandwich draw only the launcher
 * icon. A double tap opens the settings screen with the SKIP_ADS action while the
 * prefSettingsShortcut flag is on, and destroying the engine releases its player.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jalbeza.lw.videowallpaper.Const;
import com.jalbeza.lw.videowallpaper.R;
import com.jalbeza.lw.videowallpaper.helpers.VideoHelper;
import com.crashlytics.android.a_2;
import com.crashlytics.android.c.b_2;

import e.a.a.a.c_2;

public class VideoWallpaperService extends WallpaperService implements Const {

    /**
     * Held by the service, not the engine, so each engine's onCreate replaces it and onTouchEvent
     * of any engine feeds the most recently created detector.
     */
    GestureDetector mGestureDetector;
    @Override
    public Engine onCreateEngine() {
        return new VideoWallpaperServiceEngine();
    }

    private class VideoWallpaperServiceEngine extends Engine {

        /**
         * This engine's own player, apart from any other engine's. Each prepareVideo call
         * replaces it with a new instance.
         */
        MediaPlayer player = null;

        public VideoWallpaperServiceEngine() {
            c_2.a(getApplicationContext(), new a_2(), new b_2());


        }

        /**
         * Any failure while loading or preparing is caught and only logged, leaving player set but
         * not playing. The player is created before the preview check, so even the icon-only path
         * leaves a non-null player for the later release.
         */
        private void prepareVideo() {
            try {
                player = new MediaPlayer();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Old preview surfaces only get the launcher icon instead of the video
                if(isPreview() && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                    SurfaceHolder holder = getSurfaceHolder();
                    Canvas c = null;
                    try {
                        // A null dirty rectangle locks the whole surface; the finally block posts
                        // the frame only when a canvas was obtained.
                        c = getSurfaceHolder().lockCanvas(null);
                        synchronized (holder) {
                            Bitmap mainLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                            c.drawColor(Color.BLACK);
                            c.drawBitmap(mainLogoBitmap, 10, 10, new Paint());
                        }
                    } catch (Exception e) {
                        Log.e("videowallpaper","Failed, to prepare video",e);
                    } finally {
                        if (c != null) holder.unlockCanvasAndPost(c);
                    }
                    // Returns before any data source is set, so nothing plays in this preview.
                    return;
                }
                // The stored name, "Background 1" when never saved, is turned into a raw resource
                // ID by VideoHelper.
                int videoID = VideoHelper.getVideoForBackground(prefs.getString("PREF_SELECTED_VIDEO","Background 1"));
                AssetFileDescriptor afd = getResources().openRawResourceFd(videoID);
                // The video is read out of the package through the descriptor's offset and length;
                // the descriptor is closed once the player has been given them.
                player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
                afd.close();
                player.setDisplay(new VideoSurfaceHolder(getSurfaceHolder()));
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        a_2.a(Log.ERROR, "VideoPlayService", "Error what: " + what + " extra: " + extra);
                        // Returning false reports the error as not handled.
                        return false;
                    }
                });
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Looping is switched on here, once preparation has completed, and then
                        // playback begins.
                        mp.setLooping(true);
                        mp.start();
                    }
                });

                // Synchronous prepare on the calling thread; it blocks until the resource is ready
                // or throws into the catch below.
                player.prepare();
            } catch (Exception e) {
                Log.e("videowallpaper","error",e);
            }
        }


        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Push-buffer type is what older Android versions need for a surface a media player
            // renders to; later versions set it themselves and ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            setTouchEventsEnabled(true);

            mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The shortcut counts as on when the settings screen has never saved it.
                    if(prefs.getBoolean("prefSettingsShortcut", true)) {
                        Intent intent = new Intent(getApplicationContext(), VideoPreferenceActivity.class);
                        // This action makes the settings screen skip its exit interstitial;
                        // NEW_TASK is required because the activity is started from a service
                        // context rather than an activity.
                        intent.setAction("com.jalbeza.lw.videowallpaper.wallpaper.SKIP_ADS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);                    }
                    // The double tap is consumed whether or not the shortcut is on.
                    return true;
                }
            });

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Log.d("videowallpaper", "onDestroy");
            // Guarded because a player exists only after the engine has been visible at least
            // once.
            if(player!=null){
                player.release();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Each event also goes to the shared detector, which recognises the double tap.
            mGestureDetector.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Log.d("videowallpaper", "onVisibilityChanged: " + visible);
            if (visible) {
                // Each time the wallpaper is shown, a new player is built and prepared.
                prepareVideo();
            }else{
                try {
                    // isPlaying can throw IllegalStateException when the player is in an error or
                    // released state, which the catch absorbs; stop is called only while it plays.
                    if (player != null && player.isPlaying()) {
                        player.stop();
                        Log.d("videowallpaper", "Media player stopped...");
                    }
                } catch (IllegalStateException e) {
                    Log.e("videowallpaper", "Media player not playing...",e);
                } finally {
                    // Release runs whether or not stop succeeded, so the player's resources are
                    // freed each time the wallpaper is hidden; the field keeps the released
                    // instance until the next prepareVideo replaces it.
                    if (player != null) player.release();
                }
            }
        }
    }
}
