/*
 * Starts a profile photo pick for the EditProfileFragment held by an ImageClickListener, checking
 * runtime permissions first. Index 0 takes a photo under the camera permissions, and index 1 picks
 * from the gallery under the storage permissions. Both act at once when every permission is held,
 * otherwise show the helper's rationale with a request object, and otherwise ask the system
 * directly. Any other index throws a NullPointerException.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import app.presentation.signup.CameraPermissionRequest;
import app.presentation.signup.EditProfileFragment;
import app.presentation.signup.ImageClickListener;
import app.presentation.signup.PermissionConstants;
import app.presentation.signup.StoragePermissionRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import permissions.dispatcher.PermissionUtils;

public final class PhotoPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final int caseIndex;
    public final Object holder;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                EditProfileFragment $this$pickImageFromGalleryWithPermissionCheck = ((ImageClickListener) this.holder).fragment;
                FragmentActivity requireActivity = $this$pickImageFromGalleryWithPermissionCheck.requireActivity();
                String[] strArr = PermissionConstants.STORAGE_PERMISSIONS;
                // Arrays.copyOf hands PermissionUtils a fresh copy of the shared permission array
                // as its varargs argument.
                if (PermissionUtils.hasSelfPermissions((Context) requireActivity, Arrays.copyOf(strArr, strArr.length))) {
                    $this$pickImageFromGalleryWithPermissionCheck.permissionHelper.pickImageFromGallery($this$pickImageFromGalleryWithPermissionCheck);
                } else {
                    String[] strArr2 = PermissionConstants.STORAGE_PERMISSIONS;
                    // The rationale is shown only when the system reports that the user should get
                    // an explanation; the StoragePermissionRequest given to showStorageRationale
                    // wraps the same fragment.
                    if (PermissionUtils.shouldShowRequestPermissionRationale($this$pickImageFromGalleryWithPermissionCheck, Arrays.copyOf(strArr2, strArr2.length))) {
                        $this$pickImageFromGalleryWithPermissionCheck.permissionHelper.showStorageRationale($this$pickImageFromGalleryWithPermissionCheck.getActivity(), new StoragePermissionRequest($this$pickImageFromGalleryWithPermissionCheck));
                    } else {
                        // Request code 17 marks the storage request and 18 marks the camera
                        // request; Android returns that code to the fragment's permission result
                        // callback.
                        $this$pickImageFromGalleryWithPermissionCheck.requestPermissions(PermissionConstants.STORAGE_PERMISSIONS, 17);
                    }
                }
                return Unit.INSTANCE;
            }
            throw null;
        }
        EditProfileFragment $this$takePhotoWithPermissionCheck = ((ImageClickListener) this.holder).fragment;
        FragmentActivity requireActivity2 = $this$takePhotoWithPermissionCheck.requireActivity();
        String[] strArr3 = PermissionConstants.CAMERA_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions((Context) requireActivity2, Arrays.copyOf(strArr3, strArr3.length))) {
            $this$takePhotoWithPermissionCheck.permissionHelper.takePhoto($this$takePhotoWithPermissionCheck);
        } else {
            String[] strArr4 = PermissionConstants.CAMERA_PERMISSIONS;
            if (PermissionUtils.shouldShowRequestPermissionRationale($this$takePhotoWithPermissionCheck, Arrays.copyOf(strArr4, strArr4.length))) {
                $this$takePhotoWithPermissionCheck.permissionHelper.showCameraRationale($this$takePhotoWithPermissionCheck.getActivity(), new CameraPermissionRequest($this$takePhotoWithPermissionCheck));
            } else {
                $this$takePhotoWithPermissionCheck.requestPermissions(PermissionConstants.CAMERA_PERMISSIONS, 18);
            }
        }
        return Unit.INSTANCE;
    }

    public PhotoPermissionAction(int i, Object obj) {
        super(0);
        this.caseIndex = i;
        this.holder = obj;
    }
}
