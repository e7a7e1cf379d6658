/*
 * Recolors a bitmap in place between two colors by running a RenderScript duo-tone kernel. apply
 * wraps the bitmap in a script allocation, sets the intensity and both colors on the kernel, runs
 * it, and copies the result back into the same bitmap. The two colors also travel through Parcels
 * after the base Filter2 fields.
 */
package app.image.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float4;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;

import editor.sdk.core.backend.engine.model.asset.AssetModel;

import app.renderscript.DuoToneKernel;
import common.util.math.MathUtils;

public class DuoToneFilter extends Filter2 implements Filter2.Renderable {
    /**
     * Packed ARGB ints read with android.graphics.Color; only red, green and blue reach the
     * kernel.
     */
    public int startColor, endColor;
    public RenderScript renderScript = MathUtils.getRenderScript();

    public DuoToneFilter(String name, int startColor, int endColor) {
        super(name);
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public DuoToneFilter(Parcel in) {
        super(in);

        this.startColor = in.readInt();
        this.endColor = in.readInt();
    }

    public static final Parcelable.Creator<DuoToneFilter> CREATOR = new Parcelable.Creator<DuoToneFilter>() {
        @Override
        public DuoToneFilter createFromParcel(Parcel in) {
            return new DuoToneFilter(in);
        }

        @Override
        public DuoToneFilter[] newArray(int size) {
            return new DuoToneFilter[size];
        }
    };

    /**
     * Minimum and maximum both return 0.5, so the intensity range for this filter is a single
     * value.
     */
    @Override
    public float getMinIntensity() {
        return 0.5F;
    }

    @Override
    public float getMaxIntensity() {
        return 0.5F;
    }

    /**
     * Created by the first apply call with that instance's RenderScript, then reused by every
     * instance.
     */
    public static DuoToneKernel sharedKernel;

    @Override
    public Bitmap apply(Bitmap source, float intensity, boolean vertical) {
        if(source == null) {
            return null;
        }
        Allocation in = Allocation.createFromBitmap(renderScript, source);
        DuoToneKernel kernel = sharedKernel;

        if(kernel == null) {
            kernel = new DuoToneKernel(renderScript);
            sharedKernel = kernel;
        }
        kernel.setInput(in);

        kernel.setIntensity(MathUtils.mapRange(intensity, 0.0F, 1.0F, -1.0F, 1.0F));

        // Each channel is scaled to 0..1, and the fourth component is always 1; for example
        // 0xFFFF8000 gives 1.0, 128/255 ≈ 0.502 and 0.0.
        kernel.setStartColor(new Float4(Color.red(this.startColor) / 255F, Color.green(this.startColor) / 255F, Color.blue(this.startColor) / 255F, 1F));
        kernel.setEndColor(new Float4(Color.red(this.endColor) / 255F, Color.green(this.endColor) / 255F, Color.blue(this.endColor) / 255F, 1F));
        // On mismatch the fresh allocation is destroyed before throwing.
        if (!in.getType().getElement().isCompatible(kernel.elementU8_4)) {
            in.destroy();
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // The bitmap's allocation is the output, so the kernel overwrites the pixels it read as
        // input.
        kernel.forEach(0, (Allocation) null, in, (FieldPacker) null, (Script.LaunchOptions) null);

        in.syncAll(Allocation.USAGE_SCRIPT);
        // The caller's own bitmap is overwritten and returned.
        in.copyTo(source);
        in.destroy();
        return source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(startColor);
        dest.writeInt(endColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DuoToneFilter that = (DuoToneFilter) o;

        if (this.startColor != that.startColor) {
            return false;
        }
        return this.endColor == that.endColor;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares.
        return 31 * startColor + endColor;
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return Filter2.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
