/*
 * Holds immutable brush parameters (radius, hardness, spacing and an integer type) with value
 * equality and Parcel support. The main constructor clamps radius and derives spacing from it. The
 * Parcel constructor restores all four fields exactly as written and bypasses that clamping.
 */
package app.brush;

import android.os.Parcel;
import android.os.Parcelable;

public class BrushSettings2 implements Parcelable {

    public static final Parcelable.Creator<app.brush.BrushSettings2> CREATOR
            = new Parcelable.Creator<app.brush.BrushSettings2>() {
        @Override
        public app.brush.BrushSettings2 createFromParcel(Parcel in) {
            return new app.brush.BrushSettings2(in);
        }

        @Override
        public app.brush.BrushSettings2[] newArray(int size) {
            return new app.brush.BrushSettings2[size];
        }
    };
    public final double radius;
    public final double hardness;
    public final double spacing;
    public final int type;

    public BrushSettings2(double radius, double hardness, int type) {
        this.type = type;
        // Radius is floored at 0.00001, but spacing below uses the unclamped argument: radius 2
        // gives spacing 0.2, and radius -1 gives radius 0.00001 and spacing 0.000001.
        this.radius = radius < 0.00001d ? 0.00001d : radius;
        this.hardness = hardness;
        // NOTE: The spacing must be greater than 0.
        this.spacing = Math.max(radius / 10, 0.000001d);
    }


    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || app.brush.BrushSettings2.class != obj.getClass()) return false;

        app.brush.BrushSettings2 that = (app.brush.BrushSettings2) obj;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the bit-based hashCode.
        if (Double.compare(that.radius, this.radius) != 0) return false;
        if (Double.compare(that.hardness, this.hardness) != 0) return false;
        if (Double.compare(that.spacing, this.spacing) != 0) return false;
        return type == that.type;
    }

    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(this.radius);
        // Folds each double's 64 bits into an int by XORing the high and low halves.
        result = (int) (temp ^ temp >>> 32);
        temp = Double.doubleToLongBits(this.hardness);
        result = 31 * result + (int) (temp ^ temp >>> 32);
        temp = Double.doubleToLongBits(this.spacing);
        result = 31 * result + (int) (temp ^ temp >>> 32);
        result = 31 * result + this.type;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor.
        dest.writeDouble(radius);
        dest.writeDouble(hardness);
        dest.writeDouble(spacing);
        dest.writeInt(type);
    }

    public BrushSettings2(Parcel in) {
        radius = in.readDouble();
        hardness = in.readDouble();
        spacing = in.readDouble();
        type = in.readInt();
    }
}
