package app.ui.text.panels;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;

import app.callbacks.OperationRegistry;
import editor.tool.TextToolPresenter;
import app.text.layout.reflect.ReflectCacheHolder;

@SuppressWarnings("unused")
public final class PanelToolMap {
    public final static HashMap<Class<?>, Class<?>> panelToolMap;

    static {
        // This field is the same map object as OperationRegistry.classMap, so the put below adds
        // to that shared map.
        panelToolMap = OperationRegistry.classMap;

        panelToolMap.size();// Ensure were loaded first
        // Each size() call forces that holder's class to initialize before the put below.
        ReflectCacheHolder.reflectCache.size();// Ensure were loaded first
        try {
            // loaded by name: the UI class map may not be in this build
            Class.forName("app.editor.panels.UiClassMapping");
        } catch (ClassNotFoundException e) {
            android.util.Log.i("PanelMaps", "UI class map not in this build");
        }
        panelToolMap.put(
                TextOptionToolPanel.class,
                TextToolPresenter.class
        );
    }
}
