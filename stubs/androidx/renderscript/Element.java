// Stand-in for the RenderScript support library (androidx.renderscript), written from the app's calls.
package androidx.renderscript;

/**
 * The kind of one cell of an Allocation: its data type and vector size.
 */
public class Element {
    public enum DataType { UNSIGNED_8, SIGNED_8, SIGNED_16, SIGNED_32, FLOAT_32 }

    public final DataType dataType;
    public final int vectorSize;

    public Element(DataType dataType, int vectorSize) {
        this.dataType = dataType;
        this.vectorSize = vectorSize;
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(DataType.UNSIGNED_8, 4);
    }

    public static Element I8(RenderScript rs) {
        return new Element(DataType.SIGNED_8, 1);
    }

    public static Element I16_3(RenderScript rs) {
        return new Element(DataType.SIGNED_16, 3);
    }

    public static Element I32(RenderScript rs) {
        return new Element(DataType.SIGNED_32, 1);
    }

    public static Element F32(RenderScript rs) {
        return new Element(DataType.FLOAT_32, 1);
    }

    public boolean isCompatible(Element e) {
        return e != null && e.dataType == dataType && e.vectorSize == vectorSize;
    }
}
