package app.state.events;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

import ui.camera.ThemeAwareContext;

/**
 * One editor session: the state models (settings from the SettingsStore the editor was started
 * with, made live here) and the event hub that carries their events to the registered listener
 * collections. Every model dispatches through onChanged, which raises the event id on the hub.
 */
public class StateHandler implements SettingsProvider, ChangeListener {

    /** A state class may be served by a subclass registered here (state class -> replacement). */
    public static final Map<Class, Class> classReplacements = new ConcurrentHashMap<>();

    public final SettingsStore settingsStore;
    /** The event hub (PESDKEvents, found by SettingsStore); listeners register and unregister here. */
    public final SettingsRegistrar registrar;
    /** Event key ("Class_EVENT") to event id, the hub's own map. */
    public final HashMap<String, Integer> keyIndices;
    /** Live models by class. */
    public final Map<Class, Settings2> stateModels = new ConcurrentHashMap<>();
    public volatile boolean initialized = false;
    /** The layers attached to the editor UI. */
    public final Set<LayerBase> layers = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<LayerBase, Boolean>()));
    /** The models registered with the event hub. */
    public final Set<Settings2> registeredModels = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Settings2, Boolean>()));


    /** A session with default settings, e.g. for views shown in a layout editor. */
    public StateHandler() {
        this(new SettingsStore());
    }

    public StateHandler(SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
        try {
            Constructor<? extends SettingsRegistrar> hub = SettingsStore.registryClass.getConstructor(StateHandler.class);
            registrar = hub.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("The event hub " + SettingsStore.registryClass + " can not be created", e);
        }
        keyIndices = registrar.getSettingsMap();
        // the models the editor was started with become live
        for (Class model : settingsStore.settingsMap.keySet()) {
            getStateModel(model);
        }
        initialized = true;
    }

    /**
     * The session of an editor screen: the context (or one it wraps) must be a ThemeAwareContext.
     */
    public static StateHandler from(Context context) throws StateLoadException {
        Context current = context;
        while (current != null) {
            if (current instanceof ThemeAwareContext) {
                return ((ThemeAwareContext) current).getSettings();
            }
            current = current instanceof ContextWrapper ? ((ContextWrapper) current).getBaseContext() : null;
        }
        throw new StateLoadException("No editor state for " + context);
    }

    /**
     * The live model of a class, made on first use: a Settings comes from the store (so it has the
     * values the editor was started with), any other model is created; both are attached here.
     */
    @SuppressWarnings("unchecked")
    public <StateClass extends Settings2> StateClass getStateModel(Class<StateClass> stateClass) {
        Class replacement = classReplacements.get(stateClass);
        Class key = replacement == null ? stateClass : replacement;
        Settings2 model = stateModels.get(key);
        if (model != null) {
            return (StateClass) model;
        }
        synchronized (stateModels) {
            model = stateModels.get(key);
            if (model == null) {
                if (Settings.class.isAssignableFrom(key)) {
                    model = settingsStore.getSettings((Class<Settings>) key);
                    model.frozen = false;
                } else {
                    try {
                        model = (Settings2) key.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("StateClass: \"" + key + "\" can not be created", e);
                    }
                }
                stateModels.put(key, model);
                model.attach(this);
                if (model instanceof Settings) {
                    ((Settings) model).saveState();
                }
            }
        }
        return (StateClass) model;
    }

    public <StateClass extends Settings2> StateClass getState(Class<StateClass> stateClass) {
        return getStateModel(stateClass);
    }

    public <StateClass extends Settings2> StateClass getSettingsModel(Class<StateClass> stateClass) {
        return getStateModel(stateClass);
    }

    public <StateClass extends Settings2> StateClass get(Class<StateClass> stateClass) {
        return getStateModel(stateClass);
    }

    @Override
    public <StateClass extends Settings> StateClass getSettings(Class<StateClass> classType) {
        return getStateModel(classType);
    }

    /**
     * The model of the class with this name, or null when no such class can be loaded or it is
     * not a T.
     */
    @SuppressWarnings("unchecked")
    public <T extends Settings2> T findState(String className, Class<T> type) {
        try {
            Class<?> stateClass = Class.forName(className);
            if (!type.isAssignableFrom(stateClass)) {
                return null;
            }
            return (T) getStateModel((Class<? extends Settings2>) stateClass);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public Settings2 getSettingsByName(String className) {
        return findState(className, Settings2.class);
    }

    /** The model of the named class if it is a T (a tool module left out of the app gives null). */
    public <T> T getSettingsByName(String className, Class<T> type) {
        Settings2 model = findState(className, Settings2.class);
        return type.isInstance(model) ? type.cast(model) : null;
    }

    /**
     * Called by Settings2.attach: the model dispatches its events to this session, and its
     * listener collection (the hub's class map) gets the events it reacts to.
     */
    public void register(Settings2 model) {
        stateModels.put(model.getClass(), model);
        model.addChangeListener(this);
        // A model attached again (a layer the layer list attaches) is registered once.
        if (registeredModels.add(model)) {
            registrar.register(model);
        }
    }


    /**
     * A layer attached to the editor UI (LayerBase.isDirty); it gets the events its listener
     * collection reacts to. LayerBase.isVisible removes it from the layers again.
     */
    public void registerLayer(LayerBase layer) {
        layers.add(layer);
        registrar.register(layer);
    }


    @Override
    public void onChanged(Settings2 model, int eventId) {
        registrar.setSettingsVersion(eventId);
    }

    public static class LookupException extends Exception {
        public LookupException(String message) {
            super(message);
        }
    }

    public static class StateAttachException extends LookupException {
        public StateAttachException(String message) {
            super(message);
        }
    }

    public static class StateLoadException extends StateAttachException {
        public StateLoadException(String message) {
            super(message);
        }
    }
}
