/*
 * Handles each GeoPoint delivered through e. It first calls cancel on the CameraMover, then asks
 * $checkSimulation whether to stop. When that check returns false, the map is switched to
 * LocationMode.SIMULATED_LOCATION, and $updateMapLocation receives the point together with the
 * zoom taken from the host's UI state.
 */
package app.map;

import app.route.GeoPoint;
import app.route.RouteHost;

public final class LocationSimulationCheck implements i3.i_2 {
    public final CameraMover $locationSource;

    public final V2.a_2 $checkSimulation;

    public final V2.c_2 $setMapVisualState;

    public final V2.e_2 $updateMapLocation;

    public final RouteHost $host;

    public LocationSimulationCheck(CameraMover $locationSource, V2.a_2 $checkSimulation, V2.c_2 $setMapVisualState, V2.e_2 $updateMapLocation, RouteHost $host) {
        this.$locationSource = $locationSource;
        this.$checkSimulation = $checkSimulation;
        this.$setMapVisualState = $setMapVisualState;
        this.$updateMapLocation = $updateMapLocation;
        this.$host = $host;
    }

    @Override  // i3.i_2
    public final Object e(Object value, L2.c_2 $completion) {
        GeoPoint point = (GeoPoint) value;
        // Cancel runs before the check, so an in-progress camera move stops even when the point is
        // then skipped.
        this.$locationSource.cancel();
        boolean skip = (Boolean) this.$checkSimulation.c();
        if (skip) {
            return H2.o_2.a;
        }
        this.$setMapVisualState.k(LocationMode.SIMULATED_LOCATION);
        Double zoom = this.$host.uiState.getValue().zoom;
        // falls back to zoom level 18 when the state has none
        double mapZoom = zoom != null ? zoom.doubleValue() : 18.0;
        this.$updateMapLocation.j(point, mapZoom);
        return H2.o_2.a;
    }
}
