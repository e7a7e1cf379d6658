/*
 * Adds the ObviLixStickerRenderer-to-FlipToolHandler entry to the class map shared with
 * app.callbacks.OperationRegistry when this class initializes, and also reads ReflectCacheHolder's
 * map, which initializes that class.
 */
package app.render.transform;

import java.util.HashMap;

import app.focus.FlipToolHandler;
import app.focus.ObviLixStickerRenderer;
import app.text.layout.reflect.ReflectCacheHolder;

public final class OperationRegistry {

    public final static HashMap<Class<?>, Class<?>> classMap;

    static {
        classMap = app.callbacks.OperationRegistry.classMap;

        app.callbacks.OperationRegistry.classMap.size();
        ReflectCacheHolder.classMap.size();

        // Adds this module's entry to the shared class map
        classMap.put(ObviLixStickerRenderer.class, FlipToolHandler.class);
    }
}
