/*
 * Blends a chosen backdrop image over the edited content, live on the GPU and once more on a
 * bitmap through a RenderScript kernel. Overlay events either clear bitmapLoaded or simply request
 * a render. drawContent reloads the backdrop texture when needed, sizes it with computeOverlayRect
 * against the on-screen image rect, and draws a quad whose shader mixes the content texture with
 * the overlay by blend mode and intensity. transformBitmap repeats the sizing on the CPU, draws
 * the overlay into a temporary bitmap and runs the blend kernel for the mode, writing into the
 * background bitmap it returns. The layer listens to overlay events only while attached to the UI.
 */
package app.focus;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.Script;

import app.sdk.core.BlendScript;
import brivatix.core.SdkHelper;
import app.layer.render.BitmapRenderer;
import app.layer.render.QuadLayer;
import app.render.blend.BlendMode;
import editor.sdk.core.app.backend.model.type.LayerType;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.state.events.Settings2;
import app.state.events.StateEventListener;
import app.state.events.StateHandler;
import app.resources2.DrawableIds;
import app.image.filter.RenderScriptHolder;
import app.image.transform.BitmapUtils;
import app.image.transform.MotionTracker;
import app.render.gl.BlendState;
import app.render.gl.GlFrameRenderer;
import app.sdk.core.gl.program.QuadRenderer;
import app.sdk.core.gl.shaders.OverlayShaderProgram;
import app.render.gl.BitmapTexture;
import app.render.gl.GlTextureBase;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;

@SuppressLint("ViewConstructor")
public class OverlayLayer extends QuadLayer implements BitmapRenderer, StateEventListener {

