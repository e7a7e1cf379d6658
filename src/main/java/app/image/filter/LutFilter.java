/*
 * Applies a color lookup table, stored as a tiled bitmap, to an image through a RenderScript
 * kernel. The table bitmap comes from an ImageSource and becomes a script allocation. prepare
 * caches that allocation, while apply builds a fresh one on each call until prepare has run. apply
 * then sets the table geometry and intensity on one static kernel, runs it over the input bitmap,
 * and copies the result back in place. The table's grid size, texture size and ImageSource are
 * parceled, but the allocation is not.
 */
package app.image.filter;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import editor.sdk.core.backend.engine.model.asset.AssetModel;
import app.renderscript.LutKernel;
import common.util.math.MathUtils;

public class LutFilter extends Filter2 implements Filter2.Renderable {
    public final ImageSource imageSource;
    /**
     * width and height are the tile counts of the table grid, and textureSize is the expected
     * pixel edge of the square table bitmap.
     */
    public final int width, height, textureSize;
    public RenderScript renderScript = MathUtils.getRenderScript();
    public Allocation lutAllocation;
    /**
     * The table image and its tile grid under the names the GL preview reads (same values as
     * imageSource, width and height).
     */
    public ImageSource lutSource;
    public int horizontalTileCount, verticalTileCount;

    public LutFilter(String name, ImageSource source, int width, int height, int bitmapSize) {
        super(name);

        imageSource = source;
        this.width = width;
        this.height = height;
        this.textureSize = bitmapSize;
        this.lutSource = source;
        this.horizontalTileCount = width;
        this.verticalTileCount = height;

        // Rejects sizes that are not powers of two. For example, 512 & 511 is 0 and passes, while
        // 500 & 499 is 496 and throws. A size of 0 also passes, because 0 & -1 is 0.
        if ((bitmapSize & (bitmapSize - 1)) != 0) {
            throw new RuntimeException("TextureSize must be pow of 2!: 64, 128, 256, 512, 1024, 2048, 4096");
        }

        // Only logs. For example, an 8×8 grid with size 512 passes, since 64 ≤ 256 and 8 ≤ 128.
        if (width * height > 256 || width > bitmapSize / 4 || height > bitmapSize / 4) {
            Log.i("Lut", "Warning: ColorLut configuration seems to be wrong");
        }
    }



    /**
     * Reads fields in the order writeToParcel writes them, after the Filter2 part. lutAllocation
     * stays null until prepare runs again.
     */
    public LutFilter(Parcel in) {
        super(in);

        this.width = in.readInt();
        this.height = in.readInt();
        this.textureSize = in.readInt();

        this.imageSource = in.readParcelable(ImageSource.class.getClassLoader());
        this.lutSource = imageSource;
        this.horizontalTileCount = width;
        this.verticalTileCount = height;
    }

    public static final Parcelable.Creator<LutFilter> CREATOR = new Parcelable.Creator<LutFilter>() {
        @Override
        public LutFilter createFromParcel(Parcel in) {
            return new LutFilter(in);
        }

        @Override
        public LutFilter[] newArray(int size) {
            return new LutFilter[size];
        }
    };

    @Override
    public float getMinIntensity() {
        return 0.0F;
    }

    @Override
    public float getMaxIntensity() {
        return 1.0F;
    }

    // Returns the cached allocation, or a new one that is not stored here
    public Allocation createLutAllocation(RenderScript renderScript) {
        Allocation allocation = this.lutAllocation;
        if (allocation == null) {
            Bitmap bitmap = this.imageSource.getBitmap();
            // A size mismatch is only logged, and the allocation is still built.
            if (textureSize != bitmap.getWidth() || textureSize != bitmap.getHeight()) {
                Log.e("Lut", "Error: ColorLut bitmap image size do not match \"textureSize\" configuration. The result will be wrong or in bad quality!");
            }
            allocation = Allocation.createFromBitmap(renderScript,
                    bitmap);
            allocation.copyFrom(bitmap);
        }
        return allocation;
    }

    @Override
    public void prepare() {
        // Storing the allocation here lets later apply calls reuse it instead of decoding and
        // uploading the table bitmap each time.
        if (this.lutAllocation == null) {
            // Create lut allocation
            this.lutAllocation = this.createLutAllocation(this.renderScript);
        }
    }

    /**
     * Created by the first apply call with that instance's RenderScript and shared by every
     * LutFilter. Each apply overwrites its table and geometry, so it holds the settings of the
     * most recent call.
     */
    public static LutKernel sharedLutKernel;

    @Override
    public Bitmap apply(Bitmap source, float pixelSpacing, boolean backwards) {
        if(source == null) {
            return null;
        }
        Allocation in = Allocation.createFromBitmap(this.renderScript, source);
        LutKernel kernel = sharedLutKernel;

        if(kernel == null) {
            kernel = new LutKernel(this.renderScript);
            sharedLutKernel = kernel;
        }
        kernel.setLut(this.createLutAllocation(this.renderScript));
        kernel.setInput(in);
        kernel.setHeight(this.height);
        kernel.setWidth(this.width);
        kernel.setTextureSize(this.textureSize);
        // The pixelSpacing argument is passed to the kernel unchanged as its intensity.
        kernel.setIntensity(pixelSpacing);
        // On mismatch the input allocation is destroyed before throwing. A table allocation made
        // just above without prepare is not stored.
        if (!in.getType().getElement().isCompatible(kernel.elementU8_4)) {
            in.destroy();
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        kernel.forEach(0, (Allocation) null, in, (FieldPacker) null, (Script.LaunchOptions) null);

        in.syncAll(Allocation.USAGE_SCRIPT);
        // The caller's bitmap is overwritten and returned.
        in.copyTo(source);
        in.destroy();
        return source;


    }

    /**
     * Compares the grid, texture size and ImageSource only. renderScript, lutAllocation and the
     * mirrored preview fields do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LutFilter lutFilter = (LutFilter) o;

        if (width != lutFilter.width) {
            return false;
        }
        if (height != lutFilter.height) {
            return false;
        }
        if (textureSize != lutFilter.textureSize) {
            return false;
        }
        return imageSource.equals(lutFilter.imageSource);
    }

    @Override
    public void finalize() throws Throwable {
        if(this.lutAllocation != null) {
            try {
                this.lutAllocation.destroy();
            } catch (Exception ignored) {
            }
        }
        super.finalize();
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + textureSize;
        result = 31 * result + imageSource.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: Filter2 data, width, height,
        // textureSize, then the ImageSource.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.textureSize);
        dest.writeParcelable(this.imageSource, flags);
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return Filter2.class;
    }

}
