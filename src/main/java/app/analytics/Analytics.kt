package app.analytics

import app.logging.LogLevel

/** Product events; handed on to the log. */
object Analytics {
    fun track(category: String, action: String, outcome: String? = null, properties: Map<String, Any?> = emptyMap()) {
        app.logging.Analytics.INSTANCE.record(category, action, LogLevel.INFO, outcome, properties)
    }
}
