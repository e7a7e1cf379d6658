/*
 * LiveData observer for the media call screen that writes string updates into the receiver
 * activity. Id 1 stores the value as the payload call id. Id 0 records whether a string arrived
 * and, when one did, loads it as a file into the local camera placeholder.
 */
package unnamed;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.account.session.AvatarLoader;
import app.sync.ViewIds;

import com.evterex.presentation.mediacall.MediaCallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MediaCallObserver3<T> implements Observer {
    public final int id;
    public final Object receiver;

    public MediaCallObserver3(int i, Object obj) {
        this.id = i;
        this.receiver = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                ((MediaCallActivity) this.receiver).payloadCallId = (String) obj;
                return;
            }
            throw null;
        }
        String str = (String) obj;
        MediaCallActivity mediaCallActivity = (MediaCallActivity) this.receiver;
        boolean z = true;
        if (str == null) {
            z = false;
        }
        // localVideoOff is true exactly when a string arrived: a path gives true and null gives
        // false. The placeholder image is loaded only in the true case, so a null leaves the
        // previous image in place.
        mediaCallActivity.localVideoOff = z;
        if (str != null) {
            AvatarLoader avatarLoader = MediaCallActivity.getImageManager((MediaCallActivity) this.receiver);
            ImageView imageView = (ImageView) ((MediaCallActivity) this.receiver).findViewCached(ViewIds.ivMyCameraPlaceholder);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "ivMyCameraPlaceholder");
            avatarLoader.loadFile(imageView, str);
        }
    }
}
