/*
 * No-argument action that opens the camera (id 0) or the gallery (id 1) for the
 * CreateProfileFragment reached through the PhotoClickHandler held as $this. It checks runtime
 * permissions first, and both branches follow the same order. If every needed permission is
 * already granted, the picker opens directly. Otherwise, if the system asks for a rationale,
 * permissionRequester shows one with a request object that can resume or drop the flow. Failing
 * both, the permissions are requested with code 14 for camera or 13 for storage.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

import app.countrycode.callbacks.CreateProfileFragment;
import app.countrycode.callbacks.Permissions;
import app.countrycode.callbacks.PhotoClickHandler;
import app.countrycode.callbacks.StoragePermissionRequest;
import app.countrycode.callbacks.CameraPermissionRequest;

public final class ImagePermissionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public final int $id;
  public final Object $this;

  public ImagePermissionAction(int paramInt, Object paramObject) {
    super(0);
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final Object invoke() {
    int i = $id;
    if (i != 0) {
      if (i != 1)
        throw null;
      CreateProfileFragment localCreateProfileFragment = ((PhotoClickHandler)$this).fragment;
      // A null fragment fails with a NullPointerException naming the receiver of the
      // permission-checked gallery call.
      if (localCreateProfileFragment == null) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$pickImageFromGalleryWithPermissionCheck");
        throw null;
      }
      androidx.fragment.app.FragmentActivity localActivity = localCreateProfileFragment.requireActivity();
      String[] arrayOfString = Permissions.storagePermissions;
      if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context)localActivity, Arrays.copyOf(arrayOfString, arrayOfString.length))) {
        localCreateProfileFragment.permissionRequester.openGallery(localCreateProfileFragment);
      } else {
        String[] arrayOfString1 = Permissions.storagePermissions;
        // This rationale branch is reached only when a storage permission is missing and the
        // system reports that a rationale should be shown, typically after an earlier denial.
        if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(localCreateProfileFragment, Arrays.copyOf(arrayOfString1, arrayOfString1.length))) {
          StoragePermissionRequest localRequest = new StoragePermissionRequest(localCreateProfileFragment);
          localCreateProfileFragment.permissionRequester.showGalleryRationale(localCreateProfileFragment.getActivity(), localRequest);
        } else {
          // Request code 13 tells this storage request apart from the camera request, which uses
          // 14.
          localCreateProfileFragment.requestPermissions(Permissions.storagePermissions, 13);
        }
      }
      return kotlin.Unit.INSTANCE;
    }
    CreateProfileFragment localCreateProfileFragment = ((PhotoClickHandler)$this).fragment;
    // A null fragment fails with a NullPointerException naming the receiver of the
    // permission-checked photo call.
    if (localCreateProfileFragment == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"$this$takePhotoWithPermissionCheck");
      throw null;
    }
    androidx.fragment.app.FragmentActivity localActivity = localCreateProfileFragment.requireActivity();
    String[] arrayOfString = Permissions.cameraPermissions;
    // hasSelfPermissions must report every camera permission as granted before the camera opens
    // without further prompts.
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context)localActivity, Arrays.copyOf(arrayOfString, arrayOfString.length))) {
      localCreateProfileFragment.permissionRequester.openCamera(localCreateProfileFragment);
    } else {
      String[] arrayOfString1 = Permissions.cameraPermissions;
      if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(localCreateProfileFragment, Arrays.copyOf(arrayOfString1, arrayOfString1.length))) {
        CameraPermissionRequest localRequest = new CameraPermissionRequest(localCreateProfileFragment);
        localCreateProfileFragment.permissionRequester.showCameraRationale(localCreateProfileFragment.getActivity(), localRequest);
      } else {
        // Request code 14 marks the camera request, so its result can be told apart from the
        // storage request's code 13.
        localCreateProfileFragment.requestPermissions(Permissions.cameraPermissions, 14);
      }
    }
    return kotlin.Unit.INSTANCE;
  }
}
