package app.route;

/** Slide offsets: cases 10 (enter) and 11 (exit) move the overlay by its full height from above. */
public final class SlideOffset implements V2.c_2 {
    public final int index;

    public SlideOffset(int index) {
        this.index = index;
    }

    @Override  // V2.c_2
    public final Object k(Object p1) {
        switch (this.index) {
            case 10:
            case 11:
                return -((Integer) p1).intValue();
            default:
                throw new IllegalStateException("unknown offset " + this.index);
        }
    }
}
