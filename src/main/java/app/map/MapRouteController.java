/*
 * Holds the map's WebView adapter and the screen's map state: the follow session, a numbered route
 * request, the camera position and zoom, and a status line. applyState writes a new state into the
 * session and redraws its path through loadRoute. loadRoute takes a new request id, posts a
 * progress report to the main handler and hands the path to the page's drawRoute script; when the
 * script answers, only the request that is still the newest is marked done. cancelSession drops
 * the session only when its state's followId matches.
 */
package app.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

import app.maps.MapUtils;
import app.model.RouteState;
import app.route.GeoPoint;

/**
 * Drives the map for the screen: the map view, the follow session, the route request in flight
 * and the status line.
 */
public final class MapRouteController implements f3.w_2 {
    public final MapAdapter mapAdapter;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean released;

    /**
     * Starts at id 0 and already done, so the first loadRoute uses id 1.
     */
    public RouteRequest routeRequest = new RouteRequest(0L, true);

    public FollowSession session;

    public StatusSource statusSource;

    public String status;

    public double latitude;

    public double longitude;

    /**
     * The zoom sent with every moveTo; it stays 18.0 until a caller changes it.
     */
    public double zoom = 18.0;

    public MapRouteController(Context context) {
        this.mapAdapter = new MapAdapter(context);
    }

    public final void showStatus(StatusSource source, String text) {
        this.statusSource = source;
        this.status = text;
    }

    public final void applyState(RouteState state) {
        FollowSession session = this.session;
        if (session != null) {
            session.state = state;
        }
        loadRoute(state, null);
    }

    public final void moveTo(double latitude, double longitude, boolean animate) {
        this.latitude = latitude;
        this.longitude = longitude;
        // Locale.ROOT keeps a dot as the decimal separator. For example, an animated moveTo(48.1,
        // 11.5) at zoom 18 sends "moveTo(48.100000, 11.500000, 18.000000, true)".
        this.mapAdapter.run(String.format(Locale.ROOT, "moveTo(%f, %f, %f, %b)", latitude, longitude, this.zoom, animate), null);
    }

    public final void cancelSession(long followId) {
        FollowSession session = this.session;
        // A null session, a null state or a different followId leaves the session in place, so
        // cancelling an older follow cannot clear a newer one.
        if (session != null && session.state != null && session.state.getFollowId() == followId) {
            this.session = null;
        }
    }

    /** Draws the state's path; suspends until the map answers, then marks that request done. */
    public final Object loadRoute(RouteState state, L2.c_2 $completion) {
        RenderContinuation $continuation;
        // A set high bit in the label marks a resumed call: the bit is cleared and the same object
        // is reused. Any other completion is wrapped in a new RenderContinuation that starts at
        // label 0.
        if ($completion instanceof RenderContinuation && (((RenderContinuation) $completion).continuationLabel & Integer.MIN_VALUE) != 0) {
            $continuation = (RenderContinuation) $completion;
            $continuation.continuationLabel -= Integer.MIN_VALUE;
        } else {
            $continuation = new RenderContinuation(this, (N2.c_2) $completion);
        }
        switch ($continuation.continuationLabel) {
            case 0: {
                List<GeoPoint> path = state.getPath();
                // Each call takes the next id and replaces the current request. When an older draw
                // is answered, case 1 finds a different id and leaves done false.
                long id = this.routeRequest.id + 1;
                this.routeRequest = new RouteRequest(id, false);
                String label = "Loading route: " + path.size() + " points";
                this.handler.post(() -> new RouteReportJob(this, id, label, null).j(this, null));
                StringBuilder points = new StringBuilder("[");
                for (GeoPoint point : path) {
                    // A comma goes before every pair except the first. Two points give
                    // [[48.100000,11.500000],[48.200000,11.600000]], and an empty path gives [].
                    points.append(points.length() > 1 ? "," : "").append(String.format(Locale.ROOT, "[%f,%f]", point.getLatitude(), point.getLongitude()));
                }
                $continuation.continuationValue = id;
                $continuation.continuationLabel = 1;
                // The id is kept in continuationValue, and the script's answer comes back through
                // resume, which re-enters this method at label 1.
                this.mapAdapter.run("drawRoute(" + points.append("]") + ")", $continuation::resume);
                return N2.a_2.SUSPENDED;
            }
            case 1: {
                MapUtils.throwOnFailure($continuation.continuationInput);
                RouteRequest request = this.routeRequest;
                if (request.id == $continuation.continuationValue) {
                    request.done = true;
                }
                return H2.o_2.a;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
