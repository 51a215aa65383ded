/*
 * Wraps one shared Mixpanel client for analytics. setup creates the client, identifies it with a
 * per-device user id from UUIDUtil and turns on push handling, and the other methods then send
 * named events. Most events carry one string property built by the private track helper. The
 * unlock and purchase events also register a lasting "Unlocked Status" super property. setup must
 * run before any other method, because the client field stays null until then.
 */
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
     * Shared by every method and assigned only in setup.
     */
    private static MixpanelAPI mixpanel;

    public static void flush() {
        mixpanel.flush();
    }

    public static void setup(Context context) {
        Timber.d("setup with token");

        mixpanel = MixpanelAPI.getInstance(context, MIX_PANEL_TOKEN);
        MixpanelAPI.People people = mixpanel.getPeople();
        // The id is read from preferences, or generated and stored on first use, so a device keeps
        // the same identity across launches.
        String uniqueUserId = UUIDUtil.getUniqueUserId(context);
        Timber.d("UUID: " + uniqueUserId);
        people.identify(uniqueUserId);
        people.initPushHandling(GCM_ID);
    }

    public static void trackSearch(String searchTerm) {
        track("Search Term", searchTerm, "Searched Term");
    }

    /**
     * The destination goes into the event name, such as "Viewed Videos", and the source goes into
     * the property.
     */
    public static void  trackViewedScreen(String from, String to) {
        track("Source Screen", from, "Viewed " + to);
    }

    /**
     * Sends trackName with a one-entry property object. For example, trackSearch("cpr") sends the
     * event "Searched Term" with {"Search Term": "cpr"}. A JSON error is logged and that event is
     * not sent.
     */
    private static void track(String key, String value, String trackName) {
        Timber.d(key + ":" + value + " - " + trackName);
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            mixpanel.track(trackName, properties);
        } catch (JSONException e) {
            Timber.e(e, "track");
        }
    }

    /**
     * Super properties are attached to each later event from this client. Events stay tagged
     * "Unlocked" until trackAppBought overwrites the same key with "Bought".
     */
    public static void trackAppUnlocked() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("Unlocked Status", "Unlocked");
            mixpanel.registerSuperProperties(properties);
            mixpanel.track("Unlocked App", null);
        } catch (JSONException e) {
            Timber.e(e, "sendDidUnlockApp");
        }
    }

    public static void trackFavorited(String source) {
        track("Screen", source, "Favorited");
    }

    public static void trackAppBought() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("Unlocked Status", "Bought");
            mixpanel.registerSuperProperties(properties);
            mixpanel.track("Bought App", null);
        } catch (JSONException e) {
            Timber.e(e, "sendDidBuyApp");
        }
    }

    public static void trackUnfavorited(String from) {
        track("Screen", from, "UnFavorited");
    }

    public static void trackSupportEmailSent() {
        Timber.d("Sent Support Email");
        // The null property argument sends the event with only the registered super properties.
        mixpanel.track("Sent Support Email", null);
    }

    public static void trackAppShared(String from) {
        track("Source Screen", from, "Shared App");
    }


    public static void trackSneakPeekTapped() {
        Timber.d("Tapped Sneak Peek");
        mixpanel.track("Tapped Sneak Peek", null);
    }
}
