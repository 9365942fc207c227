/*
 * One route draw: its id, and whether the map has answered for it.
 */
package app.map;

public final class RouteRequest {
    public final long id;

    public boolean done;

    public RouteRequest(long id, boolean done) {
        this.id = id;
        this.done = done;
    }
}
