/*
 * Holds fixed permission sets, checks whether a context holds a set, and dispatches permission
 * results to callbacks filed in pendingRequests by request code. Location permissions are skipped
 * by hasPermissions and forced to granted in onPermissionsResult, so they never decide the
 * outcome. A request must be put into pendingRequests under its code before its result arrives;
 * onPermissionsResult takes it out again, so each filed request is answered once.
 */
package ui.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Permission sets and runtime permission checks; location permissions are never required.
 */
public class PermissionHelper {
    public static final String[] cameraStoragePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Both location sets repeat the camera and storage entries, so a check with either one also
     * covers cameraStoragePermissions.
     */
    public static final String[] fineLocationPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    public static final String[] coarseLocationPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public final static Map<Integer, PermissionRequest> pendingRequests = new ConcurrentHashMap<>();

    public static boolean hasPermissions(Context ctx, String[] permissions) {
        // Below Android 6.0 (API 23) permissions are granted at install time, so every set counts
        // as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // An empty array, or one holding only location permissions, returns true.
        for (String permission : permissions) {
            if(permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)){
                continue;
            }
            if (androidx.core.content.ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // remove both looks up and unfiles the request, so a second result with the same code is
        // ignored.
        PermissionRequest request = pendingRequests.remove(requestCode);

        if (request == null) {
            return;
        }


        for (int i = 0, permissionsLength = permissions.length; i < permissionsLength; i++) {
            String permission = permissions[i];

            // This writes into the caller's grantResults array, so the caller sees these entries
            // as granted after the call.
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // location permissions are treated as granted
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
        }

        // Every result must be granted. Empty results call onDenied, and a location permission
        // always counts as granted.
        if (grantResults.length > 0 && allGranted(grantResults)) {
            request.callback.onGranted();
        } else {
            request.callback.onDenied();
        }
    }

    /**
     * Returns true for an empty array; the length check in onPermissionsResult is what sends empty
     * results to onDenied.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pairs the callback to notify with the permissions that were asked for; onPermissionsResult
     * uses only the callback.
     */
    public static class PermissionRequest {
        public final PermissionCallback callback;
        public final String[] permissions;

        public PermissionRequest(PermissionCallback callback, String[] permissions) {
            this.callback = callback;
            this.permissions = permissions;
        }

    }

    /** The name PhotoEditorBuilder uses for a {@link PermissionRequest} it files in pendingRequests. */
    public static class PendingRequest extends PermissionRequest {
        public PendingRequest(PermissionCallback callback, String[] permissions) {
            super(callback, permissions);
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

    }
}
