/*
 * Turns a brush's recorded points into a smoothed Path and places stamps along it at a fixed
 * spacing, either as bitmaps on a Canvas or as point vertices drawn with GL. buildPath appends
 * only the segments for points added since its previous call, so both draw methods call it first.
 * Each draw method takes a start distance along the path and returns the distance where the next
 * stamp belongs, which the caller passes back to continue the stroke without repeating stamps. The
 * stamp's bitmap, paint and GL objects come from BrushStampTexture.
 */
package app.render.brush.stamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.opengl.GLES20;

import app.brush.Brush;
import app.filter.shader.BrushFilter;
import app.filter.shader.ChunkFilter;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexAttributes;
import app.render.gl.BitmapTexture;
import app.render.gl.GlTextureBase;
import app.image.transform.PointBuffer;
import app.image.transform.RectTransform;

public class BrushPathRenderer {
    public Brush brush;
    public Path path;
    public BrushStampTexture stamp;
    public PathMeasure pathMeasure;
    public float[] position = new float[]{0.0F, 0.0F};
    public float[] tangent = new float[]{0.0F, 0.0F};
    public RectTransform viewport;
    public PointBuffer vertices;
    public ChunkFilter shader;
    public VertexAttributes shaderProgram;
    /**
     * Count of brush points already turned into path segments; buildPath resumes from here, and
     * setup resets it to zero when a different brush is set.
     */
    public int pointIndex;
    /**
     * Scratch arrays for the points before, at the start of, at the end of and after the segment
     * being built; they are reused and overwritten on every iteration.
     */
    public float[] pointA;
    public float[] pointB;
    public float[] pointC;
    public float[] pointD;

    public BrushPathRenderer() {
        this.vertices = new PointBuffer();

        this.pointA = new float[2];
        this.pointB = new float[2];
        this.pointC = new float[2];
        this.pointD = new float[2];
    }

    public BrushPathRenderer(Brush brush, RectTransform viewport) {
        this();
        this.setup(brush, viewport);
    }

    @Deprecated
    public void setup(Brush brush, RectTransform viewport) {
        this.viewport = viewport;
        // The same brush instance only updates the viewport and keeps the existing path, stamp and
        // progress.
        if (brush == this.brush) {
            return;
        }
        this.brush = brush;
        this.path = new Path();
        this.stamp = new BrushStampTexture(brush.settings, viewport);
        this.pathMeasure = new PathMeasure();
        this.pointIndex = 0;
    }

    // Extends the path with the points added since the last call, smoothed as cubic curves
    public final synchronized void buildPath() {
        int index = this.pointIndex;
        // The buffer stores x and y interleaved, so the point count is half its float size: a size
        // of 10 holds 5 points.
        int pointCount = this.brush.path.size >> 1;
        int lastIndex = pointCount - 1;
        for (; index <= lastIndex; ++index) {
            // The first point only starts the path; each later point adds one cubic segment from
            // the point before it.
            if (index == 0) {
                RectTransform curDrawTransform = this.viewport;
                PointBuffer points = this.brush.path;
                float[] a = this.pointA;
                points.getPoint(index, a);
                curDrawTransform.mapPoints(a);
                this.path.moveTo(a[0], a[1]);
            } else {
                float[] a = null;
                float[] beta = null;
                // The point before the segment start exists only from the third point on; without
                // it, the start tangent falls back to the segment's own direction.
                if (index >= 2) {
                    RectTransform curDrawTransform = this.viewport;
                    PointBuffer points = this.brush.path;
                    a = this.pointA;
                    points.getPoint(index - 2, a);
                    curDrawTransform.mapPoints(a);
                }

                RectTransform curDrawTransform = this.viewport;
                PointBuffer points = this.brush.path;
                float[] b = this.pointB;
                points.getPoint(index - 1, b);
                curDrawTransform.mapPoints(b);
                RectTransform curTransform = this.viewport;
                PointBuffer points2 = this.brush.path;
                float[] c = this.pointC;
                points2.getPoint(index, c);
                curTransform.mapPoints(c);
                // The point after the segment end is used only if it is already recorded; a
                // segment built without it is not revisited when later points arrive.
                if (index < lastIndex) {
                    RectTransform curDrawTextureTransform2 = this.viewport;
                    PointBuffer points2x = this.brush.path;
                    beta = this.pointD;
                    points2x.getPoint(index + 1, beta);
                    curDrawTextureTransform2.mapPoints(beta);
                }

                // The first control point is B plus a third of C minus A, and the second is C
                // minus a third of D minus B. With B=(0,0), C=(3,0), no A and D=(6,3), the
                // controls are (1,0) and (1,-1) and the end is (3,0).
                float alpha;
                float beta1;
                if (beta == null) {
                    alpha = (c[0] - b[0]) / 3f;
                    beta1 = (c[1] - b[1]) / 3f;
                } else {
                    alpha = (beta[0] - b[0]) / 3f;
                    beta1 = (beta[1] - b[1]) / 3f;
                }

                float gamma;
                float delta;
                if (a == null) {
                    gamma = (c[0] - b[0]) / 3f;
                    delta = (c[1] - b[1]) / 3f;
                } else {
                    gamma = (c[0] - a[0]) / 3f;
                    delta = (c[1] - a[1]) / 3f;
                }

                this.path.cubicTo(b[0] + gamma, b[1] + delta, c[0] - alpha, c[1] - beta1, c[0], c[1]);
            }

            this.pointIndex = index + 1;
        }

        // Reattaching the path lets getLength and getPosTan see the segments just added; the draw
        // methods detach it again when they finish.
        this.pathMeasure.setPath(this.path, false);
    }

