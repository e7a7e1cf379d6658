/*
 * Keeps an ordered list of GlOperation instances, builds it from classes via reflection, and runs
 * them in turn, each taking the previous output texture as its input. Every operation created here
 * gets this pipeline as its owner, so invalidate() on any of them reaches the DirtyListener. The
 * pipeline's width and height are copied to each operation when it is created.
 */
package app.preview.operation;

import app.render.gl.GlTextureBase;
import app.image.transform.ObserverList;
import app.state.events.StateHandler;
import ly.img.android.pesdk.backend.operator.preview.GlScreenOperation;

public class OperationPipeline implements GlOperation.OperationOwner {

    /**
     * May be null; in that case GlOperation.invalidate only sets the operation's dirty flags.
     */
    public DirtyListener listener;
    public ObserverList<GlOperation> operations = new ObserverList<GlOperation>() {
    };
    public StateHandler context;
    public int width;
    public int height;

    public OperationPipeline(StateHandler context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public GlTextureBase runAll(GlTextureBase result, boolean recreateTextures) {
        for (GlOperation operation : operations) {
            // Screen operations go through renderPass, which also takes recreateTextures, instead
            // of process.
            if (operation instanceof GlScreenOperation) {
                result = ((GlScreenOperation) operation).renderPass(result, recreateTextures);
                continue;
            }
            result = operation.process(result);
        }
        return result;
    }

    @SafeVarargs
    public final void initOperations(Class<? extends GlOperation>... operationClasses) {
        // clear the list under its lock
        ObserverList<GlOperation> list = operations;
        list.lock.lock();
        list.items.clear();
        list.lock.unlock();
        // The order of operationClasses fixes the order in which runAll runs the operations.
        for (Class<? extends GlOperation> operationClass : operationClasses) {
            GlOperation op;
            try {
                // Each class needs an accessible no-argument constructor; both reflection failures
                // are rethrown unchecked.
                op = operationClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            op.bind(context);
            op.width = width;
            op.height = height;
            // Setting the owner lets a later invalidate() on this operation call the pipeline's
            // listener.
            op.owner = this;
            context.registrar.register(op);
            operations.add(op);
        }
    }

    public interface DirtyListener {
        void onDirty();
    }
}
