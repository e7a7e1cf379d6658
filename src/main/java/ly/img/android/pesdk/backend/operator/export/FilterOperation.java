/*
 * Produces the filtered image for one render pass. Under the instance lock it fetches the upstream
 * bitmap, picks the filter from the settings and, unless there is none, prepares it and lets it
 * build a bitmap from the source, the intensity and the transform's locked flag. The returned
 * bitmap, or the upstream one, is put on the result source.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Keep;

import java.math.BigDecimal;

import ly.img.android.pesdk.backend.model.state.FilterSettings;

import app.image.filter.Filter2;
import app.model.geometry.TransformState;
import app.model.geometry.RenderBitmap;
import app.model.geometry.ImageSource2;
import app.model.geometry.TransformMarker;
import app.model.geometry.ImageResource;
import app.state.events.Settings2;
import app.operation.image.OperationChain;

/**
 * Applies the selected filter at the configured intensity. With no filter, or the
 * "brivatix_filter_none" filter, the parent bitmap is handed through unchanged.
 */
public class FilterOperation extends Operation {

    @Keep
    public FilterOperation() {
        super(FilterSettings.class);
    }

    @Override
    public String getIdentifier() {
        return FilterOperation.class.getName();
    }


    @Override
    public Rect getResultRect(OperationChain operationChain, float scale) {
        // Filtering keeps the image size, so the previous rectangle is reused.
        return getPreviousResultRect(operationChain, scale);
    }


    @Override
    public boolean isReady(Settings2 settings) {
        return true;
    }


    @Override
    public ImageSource2 doOperation(OperationChain operationChain, Settings2 settings, TransformMarker stackWrapper) {
        return doOperation(operationChain, (FilterSettings) settings, stackWrapper);
    }


    public ImageSource2 doOperation(OperationChain operationChain, FilterSettings settings, TransformMarker stackWrapper) {
        // Locking on the instance serializes concurrent passes through this operation.
        synchronized (FilterOperation.this) {
            TransformState oldStackWrapper = (TransformState) stackWrapper;
            ImageResource parentSource = requestSourceAnswer(operationChain, oldStackWrapper.getSourceRequest());
            ImageSource2 resultBuffer = oldStackWrapper.getResultSource();

            Filter2 sourceFilter = settings.getFilter();
            // A null filter and the named no-op filter both take the pass-through branch, so
            // neither is prepared or applied.
            if (sourceFilter == null || "brivatix_filter_none".equals(sourceFilter.id)) {
                ((RenderBitmap) resultBuffer).setBitmap(((RenderBitmap) parentSource).bitmap);
            } else {
                // Make sure the filter is loaded before it is applied.
                sourceFilter.prepare();

                // Whatever bitmap apply returns becomes the result, whether or not it is the one
                // passed in.
                Bitmap resultBitmap = sourceFilter.apply(((RenderBitmap) parentSource).bitmap, settings.intensity, oldStackWrapper.locked);
                ((RenderBitmap) resultBuffer).setBitmap(resultBitmap);
            }

            return resultBuffer;
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getEstimatedMemoryConsumptionFactor(OperationChain operationChain, Settings2 settings) {
        // No extra full-size buffer is counted for this step, so the factor is 1.
        return new BigDecimal("1");
    }
}
