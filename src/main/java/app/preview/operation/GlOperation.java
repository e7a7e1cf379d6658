package app.preview.operation;

import app.render.gl.GlEnvironment;
import app.render.gl.GlTextureBase;
import app.state.events.StateHandler;

/**
 * Basic implementation of an operation for the preview.
 */
public abstract class GlOperation extends GlEnvironment {
    public OperationOwner owner;
    public volatile boolean dirty = true;
    public volatile boolean pendingDirty = true;
    public volatile boolean inputDirty = true;

    public boolean needsInit = true;
    public int lastIndex = -1;
    public long lastId = -1;

    /**
     * Size of the preview this operation renders for.
     */
    public int width;
    public int height;

    @Override
    public void reset() {
        owner = null;
        needsInit = true;
    }

    /**
     * Starts the init/run live cycle on this operation.
     *
     * @param textureBase the input texture for this operation
     * @return GlTexture use this texture instance for your output
     */
    public GlTextureBase process(GlTextureBase textureBase) {
        // init() runs lazily on the first process() call, and again after reset() sets needsInit
        // back to true.
        if (needsInit) {
            init();
            needsInit = false;
        }
        int index;
        // A null input counts as handle 0 and version 0, so a pipeline with no input still
        // compares consistently against lastIndex and lastId.
        if (textureBase == null) {
            index = 0;
        } else {
            textureBase.prepare();
            index = textureBase.textureHandle;
        }
        long id;
        if (textureBase == null) {
            id = 0;
        } else {
            // count a pending change of the input before reading its version
            if (textureBase.changed.compareAndSet(true, false)) {
                textureBase.version += 1;
            }
            id = textureBase.version;
        }
        // A new texture handle or a new input version marks both the input and the output dirty.
        // The starting id of -1 means the first call with a null input always does.
        if (lastId != id || lastIndex != index) {
            inputDirty = true;
            dirty = true;
        }
        lastIndex = index;
        lastId = id;

        GlTextureBase outputTexture = computeOutput(textureBase);

        // The output takes the input's attachment only when it has none of its own.
        if (outputTexture != null && textureBase != null && outputTexture.attachment == null) {
            outputTexture.attachment = textureBase.attachment;
        }

        return outputTexture;
    }


    /**
     * This should be called if the parameters of this operation was changed.
     */
    public void invalidate() {
        // If the operation is already dirty, the change is remembered in pendingDirty so that
        // flushPending() can raise dirty again after it clears it.
        pendingDirty |= dirty;

        dirty = true;
        OperationOwner owner = this.owner;
        if (owner != null) {
            // The owner is cast to OperationPipeline, so any other OperationOwner implementation
            // throws ClassCastException here.
            OperationPipeline.DirtyListener listener = ((OperationPipeline) owner).listener;
            if (listener != null) {
                listener.onDirty();
            }
        }
    }

    /**
     * flushPending() clears dirty and then invalidates at most once more. pendingDirty stays false
     * after that because dirty was just cleared, so this cannot loop.
     */
    public void flushPending() {
        dirty = false;
        if (pendingDirty) {
            pendingDirty = false;
            invalidate();
        }
    }

    /**
     * Override this method to process the input texture.
     *
     * @param textureBase the input texture for this operation
     * @return GlTexture use this texture instance for your output
     */
    public abstract GlTextureBase computeOutput(GlTextureBase textureBase);


    /*
     * Called once before the first processing.
     */
    public abstract void init();

    /**
     * Binds this operation to its state handler.
     *
     * @param editorLoadSettings the state handler
     */
    public abstract void bind(StateHandler editorLoadSettings);

    @Override
    public String toString() {
        return "GlOperation{" + "id=" + this.getClass().getName() + '}';
    }

    /**
     * A marker interface to be used as a operation owner
     */
    public interface OperationOwner {
    }
}
