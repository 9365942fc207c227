/*
 * A coroutine body that shows a route status label on the controller. It does so only if the
 * controller is not released, its current request is not done, and that request's id still equals
 * the id captured when the job was built. j creates a fresh copy through a and runs g on it at
 * once.
 */
package app.map;

import app.maps.MapUtils;

public final class RouteReportJob extends N2.i_2 implements V2.e_2 {
    public final MapRouteController $mapHolder;

    public final long $submittedId;

    public final String $label;

    public RouteReportJob(MapRouteController $mapHolder, long $submittedId, String $label, L2.c_2 $completion) {
        super(2, $completion);
        this.$mapHolder = $mapHolder;
        this.$submittedId = $submittedId;
        this.$label = $label;
    }

    @Override  // N2.i_2
    public final L2.c_2 a(L2.c_2 completion, Object value) {
        return new RouteReportJob(this.$mapHolder, this.$submittedId, this.$label, completion);
    }

    @Override  // N2.i_2
    public final Object g(Object $result) {
        // A failure result is rethrown before any controller state is read.
        MapUtils.throwOnFailure($result);
        MapRouteController holder = this.$mapHolder;
        if (!holder.released) {
            RouteRequest currentRoute = holder.routeRequest;
            if (!currentRoute.done) {
                // only the still pending request may report its route status
                if (this.$submittedId == currentRoute.id) {
                    holder.showStatus(StatusSource.ROUTE, this.$label);
                }
            }
        }
        return H2.o_2.a;
    }

    @Override  // V2.e_2
    public final Object j(Object scope, Object completion) {
        // Each call builds a new instance, so the captured id and label of one run never carry
        // over into another.
        RouteReportJob job = (RouteReportJob) a((L2.c_2) completion, scope);
        job.g(H2.o_2.a);
        return H2.o_2.a;
    }
}
