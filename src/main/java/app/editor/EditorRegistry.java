package app.editor;

import java.util.HashMap;

import app.callbacks.OperationRegistry;

/**
 * The shared class map (listener class to its event collection class) under the name the camera
 * and filter view holder registries touch; reading it runs OperationRegistry's entries first.
 */
public final class EditorRegistry {
    public static final HashMap<Class<?>, Class<?>> classMap = OperationRegistry.classMap;

    private EditorRegistry() {
    }
}
