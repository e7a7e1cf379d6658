/*
 * Zero-argument callback that runs a permission-checked photo action on the
 * EditGroupChatDetailsFragment held by a PermissionRequestClickHandler target. Kind 0 takes a
 * photo: with all CAMERA_PERMISSIONS granted it opens the camera through the fragment's permission
 * helper, otherwise it requests them with code 16. Kind 1 picks from the gallery the same way,
 * using STORAGE_PERMISSIONS, pickImage2 and code 15. When a request is made, the action itself is
 * not run here and the method returns Unit right away.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.chat.details.ChatPermissions;
import app.chat.details.EditGroupChatDetailsFragment;
import app.chat.details.PermissionRequestClickHandler;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import permissions.dispatcher.PermissionUtils;

public final class GroupPhotoPermissionAction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            EditGroupChatDetailsFragment editGroupChatDetailsFragment = ((PermissionRequestClickHandler) this.target).fragment;
            // A null fragment fails Kotlin's receiver check and nothing is requested; the camera
            // branch does the same.
            if (editGroupChatDetailsFragment != null) {
                FragmentActivity requireActivity = editGroupChatDetailsFragment.requireActivity();
                String[] storagePermissions = ChatPermissions.STORAGE_PERMISSIONS;
                // When the permissions are already granted no dialog appears and the gallery
                // picker opens directly.
                if (PermissionUtils.hasSelfPermissions((Context) requireActivity, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                    editGroupChatDetailsFragment.getPermissionHelper().pickImage2(editGroupChatDetailsFragment);
                    return Unit.INSTANCE;
                }
                // Android reports the user's answer to the fragment's onRequestPermissionsResult
                // with code 15, distinct from the camera branch's 16.
                editGroupChatDetailsFragment.requestPermissions(ChatPermissions.STORAGE_PERMISSIONS, 15);
                return Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$pickImageFromGalleryWithPermissionCheck");
            throw null;
        }
        EditGroupChatDetailsFragment editGroupChatDetailsFragment2 = ((PermissionRequestClickHandler) this.target).fragment;
        if (editGroupChatDetailsFragment2 != null) {
            FragmentActivity requireActivity2 = editGroupChatDetailsFragment2.requireActivity();
            String[] cameraPermissions = ChatPermissions.CAMERA_PERMISSIONS;
            if (PermissionUtils.hasSelfPermissions((Context) requireActivity2, Arrays.copyOf(cameraPermissions, cameraPermissions.length))) {
                editGroupChatDetailsFragment2.getPermissionHelper().openCamera(editGroupChatDetailsFragment2);
                return Unit.INSTANCE;
            }
            editGroupChatDetailsFragment2.requestPermissions(ChatPermissions.CAMERA_PERMISSIONS, 16);
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$takePhotoWithPermissionCheck");
        throw null;
    }

    public GroupPhotoPermissionAction(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }
}
