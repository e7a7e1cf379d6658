/*
 * Applies exposure, saturation, contrast, brightness, gamma, shadows, highlights, temperature,
 * blacks and whites to the upstream bitmap in place through a RenderScript kernel.
 * applyAdjustments merges the four linear adjustments into one ColorMatrix. doOperation splits
 * that matrix into a 4x4 Matrix4f and an offset vector, sets them with the remaining settings on a
 * script, and runs it. The script is created by getAdjustmentScript and discarded after each pass.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float4;
import androidx.renderscript.Matrix4f;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;

import java.math.BigDecimal;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

import sdk.photo.engine.ColorAdjustmentScript;
import app.model.geometry.TransformState;
import app.model.geometry.ImageSource2;
import app.model.geometry.RenderBitmap;
import app.model.geometry.ImageResource;
import app.model.geometry.TransformMarker;
import app.state.events.Settings2;
import app.operation.image.OperationChain;

import common.util.math.MathUtils;

public class ColorAdjustmentOperation extends Operation {

    /**
     * Created when null by getAdjustmentScript and destroyed and reset to null at the end of every
     * doOperation, so each pass uses a new script.
     */
    public ColorAdjustmentScript adjustmentScript;
    public RenderScript renderScript;


    @Keep
    public ColorAdjustmentOperation() {
        super(ColorAdjustmentSettings.class);
        renderScript = MathUtils.getRenderScript();
    }

    @Override
    public String getIdentifier() {
        return ColorAdjustmentOperation.class.getName();
    }


    @Override
    public Rect getResultRect(OperationChain operationChain, float scale) {
        // Colour adjustment leaves geometry unchanged, so the previous operation's rectangle is
        // returned.
        return getPreviousResultRect(operationChain, scale);
    }


    @Override
    public boolean isReady(Settings2 settings) {
        return true;
    }

    /**
     * Get the color adjustment Script and create one if not exits
     *
     * @return {@link #adjustmentScript}
     */
    public synchronized ColorAdjustmentScript getAdjustmentScript() {
        if (adjustmentScript == null) {
            adjustmentScript = new ColorAdjustmentScript(renderScript);
        }
        return adjustmentScript;
    }


    @Override
    public ImageSource2 doOperation(OperationChain operationChain, Settings2 settings, TransformMarker transformState) {
        ColorAdjustmentSettings colorAdjustmentSettings = (ColorAdjustmentSettings) settings;
        TransformState transform = (TransformState) transformState;

        ImageResource imageResource = requestSourceAnswer(operationChain, transform.getSourceRequest());
        ImageSource2 imageSource2 = transform.getResultSource();
        ColorAdjustmentScript adjustmentScript = getAdjustmentScript();

        Bitmap bitmap = ((RenderBitmap) imageResource).bitmap;

        // Only one allocation is used: the kernel reads and writes it, and its contents are copied
        // back into the same bitmap.
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);

        float[] transform3D = new float[16];
        // A fresh ColorMatrix is passed in, so the result only reflects the current settings.
        ColorMatrix colorMatrix = applyAdjustments(colorAdjustmentSettings, new ColorMatrix());
        float[] colorMatrixa = colorMatrix.getArray();
        for (int i = 0; i < transform3D.length; i++) {
            // Transposes the linear 4x4 part of the row-major 4x5 array and skips the offset
            // column: transform3D[1] takes index 5 and transform3D[4] takes index 1.
            transform3D[i] = colorMatrixa[i / 4 + 5 * (i % 4)];
        }

        adjustmentScript.setInput(input);
        // These settings are passed to the script as scalars rather than folded into the matrix.
        adjustmentScript.setGamma(colorAdjustmentSettings.gamma);
        adjustmentScript.setShadow(colorAdjustmentSettings.shadow);
        adjustmentScript.setHighlight(colorAdjustmentSettings.highlight);
        adjustmentScript.setTemperature(colorAdjustmentSettings.temperature);
        adjustmentScript.setBlacks(colorAdjustmentSettings.blacks);
        adjustmentScript.setWhites(colorAdjustmentSettings.whites);

        adjustmentScript.setColorMatrix(new Matrix4f(transform3D));
        // set color offset
        Float4 colorOffset = new Float4(colorMatrixa[4] / 255f,
                colorMatrixa[9] / 255f,
                colorMatrixa[14] / 255f,
                colorMatrixa[19] / 255f);

        adjustmentScript.setColorOffset(colorOffset);

        // The allocation is released before throwing so a non-RGBA8888 bitmap does not leave it
        // alive.
        if (!input.getType().getElement().isCompatible(adjustmentScript.elementU8_4)) {
            input.destroy();
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        // The input allocation is also the forEach target, so results overwrite the source pixels.
        adjustmentScript.forEach(0, (Allocation) null, input, (FieldPacker) null, (Script.LaunchOptions) null);
        input.syncAll(Allocation.USAGE_SCRIPT);


        // The results are written back into the upstream bitmap itself, which then becomes the
        // result's bitmap.
        input.copyTo(bitmap);

        input.destroy();
        RenderBitmap result = (RenderBitmap) imageSource2;
        result.dirty = false;
        result.bitmap = bitmap;

        adjustmentScript.destroy();
        this.adjustmentScript = null;

        return imageSource2;
    }


    /**
     * This will apply the {@link ColorAdjustmentSettings} into one matrix:
     * exposure, then saturation, contrast and brightness.
     *
     * @param colorSettings The settings that will be applied to the Matrix
     * @param colorMatrix   The target result matrix
     * @return The result matrix
     */
    public static ColorMatrix applyAdjustments(ColorAdjustmentSettings colorSettings, ColorMatrix colorMatrix) {
        // Clearing first lets a caller hand in a reused matrix without earlier values leaking into
        // the result.
        colorMatrix.reset();


        final float exposure = colorSettings.exposure;
        final float contrast = colorSettings.contrast;
        final float saturation = colorSettings.saturation;
        final float brightness = colorSettings.brightness;

        float[] array;

        // apply Analog Exposure Curve to Exposure
        array = new float[]{(float) Math.pow(2, exposure), 0, 0, 0, 0, 0, (float) Math.pow(2, exposure), 0, 0, 0, 0, 0, (float) Math.pow(2, exposure), 0, 0, 0, 0, 0, 1, 0,};
        colorMatrix.postConcat(new ColorMatrix(array));

        // apply saturation
        colorMatrix.postConcat(MathUtils.createSaturationMatrix(saturation));

        // apply contrast
        colorMatrix.postConcat(MathUtils.createContrastMatrix(contrast));

        // apply brightness
        colorMatrix.postConcat(MathUtils.createBrightnessMatrix(brightness));

        return colorMatrix;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getEstimatedMemoryConsumptionFactor(OperationChain operationChain, Settings2 settings) {
        // Work happens in the existing bitmap with no second bitmap, so the factor stays 1.
        return new BigDecimal("1");
    }

}
