package ly.img.android;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import brivatix.core.SdkHelper;
import sdk.runtime.core.common.orientation.OrientationManager;

/**
 * The PESDKInit supplies the init function for the PESDK.
 */
@Keep
public class PESDKInit {

    /**
     * Defines the SDK versions name.
     */
    public static final String VERSION_NAME = "6.5.0";

    /**
     * Creates the shared orientation manager if there is none yet.
     */
    @Keep
    public static void init() {
        // Requires the SdkHelper context to be set first.
        Context context = SdkHelper.getContext();
        OrientationManager current = OrientationManager.instance;
        // An existing instance is kept, so repeated init calls create only one manager.
        OrientationManager.instance = current == null ? new OrientationManager(context, 2) : current;
        loadModules();
    }

    /**
     * The class maps (listener class to event collection) and the tool registrars fill the shared
     * registries in their static blocks, and nothing else refers to them: each is loaded here. A
     * module that is not in the app is skipped.
     */
    public static final String[] MODULE_CLASSES = {
            "app.callbacks.OperationRegistry",
            "app.editor.panels.UiClassMapping",
            "app.tool.mapping.ToolStateMapping",
            "app.frame.FrameToolRegistry",
            "app.panel.mapping.PanelClassMap",
            "app.panel.options.PanelRegistry",
            "app.ui.text.panels.PanelToolMap",
            "app.render.transform.OperationRegistry",
            "app.render.effect.operation.EffectOperationRegistry",
            "app.camera.ops.CameraOperationRegistry",
            "app.filter.binding.FilterViewHolderRegistry",
            "app.core.mapping.ClassRegistry",
            "app.resources.registry.ClassRegistry",
            "app.text.layout.reflect.ReflectCacheHolder",
            "ui.panel.PanelRegistry",
            "ui.overlay.OverlayViewHolderRegistry",
            "editor.tool.ToolControllerMap",
            "app.menu.legacy.MenuHandlerMap",
            "app.ui.res.TransformToolSetup",
            "app.editor.tools.filter.FilterToolRegistration",
            "app.ui.resources.ToolRegistry",
            "app.focus.tool.FocusToolRegistrar",
            "app.ui.brush.BrushToolRegistrar",
            "app.ui.resources2.ToolRegistry",
            "app.editor.registry.StickerToolRegistry",
            "app.editor.frame.FrameToolRegistrar",
            "app.resource.OverlayToolRegistrar",
            "app.res.text.ObviLixRegistrar",
    };

    public static void loadModules() {
        ClassLoader loader = PESDKInit.class.getClassLoader();
        for (String name : MODULE_CLASSES) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                Log.i("PESDK", "module not in the app: " + name);
            }
        }
    }

}
