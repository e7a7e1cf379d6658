/*
 * Carries the result of one export and, when run, reports it to the listener held by its
 * SaveRequest. It passes the state handler, the source URI and the result URI exactly as they were
 * given to the constructor.
 */
package app.editor.bridge;

import android.net.Uri;

import app.image.transform.TaskExecutor;
import app.state.events.StateHandler;

public class SaveRunnable extends TaskExecutor.RunnableTask {
    public final SaveRequest owner;
    public final StateHandler settingsRef;
    public final Uri sourceUri;
    public final Uri resultUri;

    public SaveRunnable(SaveRequest saveRequest, StateHandler stateHandler, Uri sourceUri2, Uri resultUri2) {
        owner = saveRequest;
        settingsRef = stateHandler;
        sourceUri = sourceUri2;
        resultUri = resultUri2;
    }

    @Override
    public void run() {
        owner.saveType.onExportFinished(settingsRef, sourceUri, resultUri);
    }
}
