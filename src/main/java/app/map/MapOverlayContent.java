/*
 * Renders the overlay's single line of text. With the follow banner on, it shows the banner string
 * formatted with the follow target's latitude and longitude from the host's UI state. Otherwise it
 * shows the point held in $mapErrorFlow, worded as simulated when $mapInteractionState is
 * SIMULATED_LOCATION. The finished text goes to L.e2_2.b together with the composer that i
 * receives.
 */
package app.map;

import android.content.Context;

import app.route.GeoPoint;
import app.route.LatLng;
import app.route.MapProvider;
import app.route.RouteHost;

/**
 * Content of the animated overlay: the follow banner with its target, or the simulated point that
 * the map could not show.
 */
public final class MapOverlayContent implements V2.f_2 {
    public final boolean $showFollowBanner;

    public final String $mapToken;

    public final String $mapStyleUrl;

    public final O.a0_2 $mapErrorFlow;

    public final OverlayOptions $mapOverlayOptions;

    public final O.a0_2 $mapInteractionState;

    public final RouteHost $host;

    public final CameraMover $mapCameraOptions;

    public final MapProvider $mapProviderType;

    public final MapLayer[] $mapLayers;

    public final MapRouteController $mapHolder;

    public final O.a0_2 $mapReloadState;

    public final O.a0_2 $mapReadyFlag;

    public final O.a0_2 $mapLoadedState;

    public final O.a0_2 $mapReadyState;

    public final Context $context;

    public final String $mapStyleKey;

    public MapOverlayContent(boolean $showFollowBanner, String $mapToken, String $mapStyleUrl, O.a0_2 $mapErrorFlow, OverlayOptions $mapOverlayOptions, O.a0_2 $mapInteractionState, RouteHost $host, CameraMover $mapCameraOptions, MapProvider $mapProviderType, MapLayer[] $mapLayers, MapRouteController $mapHolder, O.a0_2 $mapReloadState, O.a0_2 $mapReadyFlag, O.a0_2 $mapLoadedState, O.a0_2 $mapReadyState, Context $context, String $mapStyleKey) {
        this.$showFollowBanner = $showFollowBanner;
        this.$mapToken = $mapToken;
        this.$mapStyleUrl = $mapStyleUrl;
        this.$mapErrorFlow = $mapErrorFlow;
        this.$mapOverlayOptions = $mapOverlayOptions;
        this.$mapInteractionState = $mapInteractionState;
        this.$host = $host;
        this.$mapCameraOptions = $mapCameraOptions;
        this.$mapProviderType = $mapProviderType;
        this.$mapLayers = $mapLayers;
        this.$mapHolder = $mapHolder;
        this.$mapReloadState = $mapReloadState;
        this.$mapReadyFlag = $mapReadyFlag;
        this.$mapLoadedState = $mapLoadedState;
        this.$mapReadyState = $mapReadyState;
        this.$context = $context;
        this.$mapStyleKey = $mapStyleKey;
    }

    @Override  // V2.f_2
    public final Object i(Object scope, Object composerObj, Object changedObj) {
        O.p_2 composer = (O.p_2) composerObj;
        String text;
        if (this.$showFollowBanner) {
            // The UI state is read at call time, so the banner shows the target the camera follows
            // at that moment rather than one captured when the object was built.
            LatLng target = this.$host.uiState.getValue().camera.followTarget;
            text = this.$context.getString(R.string.map_follow_banner, target.getLatitude(), target.getLongitude());
        } else {
            // The held value is cast to GeoPoint, and the format string receives its latitude and
            // then its longitude.
            GeoPoint point = (GeoPoint) this.$mapErrorFlow.getValue();
            // Only SIMULATED_LOCATION selects the simulated wording. REAL_LOCATION, or any other
            // value in the holder, uses map_point.
            boolean simulated = this.$mapInteractionState.getValue() == LocationMode.SIMULATED_LOCATION;
            text = this.$context.getString(simulated ? R.string.map_simulated_point : R.string.map_point, point.getLatitude(), point.getLongitude());
        }
        L.e2_2.b(text, null, 0xFF1C1B1FL, 0L, null, null, 0L, null, new S0.g_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 0);
        return H2.o_2.a;
    }
}
