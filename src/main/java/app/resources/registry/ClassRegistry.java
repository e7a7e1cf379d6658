/*
 * Publishes OperationRegistry.classMap as a shared class-to-class map, which size() touches once
 * when this class is initialized.
 */
package app.resources.registry;

import java.util.HashMap;

import app.callbacks.OperationRegistry;

public final class ClassRegistry {

    public static final HashMap<Class<?>, Class<?>> classes;

    static {
        classes = OperationRegistry.classMap;
        classes.size();
    }
}
