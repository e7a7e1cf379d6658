package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Keep;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.pesdk.backend.model.state.ProgressState;

import common.util.math.MathUtils;
import app.model.geometry.ImageSource2;
import app.model.geometry.RenderBitmap;
import app.model.geometry.ImageResource;
import app.model.geometry.TransformCopy;
import app.model.geometry.TransformMarker;
import app.model.geometry.TransformState;
import app.state.events.Settings2;
import app.operation.image.OperationChain;
import app.operation.image.TiledRenderer;
import app.image.transform.TaskExecutor;

/**
 * This class specification a sequential image operation and will be use inside
 * the {@link OperationChain}.
 */
public abstract class Operation<StateClass extends Settings2> {

    /**
     * Decimal32 precision, 7 significant digits, available for memory factor arithmetic.
     */
    public MathContext MEMORY_MATH_CONTEXT = MathContext.DECIMAL32;
    public Class<StateClass> stateClass;

    @Keep
    public Operation(Class<StateClass> stateClass) {
        this.stateClass = stateClass;
    }

    /**
     * Returns an identifier for this operation.
     * This is used to compare this operation with other operations.
     *
     * @return the identifier of the operation
     */
    public abstract String getIdentifier();

    /**
     * Returns the previous operation before this operation.
     * If there is not previous operation it will return {@code null}
     *
     * @param operationChain the Operation chain is used to find the previous Operation of this operation.
     * @return {@code null} or the previous Operation
     */
    @SuppressWarnings("rawtypes")
    private Operation getPreviousOperation(OperationChain operationChain) {
        return operationChain.getPrevious(this);
    }

    @Override
    public int hashCode() {
        // Uses the same two inputs as equals, class and identifier, so equal operations always
        // share a hash code.
        int result = getClass().hashCode();
        result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // A null identifier makes an operation equal only to itself, though its hash code still
        // matches others of its class.
        return getIdentifier() != null && getIdentifier()
                .equals(((Operation) o).getIdentifier());
    }

    /**
     * This Method will run the operation and returns a result image from it.
     *
     * @param operationChain The calling Stack
     * @param settings       The current operation setting for this run
     * @param transformState The transformation marker to define which tile should be render
     * @return the result image
     */
    public abstract ImageSource2 doOperation(OperationChain operationChain, StateClass settings,
                                                TransformMarker transformState);

    /**
     * Return the size of the output from this operation.
     *
     * @param operationChain The calling Stack
     * @param aspect         the aspect to get the new scaled bounds of this operation
     * @return the result size
     */
    public abstract Rect getResultRect(OperationChain operationChain, float aspect);


    /**
     * If this returns false, runAndDelegate skips this operation and passes the request to the
     * previous one.
     */
    public abstract boolean isReady(StateClass settings);

    /**
     * This method compute the estimated memory which is necessary to run this operation.
     *
     * @param operationChain The calling stack
     * @param settings       The current operation setting for this run
     * @return a {@link BigDecimal} value where each pixel of the input image need this multilay amount of memory
     * to compute a result image.
     */
    public abstract BigDecimal getEstimatedMemoryConsumptionFactor(OperationChain operationChain,
                                                                   StateClass settings);

    /**
     * This method compute the estimated memory which is necessary to run this operation.
     *
     * @param operationChain The calling stack
     * @return a {@link BigDecimal} value where each pixel of the input image need this multilay amount of memory
     * to compute a result image.
     */
    public BigDecimal getEstimatedMemoryConsumptionFactor(OperationChain operationChain) {
        // The settings come from the chain's state for this operation's stateClass.
        return getEstimatedMemoryConsumptionFactor(operationChain, getState(operationChain));
    }

    public boolean isCachable() {
        return true;
    }

    /**
     * Returns the highest estimated memory consumption factor of this operation
     * and all operations before it.
     *
     * @param operationChain the chain that calls this operation
     * @return the highest memory consumption factor
     */
    public BigDecimal getNecessaryMemory(OperationChain operationChain) {
        // The factors are combined with max, not added: factors 1, 3 and 2 along the chain give 3.
        BigDecimal memorySum = new BigDecimal("0");

        @SuppressWarnings("rawtypes")
        Operation currentOperation;
        // Walks backwards from this operation until getPrevious returns null, so this operation
        // itself is always counted.
        for (currentOperation = this; currentOperation != null; currentOperation = operationChain
                .getPrevious(currentOperation)) {
            BigDecimal estimatedMemoryConsumptionFactor =
                    currentOperation.getEstimatedMemoryConsumptionFactor(operationChain);

            memorySum = memorySum.max(estimatedMemoryConsumptionFactor);
        }

        return memorySum;
    }

    /**
     * Returns the result size of the previous operation to this operation.
     *
     * @param operationChain the calling operation chain that hold this operation
     * @return the result size
     */
    public Rect getPreviousResultRect(OperationChain operationChain) {
        return getPreviousResultRect(operationChain, 1.0F);
    }

