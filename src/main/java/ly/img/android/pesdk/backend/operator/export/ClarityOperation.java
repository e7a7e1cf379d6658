/*
 * Produces the clarity-adjusted bitmap for one render pass. The upstream bitmap goes through a
 * RenderScript kernel into a new ARGB_8888 bitmap, which becomes the result source's bitmap. The
 * kernel gets a colour matrix built from the clarity value: lowered saturation, then raised
 * contrast. A clarity of zero skips the kernel and passes the upstream bitmap through. The shared
 * matrix and the lazily created script are used only while the instance's lock is held.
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

import sdk.photo.engine.ClarityScript;
import app.model.geometry.TransformState;
import app.model.geometry.ImageSource2;
import app.model.geometry.RenderBitmap;
import app.model.geometry.ImageResource;
import app.model.geometry.TransformMarker;
import app.state.events.Settings2;
import app.operation.image.OperationChain;

import common.util.math.MathUtils;

public class ClarityOperation extends Operation {

    /**
     * Created by getClarityScript when null, and destroyed and set back to null after every
     * nonzero-clarity pass, so each such pass builds a fresh script.
     */
    public ClarityScript clarityScript;
    /**
     * Reused between calls and reset before each use; it is only written inside doOperation's
     * synchronized block.
     */
    public ColorMatrix colorMatrix = new ColorMatrix();
    public RenderScript renderScript;


    @Keep
    public ClarityOperation() {
        super(ColorAdjustmentSettings.class);
        renderScript = MathUtils.getRenderScript();
    }

    @Override
    public String getIdentifier() {
        return ClarityOperation.class.getName();
    }


    @Override
    public Rect getResultRect(OperationChain operationChain, float scale) {
        // Clarity changes only pixel values, never geometry, so the result rectangle is the
        // previous operation's.
        return getPreviousResultRect(operationChain, scale);
    }


    @Override
    public boolean isReady(Settings2 settings) {
        return true;
    }

    /**
     * Get the clarity Script and create one if not exits
     *
     * @return {@link #clarityScript}
     */
    public synchronized ClarityScript getClarityScript() {
        // doOperation calls this while already holding the same monitor; Java locks are reentrant,
        // so this does not block.
        if (clarityScript == null) {
            clarityScript = new ClarityScript(renderScript);
        }
        return clarityScript;
    }


    @Override
    public ImageSource2 doOperation(OperationChain operationChain, Settings2 settings, TransformMarker transformState) {
        return doOperation(operationChain, (ColorAdjustmentSettings) settings, transformState);
    }


    public ImageSource2 doOperation(OperationChain operationChain, ColorAdjustmentSettings colorAdjustmentSettings, TransformMarker transformState) {
        synchronized (ClarityOperation.this) {
            TransformState transform = (TransformState) transformState;

            ImageResource imageResource = requestSourceAnswer(operationChain, transform.getSourceRequest());
            ClarityScript clarityScript = getClarityScript();

            ImageSource2 imageSource2 = transform.getResultSource();
            Bitmap bitmap = ((RenderBitmap) imageResource).bitmap;

            // Zero clarity skips all RenderScript work.
            if (colorAdjustmentSettings.clarity != 0) {
                Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
                clarityScript.setInput(input);
                // The bounds are the last valid pixel indices: a 640 by 480 bitmap gives maxX 639
                // and maxY 479.
                clarityScript.setMaxX(bitmap.getWidth() - 1);
                clarityScript.setMaxY(bitmap.getHeight() - 1);

                float clarity = colorAdjustmentSettings.clarity;

                colorMatrix.reset();
                // postConcat applies the saturation matrix first and the contrast matrix after it;
                // clarity 0.5 gives saturation -0.15 and contrast 0.05.
                colorMatrix.postConcat(MathUtils.createSaturationMatrix(clarity * -0.3F));
                colorMatrix.postConcat(MathUtils.createContrastMatrix(clarity * 0.1F));

                // This local array shadows the field, so from here colorMatrix means the float
                // values and this.colorMatrix means the ColorMatrix.
                float[] colorMatrix = this.colorMatrix.getArray();
                float[] transform3D = new float[16];
                for (int i = 0; i < transform3D.length; i++) {
                    // Reads the 4x5 row-major ColorMatrix column by column and drops the fifth,
                    // offset, column: i=1 reads index 5 (row 1, column 0) and i=4 reads index 1
                    // (row 0, column 1).
                    transform3D[i] = colorMatrix[i / 4 + 5 * (i % 4)];
                }
                clarityScript.setColorMatrix(new Matrix4f(transform3D));

                // set color offset
                Float4 colorOffset = new Float4(colorMatrix[4] / 255f,
                        colorMatrix[9] / 255f,
                        colorMatrix[14] / 255f,
                        colorMatrix[19] / 255f);

                clarityScript.setColorOffset(colorOffset);

                clarityScript.setClarity(clarity);

                Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Allocation output = Allocation.createFromBitmap(renderScript, canvasBitmap);

                // The output comes from an ARGB_8888 bitmap, so it must match the script's
                // four-channel unsigned 8-bit element before the kernel runs.
                if (!output.getType().getElement().isCompatible(clarityScript.elementU8_4)) {
                    throw new RSRuntimeException("Type mismatch with U8_4!");
                }

                // No input allocation is passed, so the kernel iterates over the output and the
                // source pixels reach it only through setInput.
                clarityScript.forEach(0, (Allocation) null, output, (FieldPacker) null, (Script.LaunchOptions) null);
                output.syncAll(Allocation.USAGE_SCRIPT);


                output.copyTo(canvasBitmap);

                input.destroy();
                output.destroy();
                RenderBitmap result = (RenderBitmap) imageSource2;
                result.dirty = false;
                result.bitmap = canvasBitmap;

                // Once the result holds the new bitmap, the upstream bitmap is recycled and
                // unusable afterwards; the script is torn down so the next pass recreates it.
                bitmap.recycle();
                this.clarityScript.destroy();
                this.clarityScript = null;

            } else {
                ((RenderBitmap) imageSource2).setBitmap(bitmap);
            }

            return imageSource2;
        }

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getEstimatedMemoryConsumptionFactor(OperationChain operationChain, Settings2 settings) {
        // A nonzero clarity keeps a second full-size bitmap alive next to the source, so the
        // estimate doubles; otherwise no extra bitmap is made.
        if (((ColorAdjustmentSettings) settings).clarity != 0) {
            return new BigDecimal("2");
        } else {
            return new BigDecimal("1");
        }
    }

}
