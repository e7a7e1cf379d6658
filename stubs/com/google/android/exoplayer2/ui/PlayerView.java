// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the app's calls: a video surface with an optional controls overlay
// (the layout named by the view's controller_layout_id attribute, if the app declares that attribute); a tap shows or
// hides the controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private View controller;
    private Player player;
    private PlayerControlView.VisibilityListener controllerVisibilityListener;

    public PlayerView(Context context) {
        this(context, null, 0);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int attr = context.getResources().getIdentifier("controller_layout_id", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
            int layout = a.getResourceId(0, 0);
            a.recycle();
            if (layout != 0) {
                // Without a controller_layout_id layout there is no controller at all, so showing,
                // hiding and taps do nothing, whereas PlayerView falls back to its default control
                // layout.
                controller = LayoutInflater.from(context).inflate(layout, this, false);
                addView(controller);
            }
        }
    }

    public void setPlayer(Player player) {
        this.player = player;
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    public void showController() {
        setControllerVisibility(View.VISIBLE);
    }

    public void hideController() {
        setControllerVisibility(View.GONE);
    }

    private void setControllerVisibility(int visibility) {
        if (controller == null) return;
        // The controls stay as set here; PlayerView hides them itself after its show timeout.
        controller.setVisibility(visibility);
        if (controllerVisibilityListener != null) controllerVisibilityListener.onVisibilityChange(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (controller.getVisibility() == View.VISIBLE) hideController();
            else showController();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
