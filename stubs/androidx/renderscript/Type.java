// Stand-in for the RenderScript support library (androidx.renderscript), written from the app's calls.
package androidx.renderscript;

/**
 * Element and size (x by y cells) of an Allocation.
 */
public class Type {
    public final Element element;
    public final int x;
    public final int y;

    public Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = Math.max(1, y);
    }

    public static Type createXY(RenderScript rs, Element element, int x, int y) {
        return new Type(element, x, y);
    }

    public Element getElement() {
        return element;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getCount() {
        return x * y;
    }

    public static class Builder {
        public final Element element;
        public int x = 1;
        public int y = 1;

        public Builder(RenderScript rs, Element element) {
            this.element = element;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * Mipmap levels are not kept on the CPU; only the base level exists.
         */
        public Builder setMipmaps(boolean mipmaps) {
            return this;
        }

        public Type create() {
            return new Type(element, x, y);
        }
    }
}
