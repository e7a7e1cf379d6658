/*
 * Reacts to a toggle's checked state on a media call screen, and the constructor's id picks the
 * behaviour. Id 0 treats checked as mute and stops publishing audio, and id 1 switches the call's
 * audio output mode. Both paths reach the session manager through the view model of the
 * MediaCallActivity held in activity.
 */
package unnamed;

import app.voip.video.VideoSessionManager;

import android.widget.CompoundButton;

import com.evterex.presentation.mediacall.MediaCallActivity;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.PublisherKit;

import kotlin.jvm.internal.Intrinsics;

public final class AudioSettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; only 0 and 1 are handled, and any other value
     * reaches throw null, which raises a NullPointerException.
     */
    public final /* synthetic */ int id;
    /**
     * Cast to MediaCallActivity on every call, so it must be an instance of that type.
     */
    public final /* synthetic */ Object activity;

    public AudioSettingsCheckedListener(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int id = this.id;
        if (id == 0) {
            VideoSessionManager videoSessionManager = MediaCallActivity.getViewModel((MediaCallActivity) this.activity).sessionManager;
            // The mute flag is stored before the publisher is checked, so it is recorded even when
            // no publisher exists yet.
            videoSessionManager.audioMuted = checked;
            PublisherKit publisherKit = videoSessionManager.publisher;
            if (publisherKit != null) {
                // Audio is published only when not muted, hence the negation: checked true stops
                // sending audio.
                publisherKit.setPublishAudio(!checked);
            }
        } else if (id == 1) {
            VideoSessionManager videoSessionManager2 = MediaCallActivity.getViewModel((MediaCallActivity) this.activity).sessionManager;
            // toggleOutputMode is given the current mode, and the field is read again afterwards,
            // so the device gets the mode the toggle left behind.
            videoSessionManager2.toggleOutputMode(videoSessionManager2.outputMode);
            BaseAudioDevice.OutputMode outputMode = videoSessionManager2.outputMode;
            BaseAudioDevice audioDevice = AudioDeviceManager.getAudioDevice();
            Intrinsics.checkExpressionValueIsNotNull(audioDevice, "AudioDeviceManager.getAudioDevice()");
            // The new mode is applied to the audio device returned by AudioDeviceManager.
            audioDevice.setOutputMode(outputMode);
        } else {
            throw null;
        }
    }
}
