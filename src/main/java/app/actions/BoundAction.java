package app.actions;

import android.os.SystemClock;

import maprender.PendingFailure;

/** Actions bound to two captured values; case 18 retries the map. */
public final class BoundAction implements V2.a_2 {
    public final Object a;

    public final int index;

    public final Object b;

    public BoundAction(Object a, int index, Object b) {
        this.a = a;
        this.index = index;
        this.b = b;
    }

    @Override  // V2.a_2
    public final Object c() {
        switch (this.index) {
            case 18: {
                // counts the attempt, stamps its time and asks for a reload
                PendingFailure pendingFailure = (PendingFailure) this.a;
                pendingFailure.count++;
                pendingFailure.timestamp = SystemClock.elapsedRealtime();
                ((O.a0_2) this.b).setValue(Boolean.TRUE);
                return H2.o_2.a;
            }
            default:
                throw new IllegalStateException("unknown action " + this.index);
        }
    }
}
