/*
 * Stores a session start in preferences as whole seconds since the epoch and measures elapsed
 * seconds from it. With no stored start, the start reads as now, so the duration is 0 until
 * startSession commits one.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.Timer;

public class SessionTracker {

    SharedPreferences.Editor editor;
    Timer timer;
    SharedPreferences prefs;

    public SessionTracker(SharedPreferences sharedPrefs) {

        prefs = sharedPrefs;
        editor = sharedPrefs.edit();
        timer = new Timer();

    }

    public long getSessionStart() {
        return prefs.getLong("timersessionstart", System.currentTimeMillis() / 1000);

    }

    public long getSessionDuration() {
        return (System.currentTimeMillis() / 1000) - getSessionStart();
    }

    public void startSession() {

        editor.putLong("timersessionstart", System.currentTimeMillis() / 1000);
        editor.commit();


    }
}
