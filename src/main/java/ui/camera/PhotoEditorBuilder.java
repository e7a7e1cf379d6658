/*
 * Launches the photo editor activity once storage permissions are settled. If every storage
 * permission is granted, it starts the intent at once. Otherwise it wraps the launch in a
 * PermissionRequest and either runs its denied path immediately (before API 23, or when no
 * permission turns out to be missing) or stores it in PermissionHelper.pendingRequests under an
 * unused code and asks the system for the missing permissions. The permission result handler has
 * to look the entry up by that code to fire the callback.
 */
package ui.camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;

import compat.content.ContextPermissions;
import ui.widget.PermissionHelper;

public class PhotoEditorBuilder extends EditorBuilder {

    public static final Class ACTIVITY_CLASS = PhotoEditorActivity.class;

    public PhotoEditorBuilder(Activity activity) {
        super(activity, ACTIVITY_CLASS);
    }

    @Override
    public void start(Activity activity, int resultCode) {

        // The parameter named resultCode is used as the request code for startActivityForResult.
        int requestCode = resultCode;

        EditorBuilder.ActivityHolder holder = new EditorBuilder.ActivityHolder(activity);

        String[] storageHelper = PermissionHelper.storagePermissions;

        if (PermissionHelper.hasPermissions(holder.activity, storageHelper)) {
            holder.activity.startActivityForResult(intent, requestCode);
        } else {
            PermissionRequest callback = new PermissionRequest(this, holder, requestCode);
            // Before API 23 permissions cannot be requested at runtime, so the callback's denied
            // path runs at once, and that path still starts the editor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                callback.onDenied();
            } else {
                Set<String> perms = new HashSet<>();
                // Collect the permissions that are not granted yet
                for (String permission : storageHelper) {
                    if (ContextPermissions.checkSelfPermission(holder.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        perms.add(permission);
                    }
                }
                if (perms.size() > 0) {
                    // Find a permission request code that is not in use yet
                    int permissionRequestCode = 42167;
                    // 42167 is tried first; if it is taken, a random value from 0 to
                    // Integer.MAX_VALUE is drawn until a key absent from pendingRequests is found.
                    while (PermissionHelper.pendingRequests.containsKey(permissionRequestCode)) {
                        permissionRequestCode = (int) Math.round(Math.random() * Integer.MAX_VALUE);
                    }
                    // Create and save a request
                    PermissionHelper.PendingRequest pendingRequest = new PermissionHelper.PendingRequest(callback, storageHelper);
                    PermissionHelper.pendingRequests.put(permissionRequestCode, pendingRequest);
                    // Request permissions
                    String[] missingPermissions = perms.toArray(new String[perms.size()]);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.activity.requestPermissions(missingPermissions, permissionRequestCode);
                    }
                } else {
                    callback.onDenied();
                }
            }
        }
    }
}
