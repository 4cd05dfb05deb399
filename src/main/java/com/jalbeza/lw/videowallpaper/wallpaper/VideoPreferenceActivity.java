/*
 * Runs the live wallpaper's settings screen, built from the wallpaper settings XML. onCreate wires
 * three preferences: the video list, whose choice is stored under PREF_SELECTED_VIDEO and shown as
 * its summary; a See more entry that opens the video preview screen; and the double-tap shortcut
 * switch stored under prefSettingsShortcut. A download task fills the recommendedApps category.
 * Back normally leaves only after an interstitial, but when the launching intent carries the
 * SKIP_ADS action the screen just finishes. The ads manager is given each pause, resume and
 * destroy call.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;
import com.camocode.android.crosspromo.AdLocations;
import com.camocode.android.crosspromo.DownloadAdsTask;
import com.camocode.android.crosspromo.OnCrossClickListener;
import com.camocode.android.crosspromo.OnCrossViewListener;
import com.camocode.android.crosspromo.domain.LinkedAd;
import com.jalbeza.lw.videowallpaper.Const;
import com.jalbeza.lw.videowallpaper.R;
import com.jalbeza.lw.videowallpaper.VideoPreviewActivity;
import com.jalbeza.lw.videowallpaper.preferences.CustomListPreference;
import com.jalbeza.lw.videowallpaper.preferences.SeeMorePreference;
import com.crashlytics.android.a_2;
import com.crashlytics.android.c.b_2;

import e.a.a.a.c_2;

public class VideoPreferenceActivity extends PreferenceActivity implements Const {

    /**
     * Set only in onCreate, when the launching intent's action is the SKIP_ADS string that the
     * wallpaper's double-tap shortcut sends.
     */
    boolean mSkipAds = false;
    /**
     * Default shared preferences, assigned in onCreate before any listener is registered; the
     * wallpaper service reads and writes the same store.
     */
    SharedPreferences prefs;
    private AdsManager adsManager;


    /**
     * Stores the chosen entry value itself, not its label, as PREF_SELECTED_VIDEO and then
     * relabels the summary; returning true lets the list also save its own value.
     */
    private Preference.OnPreferenceChangeListener selectVideoPreferenceListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d("videowallpaper", "New Value: " + newValue);
            prefs.edit().putString("PREF_SELECTED_VIDEO", newValue.toString()).apply();
            setLabelForCutomListPreferenece(preference, newValue);
            return true;
        }
    };

    /**
     * Maps a value back to its visible label by walking entries and entryValues by the same index,
     * with entries.length as the bound. The match ignores case, so a value "background 1" selects
     * the entry whose value is "Background 1". With no match the label stays empty and the summary
     * is cleared.
     */
    private void setLabelForCutomListPreferenece(Preference preference, Object newValue) {
        ListPreference pref = (ListPreference) preference;
        CharSequence entryValues[] = pref.getEntryValues();
        CharSequence entries[] = pref.getEntries();
        CharSequence label = "";
        // find the entry for that value
        for (int i = 0; i < entries.length; i++) {
            CharSequence entryForI = entries[i];
            CharSequence eValueI = entryValues[i];
            Log.i("videowallpaper", "Setting: " + entryForI + " val: " + eValueI);
            if (eValueI.toString().equalsIgnoreCase(newValue.toString())) {
                label = entryForI.toString();
                break;
            }

        }
        // set the summary text
        preference.setSummary(label);
    }


    /**
     * The screen finishes only from the listener's startAction, so leaving waits on the ads
     * manager calling back.
     */
    protected void loadInterstitialEnd() {

        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {
                finish();
            }
        });

    }

    /***
     * We use this to show ad on back press.
     */
    @Override
    public void onBackPressed() {

        // super is not called. Opened through the shortcut, Back closes the screen at once;
        // otherwise only through the interstitial listener.
        if (mSkipAds) {
            finish();
        } else {
            loadInterstitialEnd();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_2.a(this, new a_2(), new b_2());

        adsManager = new AdsManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Must run before the findPreference calls below, which cast by key, so the XML has to
        // define select_video as a CustomListPreference, see_more as a SeeMorePreference and
        // recommendedApps as a category.
        addPreferencesFromResource(R.xml.wallpapper_settings);

        // getAction returns null when the intent sets no action, hence the null check before
        // equals.
        String action = getIntent().getAction();
        if (action != null) {
            if (action.equals("com.jalbeza.lw.videowallpaper.wallpaper.SKIP_ADS")) {
                mSkipAds = true;
            }
        }

        CustomListPreference pref = (CustomListPreference) getPreferenceScreen().findPreference("select_video");
        pref.setOnPreferenceChangeListener(selectVideoPreferenceListener);
        // The summary first shows the raw stored value, "Background 1" when nothing is saved, not
        // an entry label; the selection listener later replaces it with the label.
        String selectedVideo = prefs.getString("PREF_SELECTED_VIDEO", "Background 1");
        pref.setSummary(selectedVideo);
        CharSequence[] entryValues = pref.getEntryValues();
        // index ends at the position of the first entry value equal to the stored one, compared
        // case-sensitively unlike the summary lookup; if the stored value is the second entry
        // value, the loop stops with index 1 and that entry is checked.
        int index = 0;
        for (CharSequence e : entryValues) {
            if (e.toString().equals(selectedVideo)) {
                break;
            }
            index++;
        }
        pref.setValueIndex(index);

        PreferenceCategory categAds = (PreferenceCategory) getPreferenceScreen().findPreference("recommendedApps");
        // The task is handed the category to fill and this screen's ad location, then started with
        // execute.
        final DownloadAdsTask task = new DownloadAdsTask(categAds, this, AdLocations.wallapaper_settings);
        task.setOnCrossClickListener(new OnCrossClickListener() {
            public void onItemClick(LinkedAd item) {
            }
        });
        task.setOnCrossViewListener(new OnCrossViewListener() {
            public void onItemView(LinkedAd item) {
            }
        });
        task.execute();


        SeeMorePreference seeMorePerf = (SeeMorePreference) getPreferenceScreen().findPreference("see_more");
        seeMorePerf.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(VideoPreferenceActivity.this, VideoPreviewActivity.class);
                startActivity(intent);
                // Returning false leaves the click unhandled, so the preference's own click
                // handling still runs after the preview is started.
                return false;
            }
        });

        Preference shortcutPerf = getPreferenceScreen().findPreference("prefSettingsShortcut");
        // The default comes from the stored flag, true when never saved, the same default the
        // wallpaper's double-tap check uses.
        shortcutPerf.setDefaultValue(prefs.getBoolean("prefSettingsShortcut", true));
        shortcutPerf.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Saves the switch under the key the wallpaper reads on double-tap; returning true
                // also lets the preference persist the new value.
                prefs.edit().putBoolean("prefSettingsShortcut", (Boolean) newValue).apply();
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The ads manager is told before the superclass on destroy and pause, while onResume calls
        // the superclass first.
        adsManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adsManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
    }
}
