/*
 * Exposes OperationRegistry's class map under another name; the static block only reads it, which
 * initializes that class.
 */
package app.classmap;

import java.util.HashMap;

import app.callbacks.OperationRegistry;

public final class ClassMapRegistry {
    public static final HashMap<Class<?>, Class<?>> classMap = OperationRegistry.classMap;
    static {
        OperationRegistry.classMap.size();
    }
}