    public synchronized float drawStamps(Canvas canvas, float offset) {
        this.buildPath();
        float pathLength = this.pathMeasure.getLength();
        RectTransform transform = this.viewport;
        // Spacing is at least one view pixel and is converted to view units: settings spacing
        // 0.002 at scale 1000 gives 2 pixels, while 0.0005 is raised to 1/1000 and gives 1 pixel.
        double spacing = Math.max(this.brush.settings.spacing, 1.0D / this.viewport.scale) * transform.scale;

        // Stamps fall at offset, offset plus spacing and so on while below the current length; the
        // returned offset is the first position past the end.
        while (offset < pathLength) {
            this.pathMeasure.getPosTan(offset, this.position, this.tangent);
            BrushStampTexture stampTexture = this.stamp;
            float[] point = this.position;
            this.position = point;
            RectTransform pathTransform = this.viewport;
            // The view position is normalized to 0..1 across the viewport, mapped into the stamp's
            // viewport and shifted by the stamp radius, so the bitmap is centred on the path.
            double x = (point[0] - pathTransform.offsetX) / pathTransform.mapWidth;
            RectTransform pathTransform2 = this.viewport;
            double y = (point[1] - pathTransform2.offsetY) / pathTransform2.mapHeight;

            // With a null canvas, the loop only advances the offset.
            if (canvas != null) {
                Bitmap stampBitmap = stampTexture.bitmap;
                RectTransform stampTransform = stampTexture.viewport;
                canvas.drawBitmap(stampBitmap,
                        (float) (x * stampTransform.mapWidth + stampTransform.offsetX - stampTexture.radius),
                        (float) (y * stampTransform.mapHeight + stampTransform.offsetY - stampTexture.radiusScaled),
                        stampTexture.paint);
            }

            offset = (float) ((double) offset + spacing);
        }

        this.pathMeasure.setPath((Path) null, false);
        return offset;
    }


