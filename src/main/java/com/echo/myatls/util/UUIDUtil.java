package com.echo.myatls.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import timber.log.Timber;

public class UUIDUtil {

    private static final String USER_ID_PREFERENCE = "com.echo.myatls.util.MixPanelUtil.USER_ID_PREFERENCE";

    // Builds a device-based id once and caches it in the default preferences
    public static String getUniqueUserId(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String uniqueUserId = prefs.getString(USER_ID_PREFERENCE, null);

        // Null only on the first call or after preferences are cleared.
        if (uniqueUserId == null) {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Prefixing "" turns a null result into "null", so hashCode below never throws.
            // From Android 10 on, or without the phone permission, both calls throw instead, and
            // the ids count as null.
            String tmDevice = "null";
            String tmSerial = "null";
            try {
                tmDevice = "" + tm.getDeviceId();
                tmSerial = "" + tm.getSimSerialNumber();
            } catch (SecurityException e) {
            }

            final String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The high 64 bits come from the Android ID hash. The low 64 bits hold the device id
            // hash shifted up 32 bits, ORed with the SIM serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
            uniqueUserId = deviceUuid.toString();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(USER_ID_PREFERENCE, uniqueUserId);
            // commit writes synchronously, so the id is stored before it is returned.
            editor.commit();

        }

        Timber.d("uniqueUserId " + uniqueUserId);

        return uniqueUserId;

    }
}
