// Stand-in for the RenderScript support library (androidx.renderscript), written from the app's calls.
package androidx.renderscript;

/**
 * A kernel. The app's scripts extend this and do their work in forEach, on the CPU.
 */
public abstract class Script {
    public final RenderScript renderScript;

    public Script(RenderScript rs) {
        this.renderScript = rs;
    }

    /**
     * Runs kernel slot over the cells of aout (ain, when given, is read alongside).
     */
    public abstract void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc);

    /**
     * Runs invokable function slot; a script that has none for the slot refuses it.
     */
    public void invoke(int slot) {
        invoke(slot, null);
    }

    public void invoke(int slot, FieldPacker v) {
        throw new RSRuntimeException(getClass().getSimpleName() + " has no invokable " + slot);
    }

    public void destroy() {
    }

    /**
     * Limits a launch to a range of cells.
     */
    public static final class LaunchOptions {
        public int xstart = 0;
        public int xend = 0;
        public int ystart = 0;
        public int yend = 0;

        public LaunchOptions setX(int xstart, int xend) {
            this.xstart = xstart;
            this.xend = xend;
            return this;
        }

        public LaunchOptions setY(int ystart, int yend) {
            this.ystart = ystart;
            this.yend = yend;
            return this;
        }

        /**
         * The end of the x range for an allocation of this width (the whole width when unset).
         */
        public int endX(int width) {
            return xend > 0 ? Math.min(xend, width) : width;
        }

        public int endY(int height) {
            return yend > 0 ? Math.min(yend, height) : height;
        }
    }
}
