package com.echo.myatls.util;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MixPanelUtil {

    private static final String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    private static final String GCM_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Set only by setup. Every other method dereferences it, so calling any of them before setup
     * throws NullPointerException.
     */
    private static MixpanelAPI mixpanel;

    public static void flush() {
        mixpanel.a();
    }

    public static void setup(Context context) {
        Timber.a("setup with token");

        mixpanel = MixpanelAPI.a(context, MIX_PANEL_TOKEN);
        MixpanelAPI.People people = mixpanel.a;
        // The id is stored in preferences, so the same value comes back on every launch until they
        // are cleared.
        String uniqueUserId = UUIDUtil.getUniqueUserId(context);
        Timber.a("UUID: " + uniqueUserId);
        people.a(uniqueUserId);
        people.b(GCM_ID);
    }

    public static void trackSearch(String searchTerm) {
        track("Search Term", searchTerm, "Searched Term");
    }

    public static void  trackViewedScreen(String from, String to) {
        track("Source Screen", from, "Viewed " + to);
    }

    /**
     * Sends trackName with a single property. For example, trackViewedScreen("Home", "Search")
     * sends "Viewed Search" with Source Screen = Home. If building the properties fails, the event
     * is skipped.
     */
    private static void track(String key, String value, String trackName) {
        Timber.a(key + ":" + value + " - " + trackName);
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            mixpanel.a(trackName, properties);
        } catch (JSONException e) {
            Timber.c("track", e);
        }
    }

    /**
     * The status property is passed before the event, which has no properties. trackAppBought
     * follows the same order with "Bought".
     */
    public static void trackAppUnlocked() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("Unlocked Status", "Unlocked");
            mixpanel.a(properties);
            mixpanel.a("Unlocked App", null);
        } catch (JSONException e) {
            Timber.c("sendDidUnlockApp", e);
        }
    }

    public static void trackFavorited(String source) {
        track("Screen", source, "Favorited");
    }

    public static void trackAppBought() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("Unlocked Status", "Bought");
            mixpanel.a(properties);
            mixpanel.a("Bought App", null);
        } catch (JSONException e) {
            Timber.c("sendDidBuyApp", e);
        }
    }

    public static void trackUnfavorited(String from) {
        track("Screen", from, "UnFavorited");
    }

    public static void trackSupportEmailSent() {
        Timber.a("Sent Support Email");
        mixpanel.a("Sent Support Email", null);
    }

    public static void trackAppShared(String from) {
        track("Source Screen", from, "Shared App");
    }


    public static void trackSneakPeekTapped() {
        Timber.a("Tapped Sneak Peek");
        mixpanel.a("Tapped Sneak Peek", null);
    }
}
