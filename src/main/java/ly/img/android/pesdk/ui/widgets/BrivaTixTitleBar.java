/*
 * Action-bar title that slides and fades between the titles of the active tool. The constructor
 * places one invisible TextView in titleBox. The first changeTitle call only fills that view; each
 * later call inflates a new view at child index 0 and animates it in while the previously shown
 * view leaves, and the old view is removed when the animation ends. setTitleFromState and its
 * animated variant look the title up by uiState.currentToolId, so uiState must be assigned before
 * either is called.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.ui.model.state.UiState;

import editor.preview.base.StateFrameLayout;
import com.evterex.R;
import sdk.editor.core.modules.ui.activity.EditorActivity;
import app.tool.state.ToolStringItem;

public class BrivaTixTitleBar extends StateFrameLayout {

    /**
     * Container the title views are stacked in; every new title goes in at child index 0.
     */
    public final ViewGroup titleBox;

    /**
     * Title views in the order they were added; the last one is the title now shown and the one a
     * new title replaces.
     */
    public final List<TextView> titleViews;
    /**
     * Stays true until the first title is set, so that title fills the placeholder view with no
     * animation.
     */
    public boolean reuseFirstTitle;
    public UiState uiState;
    public LayoutInflater inflater;

    public BrivaTixTitleBar(Context context) {
        this(context, null);
    }

    public BrivaTixTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrivaTixTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = EditorActivity.inflaterOf(context, defStyleAttr);

        inflate(context, R.layout.brivatix_widget_actionbar, this);

        titleBox = findViewById(R.id.actionBarTitleBox);

        // Placeholder title view, empty and invisible until the first changeTitle call fills it.
        TextView titleRearView = (TextView) inflater.inflate(R.layout.brivatix_widget_actionbar_title, titleBox, false);
        titleBox.addView(titleRearView, 0);
        titleRearView.setText("");
        titleRearView.setVisibility(INVISIBLE);

        titleViews = new ArrayList<>();
        titleViews.add(titleRearView);

        reuseFirstTitle = true;
    }

    /**
     * A tool id with no registry item leaves the title unchanged; passing false makes the titles
     * move upward.
     */
    public void setTitleFromState() {
        ToolStringItem mode = UiState.toolRegistry.getItem(uiState.currentToolId);

        if (mode != null) {
            changeTitle(mode.title, false);
        }
    }

    public void setTitleFromStateAnimated() {
        ToolStringItem mode = UiState.toolRegistry.getItem(uiState.currentToolId);

        if (mode != null) {
            changeTitle(mode.title, true);
        }
    }

    /**
     * With changeDirection true the old title slides down and the new one drops in from above;
     * with false both move upward. The travel is half the bar's height and the animation lasts 500
     * ms. Each animation removes only its own outgoing view, so quick successive calls can
     * overlap.
     */
    public void changeTitle(CharSequence title, boolean changeDirection) {
        final TextView titleRearView = titleViews.get(titleViews.size() - 1);

        if (reuseFirstTitle) {
            reuseFirstTitle = false;
            titleRearView.setText(title);
            titleRearView.setVisibility(VISIBLE);
        } else {
            final TextView titleFrontView =
                    (TextView) inflater.inflate(R.layout.brivatix_widget_actionbar_title, titleBox, false);
            titleBox.addView(titleFrontView, 0);
            titleViews.add(titleFrontView);

            titleFrontView.setText(title);
            titleFrontView.setVisibility(VISIBLE);

            // Before layout the height is 0, so the titles only fade with no vertical travel.
            final float titleHeight = getHeight();

            AnimatorSet animatorSet = new AnimatorSet();

            if (changeDirection) {
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(titleRearView, "alpha",
                                titleRearView.getAlpha(), 0.f),
                        ObjectAnimator.ofFloat(titleRearView, "translationY",
                                titleRearView.getTranslationY(), titleHeight / 2f),
                        ObjectAnimator.ofFloat(titleFrontView, "alpha",
                                0.f, titleFrontView.getAlpha()),
                        ObjectAnimator.ofFloat(titleFrontView, "translationY",
                                titleHeight / -2f, 0f)
                );
            } else {
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(titleRearView, "alpha",
                                titleRearView.getAlpha(), 0.f),
                        ObjectAnimator.ofFloat(titleRearView, "translationY",
                                titleRearView.getTranslationY(), titleHeight / -2f),
                        ObjectAnimator.ofFloat(titleFrontView, "alpha",
                                0.f, titleFrontView.getAlpha()),
                        ObjectAnimator.ofFloat(titleFrontView, "translationY",
                                titleHeight / 2f, 0f)
                );

            }

            // The front view's alpha was read as the animator's end value before this reset, so it
            // fades from 0 up to the alpha it had before.
            titleFrontView.setAlpha(0f);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                // Once the animation finishes, the outgoing view leaves both the list and the
                // container, so only the newer titles stay alive.
                @Override
                public void onAnimationEnd(Animator animator) {
                    titleViews.remove(titleRearView);
                    titleBox.removeView(titleRearView);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.setDuration(500);
            animatorSet.start();
        }
    }
}
