/*
 * Invalidates a GlFilterOperation alike for filter, intensity and node-visit callbacks, so any of
 * them marks it dirty. On add, it is invalidated if either filter setting is already flagged.
 */
package app.preview.operation;

import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;

import app.callbacks.BatchPusher;
import app.callbacks.NodeVisitor;
import app.callbacks.ValueSink3;
import app.image.filter.FilterBaseOperation;

@Deprecated
public class FilterOperationQueue extends FilterBaseOperation implements ValueSink3, NodeVisitor, BatchPusher {

    @Override
    public void onFilter(Object model) {
        ((GlFilterOperation) model).invalidate();
    }

    @Override
    public void visitNode(Object model) {
        ((GlFilterOperation) model).invalidate();
    }

    @Override
    public void onIntensity(Object model) {
        ((GlFilterOperation) model).invalidate();
    }

    @Override
    public synchronized void add(Object model) {
        GlFilterOperation operation = (GlFilterOperation) model;
        super.add(operation);

        // Either flag is enough, since filter choice and intensity both act on the same operation;
        // the || stops at the first flag that is set.
        if (flags[pipeline.keyIndices.get("FilterSettings_FILTER").intValue()]
                || flags[pipeline.keyIndices.get("FilterSettings_INTENSITY").intValue()]) {
            operation.invalidate();
        }
    }
}
