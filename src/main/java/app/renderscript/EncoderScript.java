package app.renderscript;

import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;

import java.io.ByteArrayOutputStream;

/**
 * The JPEG encoder kernel of BitmapStreamEncoder. RenderScript can't run here, so the stages run
 * on the CPU: forEach takes the pixels (slot 1: a bitmap's colours, 2: an allocation's colours,
 * 3: an allocation's alpha as grey), invokable 7 takes quality and size, 6 encodes the image as
 * JPEG, 0 moves the encoded bytes into the byte allocation and their count into the size
 * allocation (as much as fits; the rest on the next call), 2 and 5 (header, end) need nothing
 * more because the whole file is encoded at once.
 */
public class EncoderScript extends Script {
    public final Element elementU8x4;
    public Allocation inputAllocation, byteAllocation, sizeAllocation, pixelAllocation, packedAllocation;
    public int quality = 80;
    public int width;
    public int height;
    public int[] image;
    public int imageWidth;
    public int imageHeight;
    public byte[] pending = new byte[0];
    public int pendingOffset = 0;

    public EncoderScript(RenderScript rs) {
        super(rs);
        elementU8x4 = Element.U8_4(rs);
    }

    public void setInputAllocation(Allocation allocation) {
        inputAllocation = allocation;
    }

    public void setByteAllocation(Allocation allocation) {
        byteAllocation = allocation;
    }

    public void setSizeAllocation(Allocation allocation) {
        sizeAllocation = allocation;
    }

    public void setPixelAllocation(Allocation allocation) {
        pixelAllocation = allocation;
    }

    public void setPackedAllocation(Allocation allocation) {
        packedAllocation = allocation;
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        imageWidth = ain.getWidth();
        imageHeight = ain.getHeight();
        image = new int[imageWidth * imageHeight];
        for (int i = 0; i < image.length; i++) {
            int argb = ain.data[i];
            if (slot == 3) {
                int alpha = argb >>> 24;
                image[i] = 0xFF000000 | (alpha << 16) | (alpha << 8) | alpha;
            } else {
                image[i] = 0xFF000000 | (argb & 0xFFFFFF);
            }
        }
    }

    @Override
    public void invoke(int slot, FieldPacker v) {
        switch (slot) {
            case 7:
                quality = (int) v.get(0);
                width = (int) v.get(1);
                height = (int) v.get(2);
                break;
            case 6:
                encode();
                break;
            case 0:
                emit();
                break;
            case 2:
            case 5:
                break;
            default:
                super.invoke(slot, v);
        }
    }

    /**
     * The collected pixels, cut to the encoder's size, as a JPEG file.
     */
    public void encode() {
        int w = Math.max(1, Math.min(width > 0 ? width : imageWidth, imageWidth));
        int h = Math.max(1, Math.min(height > 0 ? height : imageHeight, imageHeight));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(image, 0, imageWidth, 0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        pending = out.toByteArray();
        pendingOffset = 0;
    }

    public void emit() {
        int count = Math.min(pending.length - pendingOffset, byteAllocation.data.length);
        for (int i = 0; i < count; i++) {
            byteAllocation.data[i] = pending[pendingOffset + i];
        }
        pendingOffset += count;
        sizeAllocation.data[0] = count;
    }
}
