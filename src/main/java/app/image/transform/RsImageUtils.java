/*
 * Writes a PixelBuffer to disk as two streams, a color file and an alpha file, checks for and
 * deletes such pairs, and blends two bitmaps with a RenderScript kernel. All methods share one
 * static RenderScript context and one ScriptKernel, so blendBitmaps sets and clears the kernel's
 * inputs around each launch.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.core.ScriptKernel;
import app.render.gl.PixelBuffer;
import app.renderscript.encode.BitmapStreamEncoder;
import common.text.builder.util.StringBuilderHelper;
import common.util.math.MathUtils;

public class RsImageUtils {
    public static RenderScript rs = MathUtils.getRenderScript();
    public static ScriptKernel blender = new ScriptKernel(rs);


    /**
     * Converts the buffer to an Allocation once and encodes it twice, with the last
     * encodeAllocation flag false for the .jrgb file and true for the .jalpha file. Returns true
     * after both encoders finish; an IOException makes it return false. The finally block closes
     * whichever streams were opened and ignores errors on close.
     */
    public static boolean saveJpegPair(File dir, String name, PixelBuffer result) {
        File colorFile = new File(dir, name + ".jrgb");
        File alphaFile = new File(dir, name + ".jalpha");
        OutputStream colorOS = null, alphaOS = null;
        try {
            Allocation alloc = result.toAllocation(rs);
            colorOS = new BufferedOutputStream(new FileOutputStream(colorFile));
            alphaOS = new BufferedOutputStream(new FileOutputStream(alphaFile));
            BitmapStreamEncoder encoder = new BitmapStreamEncoder(result.width, result.height, Color.WHITE, 80, colorOS);
            encoder.encodeAllocation(alloc, false);
            encoder.finish();
            encoder = new BitmapStreamEncoder(result.width, result.height, Color.WHITE, 70, alphaOS);
            encoder.encodeAllocation(alloc, true);
            encoder.finish();
            alloc.destroy();
            return true;
        } catch (IOException ignored) {
        } finally {
            if (colorOS != null) {
                try {
                    colorOS.close();
                } catch (IOException ignored) {

                }
            }
            if (alphaOS != null) {
                try {
                    alphaOS.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Removes each file of the pair on its own if it exists; the result of delete is not checked.
     */
    public static void deleteJpegPair(File dir, String name) {
        File colorFile = new File(dir, StringBuilderHelper.concat(name, ".jrgb"));
        File alphaFile = new File(dir, StringBuilderHelper.concat(name, ".jalpha"));
        if (colorFile.exists())
            colorFile.delete();
        if (alphaFile.exists())
            alphaFile.delete();
    }

    /**
     * The pair counts as complete only when both files exist; clearIncomplete deletes the one
     * left of an incomplete pair.
     */
    public static boolean jpegPairExists(File dir, String name, boolean clearIncomplete) {
        File colorFile = new File(dir, StringBuilderHelper.concat(name, ".jrgb"));
        File alphaFile = new File(dir, StringBuilderHelper.concat(name, ".jalpha"));
        // Both checks always run. After clearIncomplete removes the alpha file, the second check
        // also fails, so the result is false.
        boolean complete = true;
        if (!colorFile.exists()) {
            complete = false;
            if (clearIncomplete)
                alphaFile.delete();
        }
        if (!alphaFile.exists()) {
            complete = false;
            if (clearIncomplete)
                colorFile.delete();
        }
        return complete;
    }

    public
    static Bitmap blendBitmaps(Bitmap maskBitmap, Bitmap colorBitmap) {
        // The output takes the mask's size and the ARGB_8888 config, whose allocation passes the
        // U8_4 check below.
        Bitmap outputBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Allocation imgOut = Allocation.createFromBitmap(rs, outputBitmap);
        Allocation inputAllocationA = Allocation.createFromBitmap(rs, maskBitmap);
        Allocation inputAllocationB = Allocation.createFromBitmap(rs, colorBitmap);
        // The kernel is shared, so the inputs are bound for each call and reset to null after the
        // launch.
        blender.setFirstInput(inputAllocationA);
        blender.setSecondInput(inputAllocationB);
        if (!imgOut.getType().getElement().isCompatible(blender.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Launches kernel slot 1 with no input allocation and writes into imgOut; the two inputs
        // come through the values set above.
        blender.forEach(1, (Allocation) null, imgOut, (FieldPacker) null, (Script.LaunchOptions) null);
        blender.setFirstInput(null);
        blender.setSecondInput(null);
        inputAllocationA.destroy();
        inputAllocationB.destroy();
        // Copies the kernel output back into the bitmap before its allocation is destroyed.
        imgOut.copyTo(outputBitmap);
        imgOut.destroy();
        return outputBitmap;
    }
}
