/*
 * The script keeps its parameters in public fields that the setters fill, and forEach reads them
 * when it runs. Slot 1 runs the composition. Any other slot runs one blur pass into the output
 * allocation and ignores the input allocation. Before each blur pass a caller sets blurInput and
 * blurDirection. Before slot 1 it fills every level from 0 to levelCount in the four level arrays,
 * because the composition reads those entries without checks. All work runs on the calling thread
 * as Java loops over the output's width and height.
 */
package core.script;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float2;
import androidx.renderscript.RenderScript;

import app.renderscript.PixelKernel;

/**
 * Focus (tilt-shift) kernels of FocusOperation. forEachBlur blurs the blur input along the blur
 * direction into the blur output (two diagonal passes make one level). Kernel 1 composes the
 * result: each pixel's distance from the focus shape (radial around the focus start, mirrored
 * around the line through start and end, linear along it, or everywhere for gaussian) picks, past
 * the inner radius and over the falloff, a blur between level 0 and the last level, sampled from
 * the level inputs through their offset, scale and size.
 */
public class FocusScript extends PixelKernel {
    public final Element u8x4Element;

    /**
     * Half-width of the blur window: one pass averages 2 * blurRadius + 1 samples per pixel.
     */
    public int blurRadius = 5;
    /**
     * Number of levels above level 0. The blur amount is scaled by it to pick the two levels to
     * mix, so levels 0 through levelCount are all read.
     */
    public int levelCount;
    public float innerRadius;
    public float intensity;
    public float falloff;
    /**
     * Full image size in pixel units; sampleLevel divides by it, so a zero component makes the
     * level coordinates infinite or NaN.
     */
    public Float2 imageSize = new Float2(1, 1);
    /**
     * Added to each output pixel's x and y before blurAmount measures it, which places the output
     * in the coordinate space of focusStart and focusEnd.
     */
    public Float2 translation = new Float2(0, 0);
    /**
     * Chooses the shape in blurAmount: 1 is a band around the line, 2 runs along the line, 3 is
     * uniform, and any other value is radial.
     */
    public int mode;
    public Float2 focusStart = new Float2(0, 0);
    public Float2 focusEnd = new Float2(0, 0);
    public int level;
    public int scale = 1;
    /**
     * The per-tap step is twice this vector, so the default (0.5, 0.5) moves one pixel in both x
     * and y per tap, which gives a diagonal pass.
     */
    public Float2 blurDirection = new Float2(0.5f, 0.5f);
    public Allocation blurInput;
    public Allocation blurOutput;
    /**
     * Indexed by level. Each of the four arrays has twelve slots, which stay null until the
     * numbered setters fill them.
     */
    public final Allocation[] levelInput = new Allocation[12];
    public final Float2[] levelSize = new Float2[12];
    public final Float2[] levelOffset = new Float2[12];
    public final Float2[] levelScale = new Float2[12];

