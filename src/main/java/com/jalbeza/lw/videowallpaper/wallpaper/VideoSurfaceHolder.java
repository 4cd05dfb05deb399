/*
 * Decorates one SurfaceHolder purely by delegation and keeps no state but the wrapped holder.
 * Callbacks added here are registered on, and fire from, that holder. The Surface, frame and
 * canvases returned are the holder's own, so a MediaPlayer given this wrapper draws on the
 * wallpaper's surface.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Hands every call on to the wallpaper engine's holder, except setKeepScreenOn: a wallpaper's
 * holder refuses it, and MediaPlayer.setDisplay calls it.
 */
public class VideoSurfaceHolder implements SurfaceHolder {

    /**
     * Set once in the constructor and never checked; a null holder makes every forwarding call
     * throw NullPointerException.
     */
    private final SurfaceHolder holder;

    public VideoSurfaceHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void addCallback(Callback callback) {
        holder.addCallback(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        holder.removeCallback(callback);
    }

    @Override
    public boolean isCreating() {
        return holder.isCreating();
    }

    @Override
    public void setType(int type) {
        holder.setType(type);
    }

    @Override
    public void setFixedSize(int width, int height) {
        holder.setFixedSize(width, height);
    }

    @Override
    public void setSizeFromLayout() {
        holder.setSizeFromLayout();
    }

    @Override
    public void setFormat(int format) {
        holder.setFormat(format);
    }

    /**
     * The flag is dropped, not stored, so later calls, including from setScreenOnWhilePlaying,
     * change nothing.
     */
    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Canvas lockCanvas() {
        return holder.lockCanvas();
    }

    /**
     * A canvas locked through this wrapper is the holder's, so it may be unlocked through either,
     * as both reach the same surface.
     */
    @Override
    public Canvas lockCanvas(Rect dirty) {
        return holder.lockCanvas(dirty);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public Rect getSurfaceFrame() {
        return holder.getSurfaceFrame();
    }

    @Override
    public Surface getSurface() {
        return holder.getSurface();
    }
}
