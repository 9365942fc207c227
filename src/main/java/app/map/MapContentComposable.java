/*
 * Emits the map screen's content inside a BoxWithConstraints scope: a hosted Android map view, a
 * top scrim, an animated overlay, an optional loading overlay and an optional error column. The
 * map view is created by a MapViewFactory and kept current by a MapViewUpdater. Both are cached in
 * the composer's slots and rebuilt only when an input they capture has changed. The fields are the
 * state holders, callbacks and settings handed in by the caller. Their getValue results, read on
 * each run of i, decide which of the overlay, loading and error parts appear.
 */
package app.map;

import L.e2_2;
import L.w2_2;
import L.x2_2;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import app.actions.BoundAction;
import app.navigation.CameraMode;
import app.navigation.CameraState;
import app.route.MapProvider;
import app.route.RouteHost;
import app.route.RouteUiState;
import app.route.Scrims;
import app.route.SlideOffset;
import app.route.StateBlock;
import app.theme.Dimens;
import maprender.PendingFailure;

public final class MapContentComposable implements V2.f_2 {
    public final MapRouteController mapHolder;

    public final V2.c_2 onMapUpdate;

    public final CameraMover mapOptions;

    public final RenderState mapRenderState;

    public final O.a0_2 mapVisibleState;

    /**
     * A true value keeps the animated overlay hidden, whatever the banner or error state.
     */
    public final O.a0_2 mapReadyState;

    public final CameraMover mapCameraOptions;

    public final RouteHost host;

    public final O.a0_2 mapInteractionState;

    public final MapProvider mapProviderType;

    public final MapLayer[] mapLayers;

    public final O.a0_2 mapReloadState;

    public final O.a0_2 mapLoadedState;

    /**
     * Must be true, together with the shown and loaded states, before the follow banner can
     * appear.
     */
    public final boolean showBanner;

    public final O.a0_2 mapShownState;

    /**
     * Read as a RouteUiState; its camera and banner flags decide the follow banner.
     */
    public final O.a0_2 mapSessionState;

    /**
     * A non-null value, with mapRetryState true, can make the overlay visible.
     */
    public final O.a0_2 mapErrorFlow;

    public final O.a0_2 mapRetryState;

    public final String mapToken;

    public final String mapStyleUrl;

    public final OverlayOptions mapOverlayOptions;

    public final O.a0_2 mapReadyFlag;

    public final Context context;

    public final String mapStyleKey;

    /**
     * True adds LoadingOverlay on top of the other content.
     */
    public final O.a0_2 mapLoadingState;

    /**
     * True adds the error column with its label and, unless auto retry is on, a retry button.
     */
    public final O.a0_2 mapErrorVisible;

    public final String mapAttribution;

    public final String mapAttributionLink;

    public final PendingFailure mapErrorInfo;

    public final O.a0_2 mapRetryFlag;

    /**
     * Holds the attribution click callback, which is read only for the OPENSTREETMAP provider.
     */
    public final O.a0_2 mapLabelState;

    /**
     * A non-null value replaces the label shown for providers other than OPENSTREETMAP with a
     * string resource.
     */
    public final O.a0_2 mapRenderFailure;

    /**
     * True selects the reloading text and hides the retry button; false selects the stopped text
     * and shows the button.
     */
    public final O.a0_2 mapAutoRetryState;

