/*
 * Stores a rectangle relative to a reference Rect: edges are kept as (view − origin) / scale, and
 * toViewX/toViewY turn them back into view coordinates. setFromRectF first adopts the reference
 * and then converts a RectF into these relative units. equals and hashCode consider only the four
 * edges, while parceling writes all nine doubles in a fixed order that the Parcel constructor
 * reads back in the same order.
 */
package app.model.geometry;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import common.text.builder.util.StringBuilderHelper;

public class RelativeRect
        implements Parcelable {

    public double left = 0;
    public double top = 0;
    public double right = 0;
    public double bottom = 0;
    public double originX = 0;
    public double originY = 0;
    /**
     * Defaults of origin 0 and scale 1 make toViewX/toViewY return values unchanged until a
     * reference is set.
     */
    public double scaleX = 1;
    public double scaleY = 1;
    public double aspectRatio = 1;

    /**
     * A null reference, or one with a non-positive width or height, is ignored, and the previous
     * origin, scale and ratio stay.
     */
    public void setReference(Rect referenceRect) {
        if(referenceRect != null && referenceRect.width() > 0 && referenceRect.height() > 0) {
            originX = referenceRect.left;
            originY = referenceRect.top;
            scaleX = referenceRect.width() == 0 ? 1 : referenceRect.width();
            scaleY = referenceRect.height() == 0 ? 1 : referenceRect.height();
            // Width over height, computed in double to avoid integer division.
            aspectRatio = referenceRect.width() / (double) referenceRect.height();
        }
    }

    public final float toViewX(double x) {
        return (float) ((x * scaleX) + originX);
    }

    public final float toViewY(double y) {
        return (float) ((y * scaleY) + originY);
    }

    public final double getHeight() {
        return bottom - top;
    }

    public final double getWidth() {
        return right - left;
    }

    public RelativeRect() {
    }

    /**
     * Sets only the edges and ratio; origin and scale keep their defaults.
     */
    public RelativeRect(double left, double top, double right, double bottom, double originalAspectRatio) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.aspectRatio = originalAspectRatio;
    }

    public final double getCenterX() {
        return (left + right) / 2;
    }

    public final double getCenterY() {
        return (top + bottom) / 2;
    }



    public static final Creator<RelativeRect> CREATOR = new Creator<RelativeRect>() {
        @Override
        public RelativeRect createFromParcel(Parcel in) {
            return new RelativeRect(in);
        }

        @Override
        public RelativeRect[] newArray(int size) {
            return new RelativeRect[size];
        }
    };

    /**
     * The origin, scale and aspect ratio are ignored, so the same relative edges under different
     * references compare equal.
     */
    @Override
    public boolean equals(Object object) {

        if(this == object){
            return true;
        }
        if(object == null || RelativeRect.class != object.getClass()){
            return false;
        }
        RelativeRect rr = (RelativeRect) object;

        if(Double.compare(rr.left, left) != 0){
            return false;
        }
        if(Double.compare(rr.top, top) != 0){
            return false;
        }
        if(Double.compare(rr.right, right) != 0){
            return false;
        }
        if(Double.compare(rr.bottom, bottom) != 0){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long temp = Double.doubleToLongBits(left);
        int result = (int) (temp^(temp>>>32));
        temp = Double.doubleToLongBits(top);
        result = 31*result + (int) (temp^(temp>>>32));
        temp = Double.doubleToLongBits(right);
        result = 31*result + (int) (temp^(temp>>>32));
        temp = Double.doubleToLongBits(bottom);
        result = 31*result+(int) (temp^(temp>>>32));
        return result;
    }

    /**
     * Example: reference (100,50,300,150) gives origin (100,50) and scale 200x100; rectF.left=200
     * becomes (200-100)/200=0.5, and toViewX(0.5) gives 200 again.
     */
    public void setFromRectF(Rect referenceRect, RectF rectF) {
        double l = rectF.left;
        double t = rectF.top;
        double r = rectF.right;
        double b = rectF.bottom;

        // This must run before the division, since it replaces the origin and scale that are used
        // there.
        setReference(referenceRect);

        left = (l-this.originX) / this.scaleX;
        top = (t-this.originY) / this.scaleY;
        right = (r-this.originX) / this.scaleX;
        bottom = (b-this.originY) / this.scaleY;
    }

    @Override
    public String toString() {
        return StringBuilderHelper.newBuilder("RelativeRect(")
                .append(left)
                .append(", ")
                .append(top)
                .append(", ")
                .append(right)
                .append(", ")
                .append(bottom)
                .append(")")
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Each double is boxed and written as a Serializable; the order must match the Parcel
        // constructor.
        parcel.writeSerializable(left);
        parcel.writeSerializable(top);
        parcel.writeSerializable(right);
        parcel.writeSerializable(bottom);
        parcel.writeSerializable(originX);
        parcel.writeSerializable(originY);
        parcel.writeSerializable(scaleX);
        parcel.writeSerializable(scaleY);
        parcel.writeSerializable(aspectRatio);
    }

    public RelativeRect(final Parcel source) {
        left = (Double) source.readSerializable();
        top = (Double) source.readSerializable();
        right = (Double) source.readSerializable();
        bottom = (Double) source.readSerializable();
        originX = (Double) source.readSerializable();
        originY = (Double) source.readSerializable();
        scaleX = (Double) source.readSerializable();
        scaleY = (Double) source.readSerializable();
        aspectRatio = (Double) source.readSerializable();
    }

}
