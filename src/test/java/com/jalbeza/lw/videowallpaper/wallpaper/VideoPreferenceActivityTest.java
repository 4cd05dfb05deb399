/*
 * Drives VideoPreferenceActivity through Robolectric and checks the settings round trip. A pick in
 * the video list is saved under PREF_SELECTED_VIDEO and comes back as summary and value on a
 * reopened screen. That saved name is what both the wallpaper engine, through WallpaperHost, and
 * VideoPreviewActivity play. Other tests cover the shortcut checkbox, the see-more entry and the
 * back key.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.jalbeza.lw.videowallpaper.R;
import com.jalbeza.lw.videowallpaper.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPreferenceActivityTest {

    /**
     * The same default preferences the activity writes, so the assertions read what the screen
     * saved.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private VideoPreferenceActivity open() {
        // setup() runs create, start, post-create, resume and visible, so preferences are inflated
        // and their listeners bound before findPreference.
        return Robolectric.buildActivity(VideoPreferenceActivity.class).setup().get();
    }

    @Test
    public void theChosenVideoIsSavedShownPreselectedAndPlayed() throws Exception {
        VideoPreferenceActivity activity = open();
        ListPreference list = (ListPreference) activity.findPreference("select_video");
        list.performClick(activity.getPreferenceScreen());
        // Runs the work posted to the main looper, so the dialog is fully shown before its
        // ListView is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) list.getDialog()).getListView();
        // Position 2 is the third entry; with entries ordered Background 1 to 3 this picks
        // "Background 3", the value the assertions expect.
        items.performItemClick(null, 2, 2);
        // Lets the click's dismissal and the save it triggers run before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Background 3", prefs.getString("PREF_SELECTED_VIDEO", null));
        assertEquals("Background 3", list.getSummary());

        // A fresh activity must rebuild summary and value from the stored preference, not from the
        // first screen's object.
        ListPreference reopened = (ListPreference) open().findPreference("select_video");
        assertEquals("Background 3", reopened.getSummary());
        assertEquals("Background 3", reopened.getValue());
        // A new host binds the service anew, so its engine reads the saved name; background3
        // confirms VideoHelper's mapping end to end.
        WallpaperHost host = new WallpaperHost();
        assertEquals("background3", host.video(host.player()));
    }

    @Test
    public void theSavedNameIsPreselectedAndTheLabelFoundWhateverItsCase() {
        prefs.edit().putString("PREF_SELECTED_VIDEO", "Background 2").apply();
        ListPreference list = (ListPreference) open().findPreference("select_video");
        assertEquals("Background 2", list.getValue());

        // The listener is called directly with a lower-case name; the expected "Background 3"
        // means the label lookup ignores case, unlike VideoHelper's exact match.
        list.getOnPreferenceChangeListener().onPreferenceChange(list, "background 3");
        assertEquals("Background 3", list.getSummary());
    }

    @Test
    public void theShortcutSwitchIsSaved() {
        VideoPreferenceActivity activity = open();
        CheckBoxPreference shortcut = (CheckBoxPreference) activity.findPreference("prefSettingsShortcut");
        // Checked with nothing saved, so the switch defaults to on.
        assertTrue(shortcut.isChecked());
        shortcut.performClick(activity.getPreferenceScreen());
        // Each click toggles and saves at once; giving getBoolean the opposite default ensures the
        // stored value, not the fallback, passes.
        assertFalse(prefs.getBoolean("prefSettingsShortcut", true));
        shortcut.performClick(activity.getPreferenceScreen());
        assertTrue(prefs.getBoolean("prefSettingsShortcut", false));
    }

    @Test
    public void seeMoreOpensThePreviewThatLoopsTheChosenVideo() {
        prefs.edit().putString("PREF_SELECTED_VIDEO", "Background 2").apply();
        VideoPreferenceActivity activity = open();
        activity.findPreference("see_more").performClick(activity.getPreferenceScreen());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());

        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // The preview passes the VideoView itself to setContentView, so it is the content frame's
        // first child.
        VideoView video = (VideoView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView shown = shadowOf(video);
        // The URI ends in the numeric id of background2, the id VideoHelper gives "Background 2".
        assertEquals("android.resource://com.jalbeza.lw.videowallpaper/" + R.raw.background2, shown.getVideoURIString());
        // START records that start() was asked for; Robolectric plays nothing.
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
        // No real player is prepared, so the test calls the prepared listener with a fresh
        // MediaPlayer and checks looping was switched on.
        MediaPlayer player = new MediaPlayer();
        shown.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    @Test
    public void opensWithNoRecommendedAppsAndBackClosesItThroughTheInterstitial() {
        VideoPreferenceActivity activity = open();
        // The recommended-apps category is expected to hold no entries here.
        assertEquals(0, ((PreferenceCategory) activity.findPreference("recommendedApps")).getPreferenceCount());
        activity.onBackPressed();
        // Back must reach finish() through the interstitial's listener for the activity to be
        // finishing.
        assertTrue(activity.isFinishing());
    }
}