    public MapContentComposable(MapRouteController $receiver, V2.c_2 $onMapUpdate, CameraMover $mapOptions, RenderState $mapRenderState, O.a0_2 $mapVisibleState, O.a0_2 $mapReadyState, CameraMover $mapCameraOptions, RouteHost $host, O.a0_2 $mapInteractionState, MapProvider $mapProviderType, MapLayer[] $mapLayers, O.a0_2 $mapReloadState, O.a0_2 $mapLoadedState, boolean $showBanner, O.a0_2 $mapShownState, O.a0_2 $mapSessionState, O.a0_2 $mapErrorFlow, O.a0_2 $mapRetryState, String $mapToken, String $mapStyleUrl, OverlayOptions $mapOverlayOptions, O.a0_2 $mapReadyFlag, Context $context2, String $mapStyleKey, O.a0_2 $mapLoadingState, O.a0_2 $mapErrorVisible, String $mapAttribution, String $mapAttributionLink, PendingFailure $mapErrorInfo, O.a0_2 $mapRetryFlag, O.a0_2 $mapLabelState, O.a0_2 $mapRenderFailure, O.a0_2 $mapAutoRetryState) {
        this.mapHolder = $receiver;
        this.onMapUpdate = $onMapUpdate;
        this.mapOptions = $mapOptions;
        this.mapRenderState = $mapRenderState;
        this.mapVisibleState = $mapVisibleState;
        this.mapReadyState = $mapReadyState;
        this.mapCameraOptions = $mapCameraOptions;
        this.host = $host;
        this.mapInteractionState = $mapInteractionState;
        this.mapProviderType = $mapProviderType;
        this.mapLayers = $mapLayers;
        this.mapReloadState = $mapReloadState;
        this.mapLoadedState = $mapLoadedState;
        this.showBanner = $showBanner;
        this.mapShownState = $mapShownState;
        this.mapSessionState = $mapSessionState;
        this.mapErrorFlow = $mapErrorFlow;
        this.mapRetryState = $mapRetryState;
        this.mapToken = $mapToken;
        this.mapStyleUrl = $mapStyleUrl;
        this.mapOverlayOptions = $mapOverlayOptions;
        this.mapReadyFlag = $mapReadyFlag;
        this.context = $context2;
        this.mapStyleKey = $mapStyleKey;
        this.mapLoadingState = $mapLoadingState;
        this.mapErrorVisible = $mapErrorVisible;
        this.mapAttribution = $mapAttribution;
        this.mapAttributionLink = $mapAttributionLink;
        this.mapErrorInfo = $mapErrorInfo;
        this.mapRetryFlag = $mapRetryFlag;
        this.mapLabelState = $mapLabelState;
        this.mapRenderFailure = $mapRenderFailure;
        this.mapAutoRetryState = $mapAutoRetryState;
    }

