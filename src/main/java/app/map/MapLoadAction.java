/*
 * Checks a map load when invoked through c. If the RenderWatch is active and the map has not
 * rendered, or the BAIDU provider is not yet ready, the load is treated as a fatal render failure.
 * The host is marked failed, the loaded state is set, and a MapFailure goes to the current failure
 * handler. The handler's result decides whether the retry error view is shown, the map view is
 * reported, and the failure fallback runs.
 */
package app.map;

import app.route.FailureSeverity;
import app.route.FailureStage;
import app.route.MapFailure;
import app.route.MapProvider;
import app.route.RouteHost;

public final class MapLoadAction implements V2.a_2 {
    public final RenderWatch $mapLoader;

    public final MapProvider $provider;

    public final RouteHost $host;

    public final String $mapStyleUrl;

    public final MapRouteController $mapHolder;

    public final O.a0_2 $mapReadyState;

    public final O.a0_2 $mapLoadedState;

    public final O.a0_2 $mapFailureHandler;

    public final O.a0_2 $mapLoadingState;

    public final O.a0_2 $mapErrorVisible;

    public final O.a0_2 $mapErrorReporter;

    public final O.a0_2 $mapOnFailure;

    public MapLoadAction(RenderWatch $mapLoader, MapProvider $provider, RouteHost $host, String $mapStyleUrl, MapRouteController $mapHolder, O.a0_2 $mapReadyState, O.a0_2 $mapLoadedState, O.a0_2 $mapFailureHandler, O.a0_2 $mapLoadingState, O.a0_2 $mapErrorVisible, O.a0_2 $mapErrorReporter, O.a0_2 $mapOnFailure) {
        this.$mapLoader = $mapLoader;
        this.$provider = $provider;
        this.$host = $host;
        this.$mapStyleUrl = $mapStyleUrl;
        this.$mapHolder = $mapHolder;
        this.$mapReadyState = $mapReadyState;
        this.$mapLoadedState = $mapLoadedState;
        this.$mapFailureHandler = $mapFailureHandler;
        this.$mapLoadingState = $mapLoadingState;
        this.$mapErrorVisible = $mapErrorVisible;
        this.$mapErrorReporter = $mapErrorReporter;
        this.$mapOnFailure = $mapOnFailure;
    }

    @Override  // V2.a_2
    public final Object c() {
        MapProvider provider = this.$provider;
        // For BAIDU a rendered flag on the watch is not enough; mapReadyState must also be true.
        boolean baiduNotRendered = provider == MapProvider.BAIDU && !(Boolean) this.$mapReadyState.getValue();
        RenderWatch mapLoader = this.$mapLoader;
        // Nothing happens while the watch is inactive, even if it never rendered.
        if (mapLoader.active && (!mapLoader.rendered || baiduNotRendered)) {
            this.$host.markMapFailed();
            this.$mapLoadedState.setValue(Boolean.TRUE);
            V2.c_2 onFailure = (V2.c_2) this.$mapFailureHandler.getValue();
            // A true result from the handler suppresses both the retry view and the fallback call
            // below.
            boolean handled = (Boolean) onFailure.k(new MapFailure(this.$mapStyleUrl, null, provider, FailureStage.MAP_LOAD, FailureSeverity.FATAL_RENDER, null, 96));
            // Example: handled false and not loading gives true; handled true, or loading already
            // true, gives false.
            Boolean showRetry = !handled && !(Boolean) this.$mapLoadingState.getValue();
            O.a0_2 retryFlag = this.$mapErrorVisible;
            retryFlag.setValue(showRetry);
            // The flag is read back from the state, and only a true value sends the map adapter's
            // view to the error reporter.
            if ((Boolean) retryFlag.getValue()) {
                ((V2.c_2) this.$mapErrorReporter.getValue()).k(this.$mapHolder.mapAdapter.getView());
            }
            if (!handled) {
                ((V2.a_2) this.$mapOnFailure.getValue()).c();
            }
        }
        return H2.o_2.a;
    }
}
