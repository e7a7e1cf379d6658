/*
 * Rotates the image by the settings' rotation and optionally mirrors it horizontally, both about
 * the center of the previous operation's result rect. It then asks the chain for the source
 * through the inverted matrix and puts the returned bitmap into the image held by the marker. The
 * source comes from Operation.requestSourceAnswer, which renders earlier operations through
 * runAndDelegate and reports progress. The result size is passed through from the previous
 * operation. isReady always returns true, so once the chain is ready, runAndDelegate renders this
 * operation itself rather than handing off to the one before it.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Keep;

import java.math.BigDecimal;

import ly.img.android.pesdk.backend.model.state.TransformSettings;

import app.model.geometry.ImageSource2;
import app.model.geometry.PooledMatrix;
import app.model.geometry.RenderBitmap;
import app.model.geometry.ImageResource;
import app.model.geometry.TransformCopy;
import app.model.geometry.TransformMarker;
import app.model.geometry.TransformState;
import app.operation.image.OperationChain;

/**
 * Applies the rotation and the horizontal flip of the {@link TransformSettings}.
 */
public class TransformOperation extends
        Operation<TransformSettings> {

    @Keep
    public TransformOperation() {
        super(TransformSettings.class);
    }

    @Override
    public String getIdentifier() {
        return TransformOperation.class.getName();
    }

    @Override
    public ImageSource2 doOperation(OperationChain operationChain, TransformSettings transform,
                                       TransformMarker transformMarker) {

        TransformState transformState = (TransformState) transformMarker;

        ImageSource2 result = transformState.getSource();
        TransformCopy transformCopy = transformState.copy();

        // Uses aspect 1.0. Its center is the pivot for both steps; for example, an input of
        // (0,0)-(400,300) pivots at (200,150).
        Rect input = getPreviousResultRect(operationChain);

        PooledMatrix matrix = PooledMatrix.obtain();

        matrix.postRotate(transform.getRotationDegrees(), input.centerX(), input.centerY());

        // Because postScale comes after postRotate, a point is rotated first and then mirrored
        // across the vertical center line; in the other order a clockwise turn would come out
        // counter-clockwise.
        if (transform.horizontalFlip) {
            matrix.postScale(-1, 1, input.centerX(), input.centerY());
        }

        // The source is requested with the inverted transformation
        PooledMatrix inv = matrix.invertedCopy();

        ((TransformState) transformCopy).matrix = inv;

        // The inverted matrix is set on transformCopy, not on transformState, so earlier
        // operations map output pixels back to their own source coordinates.
        ImageResource sourceAnswer = requestSourceAnswer(operationChain, transformCopy);

        // Both the answer and the marker's source are cast to RenderBitmap, so any other
        // ImageResource type throws ClassCastException here.
        Bitmap output = ((RenderBitmap) sourceAnswer).bitmap;
        RenderBitmap image = (RenderBitmap) result;

        image.setBitmap(output);

        // Both pooled matrices go back to the pool only after requestSourceAnswer has returned,
        // because transformCopy references inv for the whole request.
        matrix.recycle();
        inv.recycle();


        return image;
    }

    @Override
    public Rect getResultRect(OperationChain operationChain, float aspect) {
        // Uses the same size as the previous operation at the same aspect.
        return getPreviousResultRect(operationChain, aspect);
    }

    @Override
    public BigDecimal getEstimatedMemoryConsumptionFactor(OperationChain operationChain,
                                                          TransformSettings transformSettings) {
        // Constant factor of one per pixel; getNecessaryMemory takes the maximum over the chain,
        // so this can raise the total to 1 at most.
        return new BigDecimal("1");
    }

    @Override
    public boolean isReady(TransformSettings transformSettings) {
        return true;
    }
}
