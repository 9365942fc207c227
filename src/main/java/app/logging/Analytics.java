/*
 * Writes analytics events to the Android log at the level's priority, tagged by category. The text
 * is the event name, the optional message and the details map.
 */
package app.logging;

import android.util.Log;

import java.util.Map;

/** Writes events to the Android log under their category. */
public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    public final void record(String category, String event, LogLevel level, String message, Map details) {
        Log.println(level.priority, category, event + (message != null ? " " + message : "") + " " + details);
    }

    /**
     * When bit 8 of mask is set, the message is dropped before the call is forwarded to record on
     * the given instance.
     */
    public static void record(Analytics analytics, String category, String event, LogLevel level, String message, Map details, int mask) {
        if ((mask & 8) != 0) {
            message = null;
        }
        analytics.record(category, event, level, message, details);
    }
}
