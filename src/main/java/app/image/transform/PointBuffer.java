package app.image.transform;

import java.util.Arrays;

/**
 * Growable float array holding points as x,y pairs. Writers fill data directly after
 * ensureCapacity and advance size (the number of used floats); revision counts changes that
 * readers such as GL uploads check.
 */
public class PointBuffer {
    public float[] data;
    public int size;
    public int revision = 0;

    public PointBuffer() {
        this.data = new float[16];
        this.size = 0;
    }

    public PointBuffer(float[] points) {
        this.data = points == null ? new float[16] : points.clone();
        this.size = points == null ? 0 : points.length;
    }

    /**
     * Grows data so that it holds at least the given number of floats.
     */
    public void ensureCapacity(int capacity) {
        if (data.length < capacity) {
            data = Arrays.copyOf(data, Math.max(capacity, data.length * 2));
        }
    }

    /**
     * Writes point number index (floats 2*index and 2*index+1) into out[0], out[1].
     */
    public void getPoint(int index, float[] out) {
        out[0] = data[index * 2];
        out[1] = data[index * 2 + 1];
    }

    /**
     * The used floats as a new array.
     */
    public float[] toArray() {
        return Arrays.copyOf(data, size);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PointBuffer that = (PointBuffer) o;
        if (size != that.size) return false;
        for (int i = 0; i < size; i++) {
            if (Float.compare(data[i], that.data[i]) != 0) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = 31 * result + Float.floatToIntBits(data[i]);
        }
        return result;
    }
}
