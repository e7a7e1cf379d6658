/*
 * Base for state models that broadcast enum events to two kinds of listeners. attach binds a model
 * to a handler: it records a per-class event offset from the handler's registrar and keeps the
 * handler only through a weak reference. State lookups then go through that provider and throw
 * StateNotAttachedException when it is missing or collected. dispatchEvent sends each change
 * listener a global event ID (offset plus enum ordinal), and sends each typed listener the enum
 * value itself.
 */
package app.state.events;

import android.util.Log;

import java.lang.ref.WeakReference;

import ly.img.android.pesdk.backend.model.state.manager.EventTracker;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.image.transform.ObserverList;

public abstract class Settings2<EventEnum extends Enum> {
    /**
     * Weak, so a model does not keep its handler alive, and every lookup must cope with it
     * returning null.
     */
    public WeakReference<SettingsProvider> stateHandlerRef;
    public boolean frozen = false;
    /**
     * Start of this class's block in the global event numbering; it stays 0 if the registrar
     * lookup in attach fails.
     */
    public int eventOffset;
    public EventListenerList<EventEnum> eventListeners;
    public Class<? extends Enum> enumClass = null;
    public ChangeListenerList changeListeners;


    public Settings2(Class<? extends Enum> enumClass) {
        changeListeners = new ChangeListenerList();
        eventListeners = new EventListenerList<EventEnum>();
        this.enumClass = enumClass;
    }

    public Settings2() {
        changeListeners = new ChangeListenerList();
        eventListeners = new EventListenerList<EventEnum>();
    }

    /**
     * A RuntimeException from the registrar is printed (except for EventTracker models). It does
     * not stop the handler from being stored or the model from being registered.
     */
    public void attach(StateHandler stateHandler) {
        try {
            eventOffset = stateHandler.registrar.getIndex(this.getClass());
        } catch (RuntimeException e) {
            if (!(this instanceof EventTracker)) {
                e.printStackTrace();
            }
        }

        stateHandlerRef = new WeakReference<SettingsProvider>(stateHandler);
        stateHandler.register(this);
    }

    public boolean isStateEnabled(String stateName) {
        SettingsProvider stateHandler = stateHandlerRef == null ? null : stateHandlerRef.get();

        if (stateHandler == null) {
            throw new StateNotAttachedException("This stateClass model must be attach to a StateHandler before you can call this action");
        }

        boolean isStateEnabled = false;

        // Only a StateHandler can look a state up by name. Any other provider yields false, and so
        // does a named model that is not a Settings.
        if (stateHandler instanceof StateHandler) {
            Settings2 model = ((StateHandler) stateHandler).findState(stateName, Settings2.class);
            if (model instanceof Settings) {
                isStateEnabled = ((Settings) model).hasChanges();
            }
        }
        return isStateEnabled;
    }

    @SuppressWarnings("unchecked")
    public <StateClass extends Settings2> StateClass getState(Class<StateClass> classType) {
        SettingsProvider stateHandler = stateHandlerRef == null ? null : stateHandlerRef.get();

        if (stateHandler == null) {
            throw new StateNotAttachedException("This stateClass model must be attach to a StateHandler before you can call this action");
        }

        // A StateHandler resolves the class itself; any other provider goes through getSettings
        // with a raw cast.
        return stateHandler instanceof StateHandler ? ((StateHandler) stateHandler).getState(classType) : (StateClass) stateHandler.getSettings((Class) classType);
    }

    public <StateClass extends Settings2> StateClass getStateModel(Class<StateClass> classType) {
        return getState(classType);
    }

    public <StateClass extends Settings2> StateClass getSettingsModel(Class<StateClass> classType) {
        return getState(classType);
    }

    /**
     * Returns false here regardless of the frozen field, so the frozen checks in this class only
     * take effect in subclasses that override it.
     */
    public boolean isFrozen() {
        return false;
    }

    public void dispatchEvent(EventEnum stateChange) {
        if (isFrozen()) {
            return;
        }

        // Example: an offset of 20 and an enum constant with ordinal 3 give event ID 23.
        int orderNumber = stateChange.ordinal();
        int eventID = eventOffset + orderNumber;

        // Send every time state change event
        for (ChangeListener listener : changeListeners) {
            listener.onChanged(this, eventID);
        }

        // send typed state change event
        for (StateEventListener<EventEnum> listener : eventListeners) {
            listener.onEvent(stateChange);
        }
    }

    public StateHandler getStateHandler() {
        SettingsProvider stateHandler = getProvider();
        return stateHandler instanceof StateHandler ? (StateHandler) stateHandler : null;
    }

    public SettingsProvider getProvider() {
        return stateHandlerRef == null ? null : stateHandlerRef.get();
    }

    /**
     * A provider that is not a StateHandler, such as a SettingsStore, counts as not attached even
     * though getProvider returns it.
     */
    public boolean isAttached() {
        return getProvider() instanceof StateHandler;
    }

    public static final class EventListenerList<E extends Enum> extends ObserverList<StateEventListener<E>> {
    }

    public static final class ChangeListenerList extends ObserverList<ChangeListener> {
    }

    /**
     * A frozen model only logs a warning and drops the listener, whereas removeEventListener
     * throws in the same case.
     */
    public synchronized void addEventListener(StateEventListener<EventEnum> evenListener) {
        if (isFrozen()) {
            Log.w("Settings", this.getClass().getName() + " Object is frozen and can not have an callback");
            return;
        }
        eventListeners.add(evenListener);
    }

    public synchronized void removeEventListener(StateEventListener<EventEnum> evenListener) {
        if (isFrozen()) {
            throw new RuntimeException(this.getClass().getName() + " is frozen and can not have an callback");
        }
        // Removal goes straight to the list's backing items under the list's own lock, not through
        // an ObserverList method.
        ObserverList listeners = eventListeners;
        listeners.lock.lock();
        listeners.items.remove(evenListener);
        listeners.lock.unlock();
    }

    public synchronized void addChangeListener(ChangeListener stateChangeListener) {
        if (isFrozen()) {
            Log.w("Settings", this.getClass().getName() + " Object is frozen and can not have an callback");
            return;
        }
        changeListeners.add(stateChangeListener);
    }

    public static class StateNotAttachedException extends RuntimeException {
        public StateNotAttachedException(String s) {
            super(s);
        }
    }
}
