/*
 * When this class initializes, it adds two mappings from camera operation classes to queue classes
 * into the map shared with OperationRegistry.
 */
package app.camera.ops;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.preview.GlCameraDrawOperation;
import ly.img.android.pesdk.backend.operator.preview.GlCameraInputCorrectionOperation;

import app.callbacks.OperationRegistry;
import app.editor.EditorRegistry;
import app.preview.operation.CameraCorrectionOperationQueue;
import app.preview.operation.CameraDrawOperationQueue;

public final class CameraOperationRegistry {
    public static final HashMap<Class<?>, Class<?>> classMap = OperationRegistry.classMap;
    static {
        // Reading these static fields forces EditorRegistry and OperationRegistry to initialize
        // before the puts below.
        EditorRegistry.classMap.size();
        OperationRegistry.classMap.size();
        classMap.put(GlCameraInputCorrectionOperation.class, CameraCorrectionOperationQueue.class);
        classMap.put(GlCameraDrawOperation.class, CameraDrawOperationQueue.class);
    }
}
