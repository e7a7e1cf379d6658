package app.image.editor.backend.core.model.state.events;

import app.state.events.StateEventListener;

/**
 * Settings that send their typed events to listeners (Settings2 does).
 */
public interface EventSource<E extends Enum> {
    void addEventListener(StateEventListener<E> listener);

    void removeEventListener(StateEventListener<E> listener);
}