    /**
     * Texture coordinates for the four quad corners, in the same order as the vertex arrays filled
     * from overlayRect in drawContent.
     */
    public final float[] texCoords = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };
    /**
     * Two copies of the overlay rect's corners; one goes through flipCoords and the other through
     * normalizeCoords before both go to the quad program.
     */
    public final float[] transformCoords = new float[8];
    public final float[] transformedCoords = new float[8];
    public BitmapTexture overlayTexture;
    public QuadRenderer quadProgram;
    public OverlayShaderProgram overlayProgram;
    public BlendState blendPass;
    public OverlaySettings overlaySettings;
    /**
     * Permanent holder for the overlay rect of the last drawContent pass, so the pooled result can
     * be recycled at once.
     */
    public PooledRect overlayRect = PooledRect.obtainPermanent();
    public Rect bounds = new Rect();
    /**
     * Size of the loaded backdrop bitmap, centred on the origin; computeOverlayRect reads only its
     * width and height, and both drawContent and transformBitmap overwrite it.
     */
    public Rect overlayBitmapRect = new Rect();
    public RectF boundsF = new RectF();
    /**
     * Cleared by overlay events 0 and 1, so the next drawContent fetches the backdrop bitmap
     * again.
     */
    public boolean bitmapLoaded = false;
    public RenderScriptHolder renderScript = new RenderScriptHolder();


    public OverlayLayer(StateHandler stateHandler, OverlaySettings overlaySettings) {
        super(stateHandler);
        this.overlaySettings = overlaySettings;
        // The layer starts invisible.
        setVisible(false);
    }


    @Override
    public void drawOverlay(Canvas canvas) {

    }

    @Override
    public boolean handleTouch(MotionTracker motionTracker) {
        return false;
    }

    @Override
    public void setEffect(MotionTracker motionTracker) {
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public void onEvent(Enum key) {
        // The cast throws ClassCastException for any other enum type; ordinals 2 and 3 only
        // redraw, ordinals 0 and 1 also force a bitmap reload, and other ordinals are ignored.
        switch (((OverlaySettings.OverlayEvent) key).ordinal()) {
            case 2:
            case 3:
                super.requestRender();
                break;
            case 0:
            case 1:
                this.bitmapLoaded = false;
                super.requestRender();
                break;

        }
    }

    @Override
    public void initRender() {
        super.initRender();
        blendPass = new BlendState();
        quadProgram = new QuadRenderer(GlFrameRenderer.DEFAULT_MODE, false);
        overlayTexture = new BitmapTexture();
        overlayTexture.setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        overlayProgram = new OverlayShaderProgram();
    }


    @Override
    public void requestRender() {
        super.requestRender();
    }

    @Override
    public void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        // Listener registration is paired with removal in onDetachedFromUI, which skips removal if
        // the settings are null.
        overlaySettings.addEventListener(this);
    }

    @Override
    public void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
        Settings2 settings = this.overlaySettings;
        if (settings != null) {
            settings.removeEventListener(this);
        }
    }

    /**
     * Cover-fits the overlay to bounds and returns a pooled rect that the caller must recycle.
     * Example: bounds 200x100 (aspect 2) and overlay 100x100 (aspect 1): overlayAspect is smaller,
     * so scale = 100/200 = 0.5 and the result is 200x200, anchored at the bounds' top-left corner
     * and spilling past the bottom.
     */
    public PooledRect computeOverlayRect(RectF bounds) {

        double bitmapAspect = bounds.width() / bounds.height();
        double overlayAspect = (float) overlayBitmapRect.width() / (float) overlayBitmapRect.height();
        double scale;

        if (overlayAspect < bitmapAspect) {
            scale = (float) overlayBitmapRect.width() / bounds.width();
        } else {
            scale = (float) overlayBitmapRect.height() / bounds.height();
        }

        return PooledRect.obtain(
                bounds.left, bounds.top,
                bounds.left + (float) (overlayBitmapRect.width() / scale),
                bounds.top + (float) (overlayBitmapRect.height() / scale)
        );
    }

    @Override
    public void drawContent(GlTextureBase contentTexture) {

        // The backdrop is fetched at view size only after an invalidating event; a null result
        // falls back to the bundled missing-file drawable.
        if (!bitmapLoaded) {
            LayerType backdrop = overlaySettings.backdrop;
            if (!LayerType.NONE.equals(backdrop)) {
                Bitmap bitmap = backdrop.source.getBitmap(viewRect.width(), viewRect.height(), false);

                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(SdkHelper.getResources(),
                            DrawableIds.brivatix_broken_or_missing_file);
                }
                overlayTexture.setBitmap(bitmap);
                overlayBitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Centres the rect on the origin; its width and height stay the same.
                overlayBitmapRect.offsetTo(-overlayBitmapRect.centerX(), -overlayBitmapRect.centerY());
                bitmapLoaded = true;
                super.requestRender();
            }
        }

        // Nothing is drawn while the backdrop is NONE; the blend state applied below is restored
        // only after the draw, so the two calls must stay paired.
        if (!LayerType.NONE.equals(overlaySettings.backdrop)) {
            EditorShowState showState = this.showState;
            PooledMatrix transform = this.transform;
            PooledRect imageRect = PooledRect.obtainPooled();
            showState.applyTransform(transform, imageRect);

            BlendState blendPass = this.blendPass;
            blendPass.rect = imageRect;
            blendPass.width = viewRect.width();
            blendPass.height = viewRect.height();
            blendPass.apply();

            // The pooled result is copied into the permanent overlayRect and both pooled rects are
            // recycled before the corners are read.
            PooledRect rect = computeOverlayRect(imageRect);
            overlayRect.assign(rect);
            rect.recycle();
            imageRect.recycle();

            overlayRect.toCorners(transformedCoords);
            System.arraycopy(transformedCoords, 0, transformCoords, 0, transformedCoords.length);

            GlFrameRenderer.normalizeCoords(transformedCoords, viewRect.width(), viewRect.height());
            GlFrameRenderer.flipCoords(transformCoords, viewRect.width(), viewRect.height());

            quadProgram.setCoords(
                    transformCoords,
                    texCoords,
                    transformedCoords);

            quadProgram.useProgram(overlayProgram);
            OverlayShaderProgram program = this.overlayProgram;
            if (program.backgroundImageLocation == -1) {
                program.backgroundImageLocation = program.getUniformLocation("u_backgroundImage");
            }
            // The content goes to texture unit 0 as the background and the overlay to unit 1, so
            // the shader sees both inputs; intensity is passed as the overlay alpha.
            contentTexture.bindTexture(program.backgroundImageLocation, GLES20.GL_TEXTURE0);
            program.setBlendMode(overlaySettings.blendMode);
            GlTextureBase overlayTexture = this.overlayTexture;
            if (program.imageLocation == -1) {
                program.imageLocation = program.getUniformLocation("u_image");
            }
            overlayTexture.bindTexture(program.imageLocation, GLES20.GL_TEXTURE1);
            float intensity = overlaySettings.intensity;
            if (program.alphaLocation == -1) {
                program.alphaLocation = program.getUniformLocation("u_alpha");
            }
            GLES20.glUniform1f(program.alphaLocation, intensity);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            quadProgram.end();
            this.blendPass.restore();
        }
    }

    @Override
    public void setClipRect(Rect rect) {
        // Kept as both an int rect and a float rect; transformBitmap uses its own bounds
        // parameter, which hides this field.
        bounds.set(rect);
        boundsF.set(rect);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Blends the overlay onto the given bitmap using the current blend mode and intensity.
     */
    @Override
    public Bitmap transformBitmap(Bitmap backgroundBitmap,
                                  Rect dstRect, Rect bounds,
                                  PooledMatrix transformToScreen) {

        // When the overlay name is brivatix_overlay_none, backgroundBitmap is returned untouched.
        if (!"brivatix_overlay_none".equals(overlaySettings.backdrop.name)) {
            // Scratch bitmap the same size as the background, into which the overlay is drawn
            // before blending.
            Bitmap rotatedOverlayBitmap = Bitmap.createBitmap(
                    backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas overlayCanvas = new Canvas(rotatedOverlayBitmap);

            // load bitmap
            Bitmap bitmap = overlaySettings.backdrop.source.getBitmap(viewRect.width(), viewRect.height(), false);

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(SdkHelper.getResources(), DrawableIds.brivatix_broken_or_missing_file);
            }

            // A copy of the placeholder is taken because the bitmap is recycled after drawing,
            // which would otherwise recycle the shared placeholder.
            if (bitmap == null) {
                bitmap = BitmapUtils.placeholder.copy(Bitmap.Config.ARGB_8888, true);
            }

            Rect overlayBitmapRect;
            overlayBitmapRect = this.overlayBitmapRect;
            // Recomputed from this bitmap, which also changes the size drawContent will use next.
            overlayBitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            overlayBitmapRect.offsetTo(-overlayBitmapRect.centerX(), -overlayBitmapRect.centerY());

            PooledRect pooledBounds = computeOverlayRect(new RectF(dstRect));

            // Rounded outward to whole pixels, for example left 10.4 becomes 10 and right 30.2
            // becomes 31, so the overlay never falls short of the area.
            pooledBounds.setTop((float) Math.floor(pooledBounds.top));
            pooledBounds.setLeft((float) Math.floor(pooledBounds.left));
            pooledBounds.setRight((float) Math.ceil(pooledBounds.right));
            pooledBounds.setBottom((float) Math.ceil(pooledBounds.bottom));

            // draw overlay into bitmap
            overlayCanvas.save();
            // Shifts by the bounds parameter's origin so that dstRect coordinates land in the
            // scratch bitmap, whose pixel 0,0 matches bounds' top-left corner.
            overlayCanvas.translate(-bounds.left, -bounds.top);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            overlayCanvas.drawBitmap(bitmap, null, pooledBounds, paint);


            bitmap.recycle();
            overlayCanvas.restore();
            pooledBounds.recycle();

            // The copy serves as the background input, while outAlloc wraps backgroundBitmap, so
            // the blend is written back into the bitmap that is returned.
            Bitmap result = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
            RenderScriptHolder renderScript = this.renderScript;
            BlendMode mode = overlaySettings.blendMode;
            float intensity = overlaySettings.intensity;

            Allocation inAlloc = Allocation.createFromBitmap(renderScript.renderScript, result);
            if (backgroundBitmap == result) {
                throw new RuntimeException("output can not be the background");
            }
            if (backgroundBitmap == rotatedOverlayBitmap) {
                throw new RuntimeException("output can not be the source");
            }
            Allocation outAlloc = Allocation.createFromBitmap(renderScript.renderScript, backgroundBitmap);


            Allocation overlayAlloc;

            // scale overlayBitmap to fit result if neccessary
            if (backgroundBitmap.getWidth() != rotatedOverlayBitmap.getWidth() || backgroundBitmap.getHeight() != rotatedOverlayBitmap.getHeight()) {
                Paint paint1 = new Paint();
                paint1.setAntiAlias(true);
                paint1.setFilterBitmap(true);
                backgroundBitmap.eraseColor(0);
                Canvas backgroundCanvas = new Canvas(backgroundBitmap);


                int bitmapWidth = backgroundBitmap.getWidth();
                int bitmapHeight = backgroundBitmap.getHeight();
                int overlayWidth = rotatedOverlayBitmap.getWidth();
                int overlayHeight = rotatedOverlayBitmap.getHeight();
                float bitmapAspect = ((float) bitmapWidth) / ((float) bitmapHeight);
                float overlayAspect = ((float) overlayWidth) / ((float) overlayHeight);
                float overlayScale;

                if (overlayAspect < bitmapAspect) {
                    overlayScale = ((float) bitmapWidth) / ((float) overlayWidth);
                } else {
                    overlayScale = ((float) bitmapHeight) / ((float) overlayHeight);
                }

                PooledRect boundsF = PooledRect.obtain(0, 0, overlayWidth, overlayHeight);
                boundsF.scale(overlayScale);
                boundsF.setCenter(bitmapWidth / 2, bitmapHeight / 2);
                backgroundCanvas.drawBitmap(rotatedOverlayBitmap, null, boundsF, paint1);
                boundsF.recycle();
                // In this branch the overlay input is backed by backgroundBitmap, the same bitmap
                // outAlloc wraps.
                overlayAlloc = Allocation.createFromBitmap(renderScript.renderScript, backgroundBitmap);
                backgroundCanvas.setBitmap(null);
            } else {
                overlayAlloc = Allocation.createFromBitmap(renderScript.renderScript, rotatedOverlayBitmap);
            }

            BlendScript script = new BlendScript(renderScript.renderScript);
            script.setOverlayInput(overlayAlloc);
            script.setBackgroundInput(inAlloc);
            script.setIntensity(intensity);

            Script.LaunchOptions opts = new Script.LaunchOptions();
            // The kernel runs over the area common to both bitmaps.
            opts.setX(0, Math.min(result.getWidth(), backgroundBitmap.getWidth()));
            opts.setY(0, Math.min(result.getHeight(), backgroundBitmap.getHeight()));

            // each blend mode runs its own kernel slot of the blend script
            switch (mode.ordinal()) {

                case 0:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(1, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                case 1:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(2, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                case 2:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(3, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                case 3:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(4, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                case 4:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(6, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                case 5:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(7, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                case 6:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(8, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                case 7:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(9, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                case 8:
                    if (!outAlloc.getType().getElement().isCompatible(script.elementU8x4)) {
                        throw new RSRuntimeException("Type mismatch with U8_4!");
                    }
                    script.forEach(10, (Allocation) null, outAlloc, (FieldPacker) null, opts);
                    break;
                default:
                    throw new RuntimeException("Blend mode unsupported");
            }
            // Writes the blended pixels from the output allocation back into backgroundBitmap.
            outAlloc.copyTo(backgroundBitmap);

            // free allocations
            outAlloc.destroy();
            // An allocation is destroyed here only if it is not the same object as outAlloc, which
            // was already destroyed.
            if (inAlloc != outAlloc) {
                inAlloc.destroy();
            }
            if (overlayAlloc != outAlloc) {
                overlayAlloc.destroy();
            }

            // free script
            script.destroy();
            // Detaches the canvas and recycles the copy and the scratch bitmap; only
            // backgroundBitmap outlives the call.
            overlayCanvas.setBitmap(null);
            result.recycle();
            rotatedOverlayBitmap.recycle();
        }
        return backgroundBitmap;
    }


}
