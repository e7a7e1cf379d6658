/*
 * Builds one brush stamp: a white disc whose radius is the brush radius in view pixels, opaque out
 * to the hardness fraction and fading to transparent at the edge, plus a per-stamp alpha derived
 * from hardness and spacing. The Canvas path uses bitmap and paint. The GL path uses renderTarget
 * and stampShader, which BrushPathRenderer creates before draw is first called.
 */
package app.render.brush.stamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.opengl.GLES20;

import app.brush.BrushSettings2;
import app.filter.shader.BrushFilter;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.BitmapTexture;
import app.render.gl.GlTextureBase;
import app.image.transform.BitmapPool;
import app.image.transform.RectTransform;

public class BrushStampTexture {
    public final BrushSettings2 source;
    public final double radius;
    public final double radiusScaled;
    public final int alpha;
    public final RectTransform viewport;
    public Bitmap bitmap;
    public Paint paint;
    public BitmapTexture renderTarget;
    public BrushFilter stampShader;
    public boolean needsInit = true;

    public BrushStampTexture(BrushSettings2 source, RectTransform viewport) {
        this.source = source;
        this.viewport = viewport;
        // The square side is the diameter in view pixels, rounded up: radius 0.01 at scale 1000
        // gives 20 pixels and a drawing radius of 10.
        Bitmap bmp = BitmapPool.instance.createBitmap((int) Math.ceil(source.radius * 2.0D * viewport.scale),
                (int) Math.ceil(this.source.radius * 2.0D * this.viewport.scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        float reqRadius = (float) (this.source.radius * this.viewport.scale);
        int[] colors = new int[]{Color.WHITE, 0x00FFFFFF};
        // The stop sits at the hardness value, so hardness 0.5 keeps full opacity over the inner
        // half of the radius.
        float[] stops = new float[]{(float) this.source.hardness, 1f};
        RadialGradient gradient = new RadialGradient(reqRadius, reqRadius, reqRadius, colors, stops, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawCircle(reqRadius, reqRadius, reqRadius, paint);
        Bitmap copy = bmp.copy(Bitmap.Config.ARGB_8888, false);
        this.bitmap = copy;
        this.radius = source.radius * viewport.scale;
        this.radiusScaled = source.radius * viewport.scale;
        // Stamps are dimmed by how many overlap one point. Radius 0.01, spacing 0.002 and hardness
        // 0.5 give dist 2.5, flow 2.25 and alpha ceil(113.3)=114, while hardness 1 gives flow 1
        // and alpha 255.
        double spacing = Math.max(source.spacing, 1d / viewport.scale);
        double dist = source.radius / (spacing * 2d);
        double flow = (1d - source.hardness) * dist + 1d;
        double alpha = 255d / flow;
        this.alpha = (int) Math.ceil(alpha);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setAlpha(this.alpha);
    }

    /**
     * Binds the stamp texture to u_image and sets u_color to the brush colour's red, green and
     * blue plus the computed alpha, each scaled to 0..1. It also sets u_brushSize to the diameter
     * in pixels, caching each location after its first lookup.
     */
    public ShaderProgramBinder draw() {
        this.stampShader.useProgram();
        BrushFilter brushFilter = this.stampShader;
        GlTextureBase glTextureBase = this.renderTarget;
        if (brushFilter.imageLocation == -1) {
            brushFilter.imageLocation = brushFilter.uniformLocation("u_image");
        }
        glTextureBase.bindToUnit(brushFilter.imageLocation, 33984);
        BrushFilter brushFilter2 = this.stampShader;
        float r = (float) Color.red(this.source.type) / 255f;
        float g = (float) Color.green(this.source.type) / 255f;
        float b = (float) Color.blue(this.source.type) / 255f;
        float alpha = (float) this.alpha / 255f;
        if (brushFilter2.colorLocation == -1) {
            brushFilter2.colorLocation = brushFilter2.uniformLocation("u_color");
        }
        GLES20.glUniform4f(brushFilter2.colorLocation, r, g, b, alpha);
        BrushFilter brushFilter4 = this.stampShader;
        float brushSize = (float) (this.source.radius * 2.0D * this.viewport.scale);
        if (brushFilter4.brushSizeLocation == -1) {
            brushFilter4.brushSizeLocation = brushFilter4.uniformLocation("u_brushSize");
        }
        GLES20.glUniform1f(brushFilter4.brushSizeLocation, brushSize);
        return this.stampShader;
    }
}
