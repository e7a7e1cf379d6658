/*
 * Callback that stands in for the editor launch while storage permissions are pending. On either
 * outcome it first informs the activity's own PermissionCallback when there is one, then starts
 * the builder's intent for a result. requestCode is the activity request code for that launch,
 * separate from the code used for the permission request.
 */
package ui.camera;

import ui.widget.PermissionHelper;

public class PermissionRequest implements PermissionHelper.PermissionCallback {

    public final EditorBuilder builder;
    public final EditorBuilder.ActivityHolder holder;
    public final int requestCode;

    public PermissionRequest(EditorBuilder builder, EditorBuilder.ActivityHolder holder, int requestCode) {

        this.builder = builder;
        this.holder = holder;
        this.requestCode = requestCode;
    }

    /**
     * After notifying the listener (when the activity implements PermissionCallback), the editor is launched.
     */
    @Override
    public void onGranted() {
        if (holder.listener != null) holder.listener.onGranted();
        holder.activity.startActivityForResult(builder.intent, requestCode);
    }

    @Override
    public void onDenied() {
        if (holder.listener != null) holder.listener.onDenied();
        holder.activity.startActivityForResult(builder.intent, requestCode);
    }

}
