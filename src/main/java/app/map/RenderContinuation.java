/*
 * Holds the suspended state of MapRouteController.loadRoute. On resume, g records the result,
 * flags the label, and calls loadRoute again with this object so the function continues from the
 * stored label.
 */
package app.map;

public final class RenderContinuation extends N2.c_2 {
    public final MapRouteController owner;

    public int continuationLabel;

    public Object continuationInput;

    public long continuationValue;

    public RenderContinuation(MapRouteController $owner, N2.c_2 $completion) {
        super($completion);
        this.owner = $owner;
    }

    @Override  // N2.c_2
    public final Object g(Object $result) {
        this.continuationInput = $result;
        // marks the continuation as resumed before re-entering the suspend function
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.owner.loadRoute(null, this);
    }
}
