package ui.panel;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.TransformToolPanel;

import app.callbacks.OperationRegistry;
import editor.tool.TransformToolPresenter;

/**
 * Maps panel classes to the tool classes that drive them.
 */
public final class PanelRegistry {
    /**
     * This is the same map object as OperationRegistry.classMap, so entries put here are seen
     * there too.
     */
    public static final HashMap<Class<?>,Class<?>> panelClassMap = OperationRegistry.classMap;
    static {
        // make sure the shared maps' classes are initialised first
        panelClassMap.size();

        // Runs once, when this class is first used.
        panelClassMap.put(TransformToolPanel.class,TransformToolPresenter.class);

    }

}
