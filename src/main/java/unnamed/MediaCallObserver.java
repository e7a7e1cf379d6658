/*
 * Observes LiveData Boolean values for the MediaCallActivity held in this$0. Each instance reacts
 * to one stream, chosen by kind: reconnecting state, ring sound replay, call connected, camera
 * enabled or connection status visibility. Every case unboxes the value, so a null Boolean makes
 * onChanged throw.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import app.sync.ViewIds;
import app.prefs.PlaySoundTask;
import app.prefs.SoundPlayer;

import com.evterex.presentation.mediacall.CallService;
import com.evterex.presentation.mediacall.MediaCallActivity;
import app.ui.extensions.ViewExtensions;

public final class MediaCallObserver<T> implements androidx.lifecycle.Observer {
    public final int switching_field;
    public final Object this$0;
    
    public MediaCallObserver(int kind, Object owner) {
        this.switching_field = kind;
        this.this$0 = owner;
    }
    
    @Override
    public final void onChanged(Object object) {
        int ord = this.switching_field;
        switch (ord) {
            case 0: {
                Boolean reconnecting = (Boolean)object;
                MediaCallActivity.setReconnecting((MediaCallActivity)this.this$0, reconnecting.booleanValue());
                return;
            }
            case 1: {
                Boolean play = (Boolean)object;
                // Only true replays the sound. False does nothing.
                if (play) {
                    SoundPlayer player = MediaCallActivity.getSoundManagerOf((MediaCallActivity)this.this$0);
                    int soundId = player.getRingSoundId();
                    // Stop the running stream before the sound is played again
                    if (player.getCallStreamId() != 0) {
                        player.getCallSoundPool().stop(player.getCallStreamId());
                    }
                    // The ring sound plays 200 ms later on the current thread's Handler, after the
                    // stop above has taken effect.
                    new Handler().postDelayed(new PlaySoundTask(player, soundId), 200L);
                }
                return;
            }
            case 2: {
                Boolean connected = (Boolean)object;
                // False is ignored. True stops the call sound, applies the video layout from
                // videoInitialized and tells CallService the call is connected.
                if (connected) {
                    MediaCallActivity.getSoundManagerOf((MediaCallActivity)this.this$0).stopCallSound();
                    MediaCallActivity callActivity = (MediaCallActivity)this.this$0;
                    callActivity.setVideoLayout(callActivity.videoInitialized);
                    Activity activity = (MediaCallActivity)this.this$0;
                    Intent intent = new Intent(activity, CallService.class);
                    intent.putExtra("extraIsConnected", true);
                    activity.startService(intent);
                }
                return;
            }
            case 3: {
                Boolean cameraEnabled = (Boolean)object;
                MediaCallActivity callActivity = (MediaCallActivity)this.this$0;
                // The camera flag also serves as the activity's isCallReady value.
                callActivity.isCallReady = cameraEnabled;
                MediaCallActivity activity = (MediaCallActivity)this.this$0;
                boolean cameraOff = !cameraEnabled;
                ImageView imageView = (ImageView)activity.findViewCached(ViewIds.ivUserVideoCameraOff);
                // Example: false shows the camera-off icon and turns video off. True hides the
                // icon and turns video on.
                ViewExtensions.visible(imageView, cameraOff);
                MediaCallActivity.toggleVideo((MediaCallActivity)this.this$0, cameraEnabled.booleanValue());
                return;
            }
            case 4: {
                Boolean visible = (Boolean)object;
                TextView textView = (TextView)((MediaCallActivity)this.this$0).findViewCached(ViewIds.tvConnectionStatus);
                ViewExtensions.visible(textView, visible.booleanValue());
                return;
            }
        }
        // Kinds outside 0 to 4 throw a NullPointerException.
        throw null;
    }
}
