/*
 * Reacts to a renderer failure reported as an IpcFailure. The first failure, seen while
 * $renderFailure is still null, is logged to Analytics with device, WebView and map details. It is
 * then stored and used to update the shared PendingFailure and to decide whether automatic retry
 * is allowed. Every call, first or repeated, then marks the host's map as failed, shows the error
 * and retry state, passes the map view to the error reporter and runs the report callback.
 */
package app.map;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.webkit.WebView;

import app.logging.Analytics;
import app.maps.MapUtils;
import app.logging.LogLevel;
import app.route.MapProvider;
import app.route.RouteHost;
import maprender.IpcFailure;
import maprender.PendingFailure;
import maprender.RemoteSurfaceView;

public final class MapRenderErrorReporter implements V2.c_2 {
    public final MapProvider $provider;

    public final MapRouteController $mapHolder;

    public final boolean $debugMode;

    public final boolean $materialEnabled;

    public final PendingFailure $pendingFailure;

    public final boolean $isRendererForeground;

    public final RenderWatch $renderRecovery;

    public final RouteHost $host;

    public final O.a0_2 $renderFailure;

    public final O.a0_2 $visualReady;

    public final O.a0_2 $renderRevision;

    public final O.a0_2 $mapAutoRetryState;

    public final O.a0_2 $mapErrorVisible;

    public final O.a0_2 $mapRetryState;

    public final O.a0_2 $mapErrorReporter;

    public final O.a0_2 $mapErrorReportState;

    public MapRenderErrorReporter(MapProvider $provider, MapRouteController $mapHolder, boolean $debugMode, boolean $materialEnabled, PendingFailure $pendingFailure, boolean $isRendererForeground, RenderWatch $renderRecovery, RouteHost $host, O.a0_2 $renderFailure, O.a0_2 $visualReady, O.a0_2 $renderRevision, O.a0_2 $mapAutoRetryState, O.a0_2 $mapErrorVisible, O.a0_2 $mapRetryState, O.a0_2 $mapErrorReporter, O.a0_2 $mapErrorReportState) {
        this.$provider = $provider;
        this.$mapHolder = $mapHolder;
        this.$debugMode = $debugMode;
        this.$materialEnabled = $materialEnabled;
        this.$pendingFailure = $pendingFailure;
        this.$isRendererForeground = $isRendererForeground;
        this.$renderRecovery = $renderRecovery;
        this.$host = $host;
        this.$renderFailure = $renderFailure;
        this.$visualReady = $visualReady;
        this.$renderRevision = $renderRevision;
        this.$mapAutoRetryState = $mapAutoRetryState;
        this.$mapErrorVisible = $mapErrorVisible;
        this.$mapRetryState = $mapRetryState;
        this.$mapErrorReporter = $mapErrorReporter;
        this.$mapErrorReportState = $mapErrorReportState;
    }

    @Override  // V2.c_2
    public final Object k(Object p1) {
        IpcFailure reason = (IpcFailure) p1;
        W2.k_2.h(reason, "reason");
        O.a0_2 renderFailure = this.$renderFailure;
        IpcFailure currentFailure = (IpcFailure) renderFailure.getValue();
        MapRouteController mapHolder = this.$mapHolder;
        // Later failures skip the logging and bookkeeping, so the first stored reason stays in
        // place.
        if (currentFailure == null) {
            Object currentWebViewPackage;
            try {
                // Any Throwable from the lookup is turned into a failure value by
                // MapUtils.createFailure instead of propagating.
                currentWebViewPackage = WebView.getCurrentWebViewPackage();
            } catch (Throwable error) {
                currentWebViewPackage = MapUtils.createFailure(error);
            }
            // a failed lookup is logged as an unknown WebView package
            PackageInfo info = (PackageInfo) (currentWebViewPackage instanceof H2.i_2 ? null : currentWebViewPackage);
            MapProvider provider = this.$provider;
            PendingFailure pendingFailure = this.$pendingFailure;
            // When the WebView package is unknown, the package and version entries are null while
            // the other ten entries are still filled.
            H2.g_2[] details = new H2.g_2[12];
            details[0] = new H2.g_2("provider", provider.name());
            details[1] = new H2.g_2("reason", reason.name());
            details[2] = new H2.g_2("sdk", Build.VERSION.SDK_INT);
            details[3] = new H2.g_2("webViewPackage", info != null ? info.packageName : null);
            details[4] = new H2.g_2("webViewVersion", info != null ? info.versionName : null);
            details[5] = new H2.g_2("remoteSurface", mapHolder.mapAdapter.getView() instanceof RemoteSurfaceView);
            details[6] = new H2.g_2("debugMode", this.$debugMode);
            details[7] = new H2.g_2("materialEnabled", this.$materialEnabled);
            details[8] = new H2.g_2("visualReady", this.$visualReady.getValue());
            details[9] = new H2.g_2("renderRevision", ((Number) this.$renderRevision.getValue()).intValue());
            details[10] = new H2.g_2("recoveryAttempts", pendingFailure.count);
            details[11] = new H2.g_2("foreground", this.$isRendererForeground);
            // The pairs become the attribute map through I2.D_2.Y and are recorded as a WARN event
            // named renderer_failed under map_render.
            Analytics.record(Analytics.INSTANCE, "map_render", "renderer_failed", LogLevel.WARN, null, I2.D_2.Y(details), 8);
            renderFailure.setValue(reason);
            // Clearing active makes any check that requires this watch to be active, such as
            // MapLoadAction's, do nothing.
            this.$renderRecovery.active = false;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Number failedAt = pendingFailure.timestamp;
            // Example: a failure stamped at 10,000 ms with elapsedRealtime at 75,000 ms is 65,000
            // ms old, so the count resets to 0. A timestamp later than now leaves the count
            // unchanged.
            if (failedAt != null) {
                long failedAtMillis = failedAt.longValue();
                // attempts older than a minute no longer count
                if (elapsedRealtime >= failedAtMillis && elapsedRealtime - failedAtMillis >= DateUtils.MINUTE_IN_MILLIS) {
                    pendingFailure.count = 0;
                }
            }
            // The timestamp is cleared and the new reason stored; the count is kept unless it was
            // reset above.
            pendingFailure.timestamp = null;
            pendingFailure.failure = reason;
            // Automatic retry needs AMAP, a recoverable reason and fewer than two counted
            // attempts. For example, a count of 1 gives true and a count of 2 gives false.
            boolean retryAmap = provider == MapProvider.AMAP && reason.recoverable && pendingFailure.count < 2;
            this.$mapAutoRetryState.setValue(retryAmap);
        }
        // These steps run on every call, including repeated failures after the first.
        this.$host.markMapFailed();
        this.$mapErrorVisible.setValue(Boolean.TRUE);
        this.$mapRetryState.setValue(Boolean.TRUE);
        ((V2.c_2) this.$mapErrorReporter.getValue()).k(mapHolder.mapAdapter.getView());
        ((V2.a_2) this.$mapErrorReportState.getValue()).c();
        return H2.o_2.a;
    }
}
