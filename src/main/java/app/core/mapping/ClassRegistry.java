package app.core.mapping;

import java.util.HashMap;
import app.backend.options.OptionRegistry;
import app.callbacks.OperationRegistry;

/**
 * Shares one map with OperationRegistry and sets off the other registries' static setup on first
 * use.
 */
public final class ClassRegistry{

    /**
     * This is the same HashMap instance, not a copy, so entries put through either name appear
     * under both.
     */
    public static final HashMap<Class<?>, Class<?>> classMap = OperationRegistry.classMap;

    static {
        // Touch the other registries so their static initialisers run.
        OptionRegistry.classMap.size();
        OperationRegistry.classMap.size();
    }
}