    public synchronized float drawVertices(Matrix matrix, float fraction, int[] drawCount) {
        float alpha;
        this.buildPath();
        alpha = fraction;
        // The stamp's texture and shader are created on the first vertex draw, so
        // BrushStampTexture.draw works only after this has run once.
        if (this.stamp.needsInit) {
            this.stamp.needsInit = false;
            this.stamp.renderTarget = new BitmapTexture();
            this.stamp.renderTarget.setParameters(9729, 9729, 33071, 33071);
            this.stamp.renderTarget.upload(this.stamp.bitmap);
            this.stamp.stampShader = new BrushFilter();
        }

        fraction = this.pathMeasure.getLength();
        RectTransform t = this.viewport;
        double spacing = Math.max(this.brush.settings.spacing, 1.0D / this.viewport.scale);
        double step = spacing * t.scale;

        // The buffer storage is reused: size restarts at zero and revision is bumped so that
        // holders of the buffer can tell its content changed.
        this.vertices.revision++;
        this.vertices.size = 0;

        float[] position;
        // drawCount[0] is a stamp budget shared with the caller and is decremented per stamp. With
        // a budget of 2 and five stamps left, two are emitted and the failed check leaves -1; if
        // the path ends first, short-circuiting leaves the rest of the budget untouched.
        while (alpha < fraction && drawCount[0]-- > 0) {
            this.pathMeasure.getPosTan(alpha, this.position, this.tangent);
            position = this.position;
            this.position = position;
            PointBuffer vertices = this.vertices;
            // Each position is unmapped from view coordinates back to the viewport's source
            // coordinates before the caller's matrix is applied below.
            this.viewport.unmapPoints(position);
            vertices.ensureCapacity(vertices.size + 2);
            float[] data = vertices.data;
            int size = vertices.size;
            vertices.size = size + 1;
            data[size] = position[0];
            size = vertices.size;
            vertices.size = size + 1;
            data[size] = position[1];
            alpha = (float) ((double) alpha + step);
        }

        // Stopping with path still left always reports -1, so the caller can tell that the stroke
        // is unfinished.
        if (alpha < fraction) {
            drawCount[0] = -1;
        }

        PointBuffer points = this.vertices;
        float[] data = points.data;
        matrix.mapPoints(data, 0, data, 0, points.size >> 1);
        this.shaderProgram.setVertices(this.vertices);
        this.shaderProgram.bind(this.stamp.draw());
        GLES20.glDrawArrays(0, 0, this.shaderProgram.vertexCount / 2);
        VertexAttributes attributes = this.shaderProgram;
        int id = attributes.bufferId;
        if (id != 0) {
            GLES20.glBindBuffer(34962, id);
            GLES20.glDisableVertexAttribArray(attributes.attributeIndex);
            GLES20.glBindBuffer(34962, 0);
        }

        this.pathMeasure.setPath((Path) null, false);
        return alpha;
    }

    /**
     * Activates the chunk shader, binds the texture to u_image and sets u_alpha to the brush
     * colour's alpha scaled to 0..1 (128 gives about 0.502); a location of -1 means not yet looked
     * up, so each is resolved once.
     */
    public ShaderProgramBinder bindTexture(GlTextureBase texture) {
        this.shader.useProgram();
        ChunkFilter chunkFilter = this.shader;
        if (chunkFilter.imageLocation == -1) {
            chunkFilter.imageLocation = chunkFilter.uniformLocation("u_image");

        }

        texture.bindToUnit(chunkFilter.imageLocation, 33984);
        chunkFilter = this.shader;
        float a = (float) Color.alpha(this.brush.settings.type) / 255f;
        if (chunkFilter.alphaLocation == -1) {
            chunkFilter.alphaLocation = chunkFilter.uniformLocation("u_alpha");

        }

        GLES20.glUniform1f(chunkFilter.alphaLocation, a);
        return this.shader;
    }

    /**
     * The colour matrix drops every source colour weight and writes the brush's red, green and
     * blue as constant offsets, while the alpha row keeps the source alpha. A half-transparent
     * stamp pixel drawn with a red brush becomes red at that alpha, further scaled by the paint
     * alpha.
     */
    public Paint createPaint() {
        int a = this.brush.settings.type;
        float[] colorMatrix = new float[]{0.0F, 0.0F, 0.0F, 0.0F, (float) Color.red(a), 0.0F, 0.0F, 0.0F, 0.0F, (float) Color.green(a), 0.0F, 0.0F, 0.0F, 0.0F, (float) Color.blue(a), 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        Paint paint = new Paint(1);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        paint.setAlpha(Color.alpha(a));
        return paint;
    }
}
