/*
 * Supplies the map screen's hosted view. Index 0 returns the controller's WebView, and any other
 * index throws IllegalStateException.
 */
package app.map;

/** View factories for the map screen; case 0 gives the controller's map view. */
public final class MapViewFactory implements V2.c_2 {
    public final MapRouteController $mapHolder;

    public final int index;

    public final V2.c_2 $onMapUpdate;

    public MapViewFactory(MapRouteController $mapHolder, int index, V2.c_2 $onMapUpdate) {
        this.$mapHolder = $mapHolder;
        this.index = index;
        this.$onMapUpdate = $onMapUpdate;
    }

    @Override  // V2.c_2
    public final Object k(Object p1) {
        switch (this.index) {
            case 0:
                return this.$mapHolder.mapAdapter.getView();
            default:
                throw new IllegalStateException("unknown factory " + this.index);
        }
    }
}
