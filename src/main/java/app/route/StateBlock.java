package app.route;

import androidx.compose.ui.graphics.GraphicsLayerScope;

/** Lambdas over one captured state; case 10 shows a layer only once the map has loaded. */
public final class StateBlock implements V2.c_2 {
    public final O.a0_2 state;

    public final int index;

    public StateBlock(O.a0_2 state, int index) {
        this.state = state;
        this.index = index;
    }

    @Override  // V2.c_2
    public final Object k(Object p1) {
        switch (this.index) {
            case 10:
                ((GraphicsLayerScope) p1).setAlpha((Boolean) this.state.getValue() ? 1.0F : 0.0F);
                return H2.o_2.a;
            default:
                throw new IllegalStateException("unknown block " + this.index);
        }
    }
}
