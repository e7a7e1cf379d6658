/*
 * Encodes images into a byte stream with a RenderScript script and writes the bytes to a buffered
 * output. prepare runs once per session: it creates pixel, packed, byte and size allocations sized
 * to dimensions padded to multiples of 8, and it sends quality and size settings to the script.
 * Each encodeBitmap or encodeAllocation call runs a conversion kernel into the pixel allocation,
 * invokes the script on it, and copies out as many bytes as the size allocation reports. finish
 * emits the remaining bytes, flushes, and destroys every allocation and the script.
 */
package app.renderscript.encode;

import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Type;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

import app.renderscript.RenderScriptOperation;
import common.util.math.MathUtils;

public class BitmapStreamEncoder {
    /**
     * A single RenderScript context is shared by every encoder instance.
     */
    public static final RenderScript renderScript = MathUtils.getRenderScript();
    public int width;
    public int height;
    public int inputWidth;
    public int stride;
    public int quality;
    public boolean prepared = false;

    public BufferedOutputStream output;
    public RenderScriptOperation script = new RenderScriptOperation(renderScript);
    public Allocation sizeAllocation, pixelAllocation, packedAllocation, byteAllocation;

    public BitmapStreamEncoder(int width,
                               int height,
                               int inputWidth,
                               int quality,
                               OutputStream output) {
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.inputWidth = width;
        // A non-positive inputWidth makes width the stride.
        this.stride = inputWidth > 0 ? inputWidth : width;
        // Reuses a stream that is already buffered instead of wrapping it twice.
        if (output instanceof BufferedOutputStream) {
            this.output = (BufferedOutputStream) output;
        } else {
            this.output = new BufferedOutputStream(output);
        }
    }

    /**
     * Invokes script slot 0, reads the byte count from the one-int size allocation, and copies
     * exactly that many bytes from the start of the byte allocation to the output. IOException and
     * any other throwable propagate unchecked through sneakyThrow.
     */
    public final void writeOutput() {
        try {
            script.invoke(0);
            byteAllocation.syncAll(1);
            sizeAllocation.syncAll(1);
            int[] writeOut = new int[1];
            sizeAllocation.copyTo(writeOut);
            byte[] buffer = new byte[writeOut[0]];
            byteAllocation.copy1DRangeTo(0, writeOut[0], buffer);
            output.write(buffer);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void finish() throws IOException {
        // Slot 5 runs before the final writeOutput so that its bytes are emitted, and the output
        // is flushed before the allocations are destroyed.
        script.invoke(5);
        byteAllocation.syncAll(1);
        writeOutput();
        output.flush();
        pixelAllocation.destroy();
        packedAllocation.destroy();
        byteAllocation.destroy();
        sizeAllocation.destroy();
        script.destroy();
        prepared = false;
    }

    public void encodeBitmap(Bitmap bitmap) {
        // The input allocation is created before prepare, so it is destroyed on the type-mismatch
        // path as well as after the kernel; in encodeAllocation the caller keeps ownership
        // instead.
        Allocation ain = Allocation.createFromBitmap(renderScript, bitmap);
        prepare();
        if (!ain.getType().getElement().isCompatible(script.elementU8x4)) {
            ain.destroy();
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        script.forEach(1, ain, null, null, null);
        pixelAllocation.syncAll(1);
        ain.destroy();
        script.setInputAllocation(pixelAllocation);
        packedAllocation.syncAll(1);
        // Eight bytes carry two unsigned 32-bit values: the packed allocation's X and Y sizes,
        // paddedWidth * 8 and paddedHeight / 8.
        FieldPacker packer = new FieldPacker(8);
        packer.addU32((long) (paddedWidth * 8));
        packer.addU32((long) (paddedHeight / 8));
        script.invoke(6, packer);
        byteAllocation.syncAll(1);
        writeOutput();
    }

    public void encodeAllocation(Allocation ain, boolean swapChannels) {
        prepare();
        // swapChannels selects kernel 3 instead of kernel 2; both require a U8_4-compatible input.
        if (swapChannels) {
            if (!ain.getType().getElement().isCompatible(script.elementU8x4)) {
                throw new RSRuntimeException("Type mismatch with U8_4!");
            }
            script.forEach(3, ain, null, null, null);
        } else {
            if (!ain.getType().getElement().isCompatible(script.elementU8x4)) {
                throw new RSRuntimeException("Type mismatch with U8_4!");
            }
            script.forEach(2, ain, null, null, null);
        }
        pixelAllocation.syncAll(1);
        script.setInputAllocation(pixelAllocation);
        packedAllocation.syncAll(1);
        FieldPacker packer = new FieldPacker(8);
        packer.addU32((long) (paddedWidth * 8));
        packer.addU32((long) (paddedHeight / 8));
        script.invoke(6, packer);
        byteAllocation.syncAll(1);
        writeOutput();
    }

    public static BigDecimal defaultRatio() {
        return new BigDecimal("4.0");
    }

    public int paddedWidth;
    public int paddedHeight;

    /**
     * Does nothing while prepared is true, so allocations are created once until finish clears the
     * flag.
     */
    public final void prepare() {
        if (!prepared) {
            prepared = true;
            // Pad dimensions up to a multiple of 8.
            paddedWidth = inputWidth % 8 != 0 ? (7 + stride) / 8 * 8 : inputWidth;
            // Example: a stride of 100, with inputWidth not a multiple of 8, gives (7 + 100) / 8 *
            // 8 = 104, while a height of 64 stays 64.
            paddedHeight = height % 8 != 0 ? (7 + height) / 8 * 8 : height;
            Type pakt =
                    new Type.Builder(renderScript, Element.I16_3(renderScript))
                            .setX(paddedWidth).setY(paddedHeight).setMipmaps(false).create();
            // Has the same element count as the pixel type, laid out as paddedWidth * 8 by
            // paddedHeight / 8, so 104 by 64 becomes 832 by 8.
            Type dct =
                    new Type.Builder(renderScript, Element.I16_3(renderScript))
                            .setX(paddedWidth * 8).setY(paddedHeight / 8).setMipmaps(false).create();
            // Byte output capacity is two bytes per padded pixel, which is 104 * 64 * 2 = 13312
            // for the example above.
            Type eat =
                    new Type.Builder(renderScript, Element.I8(renderScript))
                            .setX(paddedWidth * paddedHeight * 2).setMipmaps(false).create();
            packedAllocation = Allocation.createTyped(renderScript, dct);
            pixelAllocation = Allocation.createTyped(renderScript, pakt);
            byteAllocation = Allocation.createTyped(renderScript, eat);
            sizeAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), 1);
            script.setByteAllocation(byteAllocation);
            script.setSizeAllocation(sizeAllocation);
            script.setPixelAllocation(pixelAllocation);
            script.setPackedAllocation(packedAllocation);
            // Twelve bytes hold three signed 32-bit values in the order quality, width, height.
            FieldPacker settingsPacker = new FieldPacker(12);
            settingsPacker.addI32(quality);
            settingsPacker.addI32(width);
            settingsPacker.addI32(height);
            script.invoke(7, settingsPacker);
            FieldPacker sizePacker = new FieldPacker(8);
            sizePacker.addU32((long) width);
            sizePacker.addU32((long) height);
            script.invoke(2, sizePacker);
            byteAllocation.syncAll(1);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. The
        // declared RuntimeException return type lets callers write throw sneakyThrow(x) so the
        // compiler sees that the path ends.
        throw (T) thrown;
    }
}
