/*
 * Calls MapActivityKt.MapStyle again with the exact arguments captured at construction, using the
 * composer passed to j. The fields hold the receiver, the provider, feature flags, style and
 * attribution strings, markers, and the callbacks for click, load, error, ready, move, zoom,
 * rotate, tilt and idle. All of them are passed through unchanged. The three change-bit ints are
 * first normalised with O.d_2.c0.
 */
package app.map;

import java.util.Set;

import app.route.MapProvider;
import app.route.MarkerSet;
import app.route.RouteHost;

public final class MapStyleRenderer implements V2.e_2 {
    public final RouteHost $this_MapStyle;

    public final MapProvider $mapProviderKind;

    public final boolean $mapEnabled;

    /**
     * A raw Set, handed to MapStyle as it is.
     */
    public final Set $mapFeatures;

    public final String $amapApiKey;

    public final String $mapStyleUrl;

    public final String $mapAttribution;

    public final String $mapAttributionLink;

    public final boolean $isOverlay;

    public final String $contentDescription;

    public final MarkerSet $markers;

    public final boolean $showControls;

    public final boolean $mapShowScale;

    /**
     * Despite its name it is a boolean, and it is passed to MapStyle in the matching boolean
     * position.
     */
    public final boolean $onMapUpdate;

    public final boolean $backdropEffectsEnabled;

    public final boolean $mapShowLogo;

    public final V2.c_2 $onClick;

    public final V2.e_2 $onLoad;

    public final V2.e_2 $onError;

    public final V2.a_2 $onReady;

    public final V2.c_2 $onMove;

    public final V2.a_2 $onZoom;

    public final V2.a_2 $onRotate;

    public final V2.a_2 $onTilt;

    public final V2.c_2 $onIdle;

    public final int $$changed2;

    public final int $$changed;

    public final int $$changed1;

    /**
     * The parameters end with $$changed, $$changed1, $$changed2, an order unlike the
     * field declarations. Callers must follow the parameter order.
     */
    public MapStyleRenderer(RouteHost $this_MapStyle, MapProvider $mapProviderKind, boolean $mapEnabled, Set $mapFeatures, String $amapApiKey, String $mapStyleUrl, String $mapAttribution, String $mapAttributionLink, boolean $isOverlay, String $contentDescription, MarkerSet $markers, boolean $showControls, boolean $mapShowScale, boolean $onMapUpdate, boolean $backdropEffectsEnabled, boolean $mapShowLogo, V2.c_2 $onClick, V2.e_2 $onLoad, V2.e_2 $onError, V2.a_2 $onReady, V2.c_2 $onMove, V2.a_2 $onZoom, V2.a_2 $onRotate, V2.a_2 $onTilt, V2.c_2 $onIdle, int $$changed, int $$changed1, int $$changed2) {
        this.$this_MapStyle = $this_MapStyle;
        this.$mapProviderKind = $mapProviderKind;
        this.$mapEnabled = $mapEnabled;
        this.$mapFeatures = $mapFeatures;
        this.$amapApiKey = $amapApiKey;
        this.$mapStyleUrl = $mapStyleUrl;
        this.$mapAttribution = $mapAttribution;
        this.$mapAttributionLink = $mapAttributionLink;
        this.$isOverlay = $isOverlay;
        this.$contentDescription = $contentDescription;
        this.$markers = $markers;
        this.$showControls = $showControls;
        this.$mapShowScale = $mapShowScale;
        this.$onMapUpdate = $onMapUpdate;
        this.$backdropEffectsEnabled = $backdropEffectsEnabled;
        this.$mapShowLogo = $mapShowLogo;
        this.$onClick = $onClick;
        this.$onLoad = $onLoad;
        this.$onError = $onError;
        this.$onReady = $onReady;
        this.$onMove = $onMove;
        this.$onZoom = $onZoom;
        this.$onRotate = $onRotate;
        this.$onTilt = $onTilt;
        this.$onIdle = $onIdle;
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
        this.$$changed2 = $$changed2;
    }

    @Override  // V2.e_2
    public final Object j(Object $composer, Object $changed) {
        // Only $$changed has its lowest bit set before c0. For example, 6 becomes 7, while
        // $$changed1 and $$changed2 go through c0 as they are.
        int changed = O.d_2.c0(this.$$changed | 1);
        int changed1 = O.d_2.c0(this.$$changed1);
        int changed2 = O.d_2.c0(this.$$changed2);
        // The arguments follow MapStyle's parameter order, with the composer after $onIdle and the
        // three normalised ints last. Several neighbours share a type (booleans, V2.a_2
        // callbacks), so a swap would compile and still pass values to the wrong parameter.
        MapActivityKt.MapStyle(this.$this_MapStyle, this.$mapProviderKind, this.$mapEnabled, this.$mapFeatures, this.$amapApiKey, this.$mapStyleUrl, this.$mapAttribution, this.$mapAttributionLink, this.$isOverlay, this.$contentDescription, this.$markers, this.$showControls, this.$mapShowScale, this.$onMapUpdate, this.$backdropEffectsEnabled, this.$mapShowLogo, this.$onClick, this.$onLoad, this.$onError, this.$onReady, this.$onMove, this.$onZoom, this.$onRotate, this.$onTilt, this.$onIdle, (O.p_2) $composer, changed, changed1, changed2);
        return H2.o_2.a;
    }
}
