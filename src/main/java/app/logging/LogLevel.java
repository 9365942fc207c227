/*
 * Analytics log levels, each carrying the android.util.Log priority passed to Log.println.
 */
package app.logging;

import android.util.Log;

public enum LogLevel {
    INFO(Log.INFO),
    WARN(Log.WARN);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