    /**
     * Casts its three arguments to the box scope, the composer and the change-bit int, then either
     * skips or emits all the content in order.
     */
    @Override  // V2.f_2
    public final Object i(Object scope, Object composerObj, Object changedObj) {
        androidx.compose.foundation.layout.c_2 boxScope = (androidx.compose.foundation.layout.c_2) scope;
        O.p_2 composer = (O.p_2) composerObj;
        int changed = (Integer) changedObj;
        W2.k_2.h(boxScope, "$this$BoxWithConstraints");
        // The box scope's change bits are merged into changed first. When the masked result equals
        // 18 and composer.E() is true, composer.R() is called and nothing below is emitted. Every
        // other case rebuilds the content.
        if ((((changed & 6) == 0 ? changed | (composer.g(boxScope) ? 4 : 2) : changed) & 0x13) == 18 && composer.E()) {
            composer.R();
        } else {
            // topOffset is 0, so the scrim gets no top offset and the overlay is offset by
            // topOffset - 76, that is -76.
            float topOffset = 0;
            MapRouteController mapHolder = this.mapHolder;
            // Opens a group with mapHolder as its data. The factory, the updater and the map view
            // all live inside it, so adding or removing slot reads here shifts what the closing
            // call has to balance.
            composer.V(-1845281485, mapHolder);
            a0.n_2 modifier = a0.n_2.a;
            FillElement fillMaxSize = androidx.compose.foundation.layout.d_2.c;
            // Each composer.i or composer.g result reports a change of one input since the
            // previous run. OR-ing them means a change to any single input forces a new factory.
            boolean factoryInvalid = composer.i(mapHolder);
            V2.c_2 onMapUpdate = this.onMapUpdate;
            factoryInvalid |= composer.g(onMapUpdate);
            // The factory is rebuilt only when mapHolder or onMapUpdate changed, or the slot still
            // holds the empty marker. Otherwise the stored one is reused.
            Object factory = composer.N();
            O.U_2 empty = O.l_2.a;
            if (factoryInvalid || factory == empty) {
                // composer.h0 writes the new factory into the slot just read by composer.N, so the
                // next run finds it there.
                factory = new MapViewFactory(mapHolder, 0, onMapUpdate);
                composer.h0(factory);
            }
            // The updater captures thirteen values, and each is checked here. mapHolder is checked
            // again alongside mapLayers because the updater holds it too.
            boolean updateInvalid = composer.g(onMapUpdate);
            CameraMover mapOptions = this.mapOptions;
            updateInvalid |= composer.i(mapOptions);
            RenderState mapRenderState = this.mapRenderState;
            updateInvalid |= composer.i(mapRenderState);
            O.a0_2 mapVisibleState = this.mapVisibleState;
            updateInvalid |= composer.g(mapVisibleState);
            O.a0_2 mapReadyState = this.mapReadyState;
            updateInvalid |= composer.g(mapReadyState);
            CameraMover mapCameraOptions = this.mapCameraOptions;
            updateInvalid |= composer.i(mapCameraOptions);
            RouteHost host = this.host;
            updateInvalid |= composer.i(host);
            O.a0_2 mapInteractionState = this.mapInteractionState;
            updateInvalid |= composer.g(mapInteractionState);
            MapProvider mapProviderType = this.mapProviderType;
            // Only the provider's ordinal is compared, so switching to another MapProvider
            // constant rebuilds the updater.
            updateInvalid |= composer.e(mapProviderType.ordinal());
            MapLayer[] mapLayers = this.mapLayers;
            updateInvalid = updateInvalid | composer.i(mapLayers) | composer.i(mapHolder);
            O.a0_2 mapReloadState = this.mapReloadState;
            updateInvalid |= composer.g(mapReloadState);
            O.a0_2 mapLoadedState = this.mapLoadedState;
            updateInvalid |= composer.g(mapLoadedState);
            // Slots are read in a fixed order (factory, updater, scrim block, slide offsets, retry
            // action). Reordering these reads or making one conditional would hand a cached value
            // to the wrong place on the next run.
            Object update = composer.N();
            if (updateInvalid || update == empty) {
                update = new MapViewUpdater(onMapUpdate, mapOptions, mapRenderState, mapCameraOptions, mapHolder, mapVisibleState, mapReadyState, host, mapProviderType, mapLayers, mapInteractionState, mapReloadState, mapLoadedState);
                composer.h0(update);
            }
            // The factory creates the map view and the updater applies the captured state to it;
            // fillMaxSize makes the view fill the box.
            androidx.compose.ui.viewinterop.a_2.b((V2.c_2) factory, fillMaxSize, (V2.c_2) update, composer, 48, 0);
            // Pairs with the composer.V call keyed -1845281485 with mapHolder above.
            composer.r(false);
            a0.i_2 alignment = a0.b_2.h;
            androidx.compose.foundation.layout.b_2 boxScopeInstance = androidx.compose.foundation.layout.b_2.a;
            a0.q_2 scrimModifier = androidx.compose.foundation.layout.a_2.h(boxScopeInstance.a(modifier, alignment), 0.0F, topOffset, 1);
            // The block is rebuilt only when mapLoadedState changes. It is applied to
            // scrimModifier through androidx.compose.ui.graphics before TopScrim receives the
            // modifier.
            boolean layerInvalid = composer.g(mapLoadedState);
            Object layerBlock = composer.N();
            if (layerInvalid || layerBlock == empty) {
                layerBlock = new StateBlock(mapLoadedState, 10);
                composer.h0(layerBlock);
            }
            Scrims.TopScrim(androidx.compose.ui.graphics.a_2.a(scrimModifier, (V2.c_2) layerBlock), composer, 0);
            // the follow banner needs a follow target, follow mode and no gesture or hidden banner
            boolean showFollowBanner;
            if ((Boolean) mapShownState.getValue() && (Boolean) mapLoadedState.getValue() && this.showBanner) {
                O.U0_2 session = this.mapSessionState;
                // Each condition reads the session value again. For example, FOLLOW mode with
                // gestureActive true gives false, and so does any mode other than FOLLOW even with
                // a target set.
                if (((RouteUiState) session.getValue()).camera.followTarget != null) {
                    CameraState camera = ((RouteUiState) session.getValue()).camera;
                    if (camera.mode == CameraMode.FOLLOW && !((RouteUiState) session.getValue()).camera.gestureActive && !((RouteUiState) session.getValue()).bannerHidden && !((RouteUiState) session.getValue()).bannerDismissed) {
                        showFollowBanner = true;
                    } else {
                        showFollowBanner = false;
                    }
                } else {
                    showFollowBanner = false;
                }
            } else {
                showFollowBanner = false;
            }
            O.a0_2 mapErrorFlow = this.mapErrorFlow;
            // The overlay shows for the banner, or for an error while mapRetryState is true, but
            // never while mapReadyState is true. Example: banner false, error non-null, retry true
            // and ready false gives true; the same inputs with ready true give false.
            boolean overlayVisible = (showFollowBanner || mapErrorFlow.getValue() != null && (Boolean) mapRetryState.getValue()) && !(Boolean) mapReadyState.getValue();
            a0.q_2 overlayModifier = androidx.compose.foundation.layout.a_2.h(boxScopeInstance.a(modifier, alignment), 0.0F, topOffset - 76, 1);
            // Enter combines a fade, a slide whose offset comes from SlideOffset(10), and a scale
            // starting at 0.94 driven by a spring built with 400. Exit mirrors this with
            // SlideOffset(11) and a scale of 0.96.
            m.H_2 fadeIn = m.C_2.b(null, 3);
            Object slideInOffset = composer.N();
            // SlideOffset takes no changing inputs, so it is created only when the slot holds the
            // empty marker and is reused afterwards.
            if (slideInOffset == empty) {
                slideInOffset = new SlideOffset(10);
                composer.h0(slideInOffset);
            }
            m.H_2 fadeSlideIn = fadeIn.a(m.C_2.g((V2.c_2) slideInOffset));
            n.d0_2 enterSpring = n.c_2.r(0.0F, 400.0F, null, 5);
            m.N_2 enterScale = new m.N_2(0.94F, h0.Y_2.b, enterSpring);
            m.X_2 enterData = new m.X_2(null, null, null, enterScale, null, 55);
            m.H_2 enter = fadeSlideIn.a(new m.H_2(enterData));
            m.I fadeOut = m.C_2.c(null, 3);
            Object slideOutOffset = composer.N();
            if (slideOutOffset == empty) {
                slideOutOffset = new SlideOffset(11);
                composer.h0(slideOutOffset);
            }
            m.I fadeSlideOut = fadeOut.a(m.C_2.j((V2.c_2) slideOutOffset));
            n.d0_2 exitSpring = n.c_2.r(0.0F, 400.0F, null, 5);
            m.N_2 exitScale = new m.N_2(0.96F, h0.Y_2.b, exitSpring);
            m.X_2 exitData = new m.X_2(null, null, null, exitScale, null, 55);
            m.I exit = fadeSlideOut.a(new m.I(exitData));
            O.a0_2 mapReadyFlag = this.mapReadyFlag;
            Context context = this.context;
            String mapStyleKey = this.mapStyleKey;
            String mapToken = this.mapToken;
            String mapStyleUrl = this.mapStyleUrl;
            OverlayOptions mapOverlayOptions = this.mapOverlayOptions;
            // overlayVisible drives the enter and exit transitions. The content is a composable
            // lambda wrapping MapOverlayContent, which receives the banner decision and the same
            // map configuration and state holders used above.
            androidx.compose.animation.a_2.e(overlayVisible, overlayModifier, enter, exit, null,
                    W.f_2.b(-1121322895, new MapOverlayContent(showFollowBanner, mapToken, mapStyleUrl, mapErrorFlow, mapOverlayOptions, mapInteractionState, host, mapCameraOptions, mapProviderType, mapLayers, mapHolder, mapReloadState, mapReadyFlag, mapLoadedState, mapReadyState, context, mapStyleKey),
                    composer), composer, 200064, 16);
            // Each branch calls composer.X with its own key, and the following composer.r(false)
            // runs for both. Any new branch must also open exactly one group so that the close
            // stays balanced.
            if ((Boolean) mapLoadingState.getValue()) {
                composer.X(-1364519103);
                MapActivityKt.LoadingOverlay(0, composer);
            } else {
                composer.X(-1442091767);
            }
            composer.r(false);
            if ((Boolean) mapErrorVisible.getValue()) {
                composer.X(-1364395940);
                float horizontalPadding;
                // The column is aligned to a_2.e in the box and gets Dimens.screenPadding on both
                // sides of the 184 value, then is passed with 1.0 to d_2.e.
                a0.q_2 columnModifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.a_2.n(boxScopeInstance.a(modifier,
                        a0.b_2.e), horizontalPadding = Dimens.screenPadding, 184, horizontalPadding, 0.0F, 8), 1.0F);
                a0.g_2 horizontalAlignment = a0.b_2.q;
                t.u_2 columnPolicy = t.t_2.a(t.k_2.c, horizontalAlignment, composer, 48);
                int compositeKeyHash = composer.P_3;
                O.l0_2 localMap = composer.n();
                a0.q_2 materialized = a0.a_2.c(composer, columnModifier);
                y0.i_2 nodeFactory = y0.j_2.b;
                composer.b0();
                if (composer.O_3) {
                    composer.m(nodeFactory);
                } else {
                    composer.k0();
                }
                O.d_2.Y(composer, y0.j_2.f, columnPolicy);
                O.d_2.Y(composer, y0.j_2.e, localMap);
                // The composite key hash is written only when a node is being inserted or the
                // stored hash differs from compositeKeyHash.
                if (composer.O_3 || !W2.k_2.c(composer.N(), compositeKeyHash)) {
                    e2.z0_2.s(compositeKeyHash, composer, compositeKeyHash, y0.j_2.g);
                }
                O.d_2.Y(composer, y0.j_2.d, materialized);
                O.U0_2 autoRetry = this.mapAutoRetryState;
                String label = this.mapAttribution;
                // Only OPENSTREETMAP shows OsmAttribution with a clickable link. Every other
                // provider shows a plain text label in the theme's colour and style.
                if (mapProviderType == MapProvider.OPENSTREETMAP) {
                    composer.X(-1119314986);
                    V2.a_2 onAttributionClick = (V2.a_2) mapLabelState.getValue();
                    MapActivityKt.OsmAttribution(label, this.mapAttributionLink, onAttributionClick, composer, 0);
                    composer.r(false);
                } else {
                    composer.X(-1119036916);
                    // On a render failure, the label is replaced by one of two string resources
                    // chosen by autoRetry. Otherwise mapAttribution is shown.
                    if (mapRenderFailure.getValue() != null) {
                        composer.X(-1005926886);
                        label = Y2.a_2.K((Boolean) autoRetry.getValue() ? R.string.map_renderer_reloading : R.string.map_renderer_stopped, composer);
                        composer.r(false);
                    } else {
                        composer.X(-1005921935);
                        composer.r(false);
                    }
                    // The colour comes from field s of the L.n0_2.a local and the style from field
                    // k of the x2_2.a local.
                    long textColor = ((L.l0_2) composer.l(L.n0_2.a)).s;
                    H0.J_2 textStyle = ((w2_2) composer.l(x2_2.a)).k;
                    e2_2.b(label, null, textColor, 0L, null, null, 0L, null, new S0.g_2(3), 0L, 0, false, 0, 0, textStyle, composer, 0, 0,
                            65018);
                    composer.r(false);
                }
                // The retry button appears only while autoRetry is false. onRetry is rebuilt
                // when mapErrorInfo or mapRetryFlag changes.
                if (!(Boolean) autoRetry.getValue()) {
                    composer.X(-1118503747);
                    PendingFailure mapErrorInfo = this.mapErrorInfo;
                    boolean retryInvalid = composer.i(mapErrorInfo);
                    O.a0_2 mapRetryFlag = this.mapRetryFlag;
                    retryInvalid |= composer.g(mapRetryFlag);
                    Object onRetry = composer.N();
                    if (retryInvalid || onRetry == empty) {
                        // The action binds mapErrorInfo and mapRetryFlag with the int 18. It is
                        // the click handler of a button whose content is
                        // MapActivityKt.retryButtonContent.
                        onRetry = new BoundAction(mapErrorInfo, 18, mapRetryFlag);
                        composer.h0(onRetry);
                    }
                    L.v1_2.j((V2.a_2) onRetry, null, false, null, null, null, MapActivityKt.retryButtonContent, composer, 805306368, 510);
                } else {
                    composer.X(-1197445247);
                }
                // Closes the retry branch's group; composer.r(true) then closes the column node
                // opened by composer.b0.
                composer.r(false);
                composer.r(true);
            } else {
                composer.X(-1442091767);
            }
            // Closes the group opened by whichever composer.X call ran for the error column.
            composer.r(false);
        }
        return H2.o_2.a;
    }
}
