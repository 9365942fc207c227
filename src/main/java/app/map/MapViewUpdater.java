/*
 * Shares its state holders with the map screen. $mapVisibleState decides visibility on every pass.
 * $mapReloadState is a one-shot flag that this class sets back to false before loading, so one
 * request causes one load. The URL comes from $mapRenderState, which is fixed when the object is
 * built, so a reload always loads the same page.
 */
package app.map;

import android.view.View;

import app.route.MapProvider;
import app.route.RouteHost;

/**
 * Update block of the map view: shows or hides it, and loads the provider's page on the first
 * update or when a reload was asked for, then reports the new load through onMapUpdate.
 */
public final class MapViewUpdater implements V2.c_2 {
    public final V2.c_2 $onMapUpdate;

    public final CameraMover $mapOptions;

    public final RenderState $mapRenderState;

    public final CameraMover $mapCameraOptions;

    public final MapRouteController $mapHolder;

    public final O.a0_2 $mapVisibleState;

    public final O.a0_2 $mapReadyState;

    public final RouteHost $host;

    public final MapProvider $mapProviderType;

    public final MapLayer[] $mapLayers;

    public final O.a0_2 $mapInteractionState;

    public final O.a0_2 $mapReloadState;

    public final O.a0_2 $mapLoadedState;

    public MapViewUpdater(V2.c_2 $onMapUpdate, CameraMover $mapOptions, RenderState $mapRenderState, CameraMover $mapCameraOptions, MapRouteController $mapHolder, O.a0_2 $mapVisibleState, O.a0_2 $mapReadyState, RouteHost $host, MapProvider $mapProviderType, MapLayer[] $mapLayers, O.a0_2 $mapInteractionState, O.a0_2 $mapReloadState, O.a0_2 $mapLoadedState) {
        this.$onMapUpdate = $onMapUpdate;
        this.$mapOptions = $mapOptions;
        this.$mapRenderState = $mapRenderState;
        this.$mapCameraOptions = $mapCameraOptions;
        this.$mapHolder = $mapHolder;
        this.$mapVisibleState = $mapVisibleState;
        this.$mapReadyState = $mapReadyState;
        this.$host = $host;
        this.$mapProviderType = $mapProviderType;
        this.$mapLayers = $mapLayers;
        this.$mapInteractionState = $mapInteractionState;
        this.$mapReloadState = $mapReloadState;
        this.$mapLoadedState = $mapLoadedState;
    }

    @Override  // V2.c_2
    public final Object k(Object p1) {
        View view = (View) p1;
        // A hidden map uses INVISIBLE rather than GONE, so the WebView keeps its place and size in
        // the layout.
        view.setVisibility((Boolean) this.$mapVisibleState.getValue() ? View.VISIBLE : View.INVISIBLE);
        MapAdapter adapter = this.$mapHolder.mapAdapter;
        // getUrl() is null before the first load, so the first update loads the page even without
        // a reload request. With reload true and a page already loaded, the flag is cleared, the
        // page loads again and $onMapUpdate is told. With reload false and a page loaded, only
        // visibility changes.
        if (adapter.view.getUrl() == null || (Boolean) this.$mapReloadState.getValue()) {
            this.$mapReloadState.setValue(Boolean.FALSE);
            adapter.load(this.$mapRenderState.url);
            this.$onMapUpdate.k(view);
        }
        return H2.o_2.a;
    }
}
