/*
 * Reacts to a LiveData change on a MediaCallActivity by switching the call layout, ignoring the
 * emitted value. Index 0 turns the video layout off; index 1 turns it on and sets the audio mute
 * state to false.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.evterex.presentation.mediacall.MediaCallActivity;

public final class MediaCallObserver2<T> implements Observer {
    public final int caseIndex;
    public final Object activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object it) {
        switch (this.caseIndex) {
            case 0:
                ((MediaCallActivity) this.activity).setVideoLayout(false);
                return;
            case 1:
                ((MediaCallActivity) this.activity).setVideoLayout(true);
                MediaCallActivity.getViewModel((MediaCallActivity) this.activity).getAudioMuteState().setValue(false);
                return;
            default:
                throw null;
        }
    }

    public MediaCallObserver2(int i, Object obj) {
        this.caseIndex = i;
        this.activity = obj;
    }
}
