/*
 * Runs a photo action after a permission check, on the CreateGroupChatDetailsFragment held by a
 * captured PhotoClickHandler. Id 0 takes a photo through photoPicker when every permission in
 * Permissions.takePhoto is held, and otherwise requests them with code 11. Id 1 does the same for
 * picking an image from the gallery, using Permissions.pickImageFromGallery and code 10. Both
 * branches follow the same order: null check, permission test, then act or request.
 */
package unnamed;

import java.util.Arrays;

import app.chat.admin.CreateGroupChatDetailsFragment;
import app.chat.admin.Permissions;
import app.chat.admin.PhotoClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import permissions.dispatcher.PermissionUtils;

public final class PhotoPermissionLambda extends Lambda implements Function0 {
    public final int id;
    public final Object captured;

    public PhotoPermissionLambda(int id, Object captured) {
        super(0);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object obj = this.captured;
        if (id == 0) {
            CreateGroupChatDetailsFragment fragment = ((PhotoClickHandler) obj).fragment;
            String[] strArr = Permissions.takePhoto;
            // A null fragment throws from checkNotNullParameter, naming the receiver, before
            // requireActivity is reached.
            if (fragment == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$takePhotoWithPermissionCheck");
                throw null;
            } else if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), Arrays.copyOf(strArr, strArr.length))) {
                fragment.photoPicker.takePhoto(fragment);
            } else {
                // The two branches use different request codes, 11 here and 10 below, so the two
                // requests never share a code.
                fragment.requestPermissions(Permissions.takePhoto, 11);
            }
            return Unit.INSTANCE;
        }
        if (id == 1) {
            CreateGroupChatDetailsFragment fragment = ((PhotoClickHandler) obj).fragment;
            String[] strArr = Permissions.pickImageFromGallery;
            if (fragment == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$pickImageFromGalleryWithPermissionCheck");
                throw null;
            } else if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), Arrays.copyOf(strArr, strArr.length))) {
                fragment.photoPicker.pickImage(fragment);
            } else {
                fragment.requestPermissions(Permissions.pickImageFromGallery, 10);
            }
            return Unit.INSTANCE;
        }
        // Any id other than 0 or 1 ends in a NullPointerException from throw null.
        throw null;
    }
}
