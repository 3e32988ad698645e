/*
 * Shows a consent dialog that cannot be dismissed by back or outside taps, and on OK writes a true
 * flag to a private preferences file; later calls find the flag and return without showing
 * anything.
 */
package com.football2018.americansport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.qualatia.nfl.R;

/** Asks for the player's GDPR consent once; the answer is saved. */
public class ApGDPRInitializer {
    private static final String PREFS = "ap_gdpr";
    private static final String CONSENT = "consent";
    private static ApGDPRInitializer instance;

    public static synchronized ApGDPRInitializer getInstance() {
        if (instance == null)
            instance = new ApGDPRInitializer();
        return instance;
    }

    public void initAndShowApGdpr(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing flag reads as false, so the dialog comes back on every call until OK has been
        // tapped once.
        if (prefs.getBoolean(CONSENT, false))
            return;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.gdpr_consent)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> prefs.edit().putBoolean(CONSENT, true).commit())
                .show();
    }
}
