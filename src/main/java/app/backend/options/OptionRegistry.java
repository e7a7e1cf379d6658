package app.backend.options;

import java.util.HashMap;

import app.callbacks.OperationRegistry;

/**
 * The shared class map (listener class to its event collection class) under the name
 * ClassRegistry touches; reading it runs OperationRegistry's entries first.
 */
public final class OptionRegistry {
    public static final HashMap<Class<?>, Class<?>> classMap = OperationRegistry.classMap;

    private OptionRegistry() {
    }
}