    public FocusScript(RenderScript rs) {
        super(rs);
        u8x4Element = elementU8_4;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setLevelCount(int levelCount) {
        this.levelCount = levelCount;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setFalloff(float falloff) {
        this.falloff = falloff;
    }

    public void setImageSize(Float2 imageSize) {
        this.imageSize = imageSize;
    }

    public void setTranslation(Float2 translation) {
        this.translation = translation;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFocusStart(Float2 focusStart) {
        this.focusStart = focusStart;
    }

    public void setFocusEnd(Float2 focusEnd) {
        this.focusEnd = focusEnd;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setBlurDirection(Float2 blurDirection) {
        this.blurDirection = blurDirection;
    }

    public void setBlurInput(Allocation blurInput) {
        this.blurInput = blurInput;
    }

    public void setBlurOutput(Allocation blurOutput) {
        this.blurOutput = blurOutput;
    }

    /**
     * Each numbered group of setters writes level n's input, size, offset and scale into index n
     * of the four arrays, and sampleLevel reads those four together.
     */
    public void setLevelInput0(Allocation v) {
        levelInput[0] = v;
    }

    public void setLevelSize0(Float2 v) {
        levelSize[0] = v;
    }

    public void setLevelOffset0(Float2 v) {
        levelOffset[0] = v;
    }

    public void setLevelScale0(Float2 v) {
        levelScale[0] = v;
    }

    public void setLevelInput1(Allocation v) {
        levelInput[1] = v;
    }

    public void setLevelSize1(Float2 v) {
        levelSize[1] = v;
    }

    public void setLevelOffset1(Float2 v) {
        levelOffset[1] = v;
    }

    public void setLevelScale1(Float2 v) {
        levelScale[1] = v;
    }

    public void setLevelInput2(Allocation v) {
        levelInput[2] = v;
    }

    public void setLevelSize2(Float2 v) {
        levelSize[2] = v;
    }

    public void setLevelOffset2(Float2 v) {
        levelOffset[2] = v;
    }

    public void setLevelScale2(Float2 v) {
        levelScale[2] = v;
    }

    public void setLevelInput3(Allocation v) {
        levelInput[3] = v;
    }

    public void setLevelSize3(Float2 v) {
        levelSize[3] = v;
    }

    public void setLevelOffset3(Float2 v) {
        levelOffset[3] = v;
    }

    public void setLevelScale3(Float2 v) {
        levelScale[3] = v;
    }

    public void setLevelInput4(Allocation v) {
        levelInput[4] = v;
    }

    public void setLevelSize4(Float2 v) {
        levelSize[4] = v;
    }

    public void setLevelOffset4(Float2 v) {
        levelOffset[4] = v;
    }

    public void setLevelScale4(Float2 v) {
        levelScale[4] = v;
    }

    public void setLevelInput5(Allocation v) {
        levelInput[5] = v;
    }

    public void setLevelSize5(Float2 v) {
        levelSize[5] = v;
    }

    public void setLevelOffset5(Float2 v) {
        levelOffset[5] = v;
    }

    public void setLevelScale5(Float2 v) {
        levelScale[5] = v;
    }

    public void setLevelInput6(Allocation v) {
        levelInput[6] = v;
    }

    public void setLevelSize6(Float2 v) {
        levelSize[6] = v;
    }

    public void setLevelOffset6(Float2 v) {
        levelOffset[6] = v;
    }

    public void setLevelScale6(Float2 v) {
        levelScale[6] = v;
    }

    public void setLevelInput7(Allocation v) {
        levelInput[7] = v;
    }

    public void setLevelSize7(Float2 v) {
        levelSize[7] = v;
    }

    public void setLevelOffset7(Float2 v) {
        levelOffset[7] = v;
    }

    public void setLevelScale7(Float2 v) {
        levelScale[7] = v;
    }

    public void setLevelInput8(Allocation v) {
        levelInput[8] = v;
    }

    public void setLevelSize8(Float2 v) {
        levelSize[8] = v;
    }

    public void setLevelOffset8(Float2 v) {
        levelOffset[8] = v;
    }

    public void setLevelScale8(Float2 v) {
        levelScale[8] = v;
    }

    public void setLevelInput9(Allocation v) {
        levelInput[9] = v;
    }

    public void setLevelSize9(Float2 v) {
        levelSize[9] = v;
    }

    public void setLevelOffset9(Float2 v) {
        levelOffset[9] = v;
    }

    public void setLevelScale9(Float2 v) {
        levelScale[9] = v;
    }

    public void setLevelInput10(Allocation v) {
        levelInput[10] = v;
    }

    public void setLevelSize10(Float2 v) {
        levelSize[10] = v;
    }

    public void setLevelOffset10(Float2 v) {
        levelOffset[10] = v;
    }

    public void setLevelScale10(Float2 v) {
        levelScale[10] = v;
    }

    public void setLevelInput11(Allocation v) {
        levelInput[11] = v;
    }

    public void setLevelSize11(Float2 v) {
        levelSize[11] = v;
    }

    public void setLevelOffset11(Float2 v) {
        levelOffset[11] = v;
    }

    public void setLevelScale11(Float2 v) {
        levelScale[11] = v;
    }
    /**
     * One blur pass: every pixel of out becomes the weighted mean of the blur input along the
     * blur direction, over the blur radius.
     */
    public void forEachBlur(Allocation out) {
        // The source comes from the blurInput field, not from a parameter, so setBlurInput has to
        // come before this call.
        Allocation in = blurInput;
        int w = out.getWidth();
        int h = out.getHeight();
        // Sample step along the direction, doubled; with the default direction, tap k lands at (x
        // + k, y + k).
        float dx = blurDirection.x * 2;
        float dy = blurDirection.y * 2;
        float[] c = new float[4];
        // Results go into a buffer and are copied out only after the loop, so even when out is
        // also blurInput, no tap reads a pixel that is already blurred.
        int[] result = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0, a = 0, weights = 0;
                for (int k = -blurRadius; k <= blurRadius; k++) {
                    // Triangle weights. With blurRadius 5 the centre tap gets 6 and the taps at k
                    // = ±5 get 1, for a total of 6 + 2·(5+4+3+2+1) = 36, which the division below
                    // uses.
                    float weight = blurRadius + 1 - Math.abs(k);
                    sample(in, x + k * dx, y + k * dy, c);
                    r += c[0] * weight;
                    g += c[1] * weight;
                    b += c[2] * weight;
                    a += c[3] * weight;
                    weights += weight;
                }
                result[y * w + x] = pack(r / weights, g / weights, b / weights, a / weights);
            }
        }
        System.arraycopy(result, 0, out.data, 0, result.length);
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        // Any slot other than 1 runs a blur pass on aout; ain is never read.
        if (slot != 1) {
            forEachBlur(aout);
            return;
        }
        int w = aout.getWidth();
        int h = aout.getHeight();
        float[] low = new float[4];
        float[] high = new float[4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Turns the blur amount, between 0 and 1, into a fractional level: with levelCount
                // 4 and an amount of 0.6, blur is 2.4.
                float blur = blurAmount(x + translation.x, y + translation.y) * levelCount;
                // The cap at levelCount keeps a full amount on the last level: an amount of 1 with
                // levelCount 4 gives i0 = i1 = 4 and f = 0.
                int i0 = Math.min(levelCount, (int) Math.floor(blur));
                int i1 = Math.min(levelCount, i0 + 1);
                sampleLevel(i0, x, y, low);
                sampleLevel(i1, x, y, high);
                // The fractional part sets the mix between the two levels: for 2.4 the pixel is
                // 60% level 2 plus 40% level 3.
                float f = blur - i0;
                aout.data[y * w + x] = pack(low[0] + (high[0] - low[0]) * f, low[1] + (high[1] - low[1]) * f,
                        low[2] + (high[2] - low[2]) * f, low[3] + (high[3] - low[3]) * f);
            }
        }
    }

    /**
     * 0 inside the focus shape, rising to 1 over the falloff.
     */
    public float blurAmount(float x, float y) {
        float distance;
        float ex = focusEnd.x - focusStart.x;
        float ey = focusEnd.y - focusStart.y;
        float length = (float) Math.sqrt(ex * ex + ey * ey);
        switch (mode) {
            case 1:
                // Perpendicular distance to the line through start and end, found as the cross
                // product of the offset and the direction divided by the line's length. A
                // zero-length line gives 0, which keeps every pixel sharp whenever innerRadius is
                // 0 or more.
                distance = length == 0 ? 0 : Math.abs((x - focusStart.x) * ey - (y - focusStart.y) * ex) / length;
                break;
            case 2:
                // Projection onto the start-to-end direction, floored at 0. Pixels behind the
                // start therefore sit at distance 0 and stay sharp when innerRadius is 0 or more.
                distance = length == 0 ? 0 : Math.max(0, ((x - focusStart.x) * ex + (y - focusStart.y) * ey) / length);
                break;
            case 3:
                // Uniform mode skips the inner radius and the falloff, so every pixel takes the
                // last level.
                return 1;
            default:
                // Radial: plain distance from focusStart; focusEnd plays no part.
                distance = (float) Math.hypot(x - focusStart.x, y - focusStart.y);
        }
        if (distance <= innerRadius) {
            return 0;
        }
        // A falloff of 0 or less gives a hard edge at the inner radius. Example: innerRadius 10,
        // falloff 20 and distance 20 give (20 - 10) / 20 = 0.5.
        return falloff <= 0 ? 1 : clamp01((distance - innerRadius) / falloff);
    }

    public void sampleLevel(int i, int x, int y, float[] rgba) {
        Allocation input = levelInput[i];
        Float2 size = levelSize[i];
        Float2 offset = levelOffset[i];
        Float2 levelScaleI = levelScale[i];
        // Maps the output pixel to a normalized image coordinate, then scales and offsets it into
        // the level's region and multiplies by the level size. Example: x 500 in a 1000-wide
        // image, with offset 0, scale 1 and size 250, gives u = 125.
        float u = (offset.x + x / imageSize.x * levelScaleI.x) * size.x;
        float v = (offset.y + y / imageSize.y * levelScaleI.y) * size.y;
        sample(input, u, v, rgba);
    }
}
