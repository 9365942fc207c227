package app.route;

/** A map that failed: its page, provider, stage and severity. */
public final class MapFailure {
    public final String url;

    public final String message;

    public final MapProvider provider;

    public final FailureStage stage;

    public final FailureSeverity severity;

    public final String detail;

    public final long time;

    /** The last argument is the defaults mask: bit 32 leaves detail out; the time is always now. */
    public MapFailure(String url, String message, MapProvider provider, FailureStage stage, FailureSeverity severity, String detail, int mask) {
        this.url = url;
        this.message = message;
        this.provider = provider;
        this.stage = stage;
        this.severity = severity;
        this.detail = (mask & 32) != 0 ? null : detail;
        this.time = System.currentTimeMillis();
    }
}
