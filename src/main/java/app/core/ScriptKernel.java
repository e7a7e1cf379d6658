package app.core;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;

/**
 * The kernel that puts a colour image and its alpha mask back together (the brush history's JPEG
 * pair): each output pixel takes the colour of the second input and, as alpha, the grey level
 * (red channel) of the first. RenderScript can't run here, so it runs on the CPU.
 */
public class ScriptKernel extends Script {
    public final Element u8x4Element;
    public Allocation firstInput;
    public Allocation secondInput;

    public ScriptKernel(RenderScript rs) {
        super(rs);
        u8x4Element = Element.U8_4(rs);
    }

    public void setFirstInput(Allocation mask) {
        firstInput = mask;
    }

    public void setSecondInput(Allocation color) {
        secondInput = color;
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        int width = aout.getWidth();
        int colorWidth = secondInput.getWidth();
        int colorHeight = secondInput.getHeight();
        int[] out = aout.data;
        for (int y = 0; y < aout.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int alpha = (firstInput.data[i] >> 16) & 0xFF;
                int color = x < colorWidth && y < colorHeight ? secondInput.data[y * colorWidth + x] : 0;
                out[i] = (alpha << 24) | (color & 0xFFFFFF);
            }
        }
    }
}