    /**
     * Returns the result size of the previous operation to this operation.
     *
     * @param operationChain the calling operation chain that hold this operation
     * @param aspect         the aspect to get the new scaled bounds of this operation
     * @return the result size
     */
    public Rect getPreviousResultRect(OperationChain operationChain, float aspect) {
        // Must not be called on the first operation of the chain, which has no previous operation.
        return getPreviousOperation(operationChain).getResultRect(operationChain, aspect);
    }

    public StateClass getState(OperationChain chain) {
        return chain.getState(stateClass);
    }


    @Override
    public String toString() {
        return "Operation{"
                + "id=" + getIdentifier()
                + '}';
    }

    public boolean operatorReady(OperationChain operationChain) {
        // Check if the source operator and the last operations are completely ready
        Operation firstOperation = operationChain.get(0);
        Operation lastOperation = operationChain.get(operationChain.size() - 1);

        return firstOperation.isReady(firstOperation.getState(operationChain))
                && lastOperation.isReady(lastOperation.getState(operationChain));
    }

    public ImageResource requestSourceAnswer(OperationChain operationChain,
                                            TransformCopy startTransform) {
        Operation previousOperation = getPreviousOperation(operationChain);

        // Use the result of the previous operation, or ask further back in the chain if it delivers none
        ImageSource2 imageSource = previousOperation
                .runAndDelegate(operationChain, (TransformState) startTransform);
        ImageResource result = imageSource != null
                ? (RenderBitmap) imageSource
                : previousOperation.requestSourceAnswer(operationChain, startTransform);

        int opListSize = operationChain.size();
        // Ends as (size - 1) minus the number of operations before this one: size 5 with two
        // predecessors gives 2.
        int levelStart = operationChain.size() - 1;
        Operation operation = this;

        // Count down once for every operation before this one
        for (; (operation = operationChain.getPrevious(operation)) != null; levelStart--) {
        }

        // The recursive call above runs first, so earlier operations report their progress before
        // this one.
        setLevelProgress(operationChain, 1, opListSize, levelStart);

        return result;
    }

    @SuppressWarnings("unchecked")
    public ImageSource2 runAndDelegate(OperationChain operationChain,
                                          TransformMarker startTransform) {
        // Returns null when the first or last operation of the chain is not ready.
        if (operatorReady(operationChain)) {
            if (isReady(getState(operationChain))) {
                TransformState transformState = (TransformState) startTransform;
                Rect bounds = transformState.getRoundedBounds();
                ImageSource2 result = null;


                // With bounds, the output is rendered tile by tile; without them, doOperation runs
                // once on the whole transform.
                if (bounds != null) {
                    RenderBitmap image = new RenderBitmap();
                    // Split the output into tiles that fit into a quarter of the available memory
                    long maxMemory = MathUtils.getMaxMemory();
                    maxMemory /= 4;
                    // Counts 4 bytes per output pixel, in long so that large outputs do not wrap.
                    long outMemPerLine = 4L * bounds.width();
                    int tileHeight = (int) (outMemPerLine * bounds.height() / maxMemory);
                    int pixel = 1;
                    // Example: 4000 x 3000 needs 48,000,000 bytes; with a 67,108,864 byte quarter
                    // the division gives 0, which is raised to 1.
                    if (tileHeight < pixel) {
                        tileHeight = pixel;
                    }

                    TiledRenderer tiledRenderer =
                            new TiledRenderer(new RectF(transformState.bounds), tileHeight,
                                    transformState.matrix);
                    image.setBitmap(tiledRenderer.render(null, new TiledRenderer.TileSource() {
                        @Override
                        public Bitmap decodeTile(Rect tileBounds, int horizontalTiles,

                                                 int verticalTiles) {

                            // Each tile works on its own copy, so setBounds never changes the
                            // shared transformState.
                            TransformState transform = (TransformState) transformState.copy();
                            transform.setBounds(tileBounds);

                            setLevelProgress(operationChain, 10, horizontalTiles, verticalTiles);

                            Operation op = Operation.this;

                            ImageSource2 imageSource =
                                    op.doOperation(operationChain, op.getState(operationChain),
                                            transform);

                            // A tile whose operation delivers no result gives the renderer a null
                            // bitmap.
                            return imageSource == null ? null :
                                    ((RenderBitmap) imageSource).bitmap;
                        }
                    }));

                    result = image;
                } else {
                    result = doOperation(operationChain, getState(operationChain),
                            transformState);
                }
                return result;
            } else {
                // This operation is skipped: the previous operation's result is passed through, or
                // null at the start of the chain.
                Operation operation = getPreviousOperation(operationChain);

                if (operation != null) {
                    return operation.runAndDelegate(operationChain, startTransform);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    public void setLevelProgress(OperationChain operationChain, int operationCount,
                                 int levelCount, int levelStart) {

        ProgressState progressState = operationChain.getState(ProgressState.class);
        progressState.progressTracker.setProgress(operationCount, levelCount, levelStart);
        // The event is dispatched on the calling thread; the listener runnable goes to the main
        // thread only when a listener is set.
        progressState.dispatchEvent(ProgressState.ProgressEvent.EXPORT_PROGRESS);
        if (progressState.progressListener != null) {
            TaskExecutor.runOnMainThread(progressState.progressUpdater);
        }
    }
}
