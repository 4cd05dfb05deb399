package com.jalbeza.lw.videowallpaper;

/**
 * Shared by the app's wallpaper and settings classes; they read none of its members yet.
 */
public interface Const {
}
