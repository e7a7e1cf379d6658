/*
 * Lets the user pick a focus mode from a list and set its intensity on a slider from 0 to 1, which
 * is shown only for modes other than NO_FOCUS. FocusSettings is set active while the panel is
 * attached and inactive again in onBeforeDetach. Mode clicks go through setMode. Slider moves
 * write intensity directly, dispatch INTENSITY and mark the preview dirty. setSliderVisible
 * animates the slider in or out and reports its resting position through updateStageOverlapping.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;

import app.state.events.StateHandler;
import app.image.transform.LayerTypeAnimatorListener;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import app.focus.tool.LayoutIds;
import app.ui.brush.ViewIds;
import app.editor.colors.FocusItem;
import ui.widget.VisibilityAnimatorListener;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

public class FocusToolPanel extends AbstractToolPanel implements SeekSlider.SeekListener, OptionPanel.ItemClickListener {
    public static final int LAYOUT = LayoutIds.brivatix_panel_tool_focus;

    public HorizontalListView optionList;

    public SeekSlider slider;
    public FocusSettings focusSettings;

    @Keep
    public FocusToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        focusSettings = stateHandler.getStateModel(FocusSettings.class);
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                FocusSettings.class,
        };
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        // This is paired with setActive(false, true) in onBeforeDetach, and both calls pass true
        // as the second argument.
        focusSettings.setActive(true, true);
        slider = view.findViewById(ViewIds.seekBar);
        // With NO_FOCUS the slider starts transparent. Its downward offset is set in a posted
        // Runnable, so getHeight is read later on the view's message queue rather than during
        // attach.
        if (focusSettings.mode == FocusSettings.FocusMode.NO_FOCUS) {
            slider.setAlpha(0f);
            slider.post(new Runnable() {
                @Override
                public void run() {
                    slider.setTranslationY(slider.getHeight());
                }
            });
        }
        slider.setMin(0f);
        slider.setMax(1f);
        slider.setSteps(200);
        slider.setValue(focusSettings.intensity);
        slider.setOnSeekBarChangeListener(this);

        optionList = view.findViewById(ViewIds.optionList);

        OptionPanel listAdapter = new OptionPanel();

        ArrayList<FocusItem> focusItems = new ArrayList<>();
        // One FocusItem is built for each index from 0 to 4, and each maps to a FocusMode through
        // getFocusMode.
        focusItems.add(new FocusItem(0));
        focusItems.add(new FocusItem(1));
        focusItems.add(new FocusItem(2));
        focusItems.add(new FocusItem(3));
        focusItems.add(new FocusItem(4));

        FocusItem key = null;
        // The loop keeps the last item whose mode equals the current mode. If none matches, key
        // stays null and null is passed to selectItem.
        for (FocusItem item : focusItems) {
            if (item.getFocusMode() == focusSettings.mode) {
                key = item;
            }
        }

        listAdapter.setItems(focusItems, true);

        listAdapter.itemClickListener = this;
        listAdapter.selectItem(key);

        optionList.setAdapter(listAdapter);

        // delayed=true adds a 300 ms start delay, the same length as the panel's show animation.
        setSliderVisible(FocusSettings.FocusMode.NO_FOCUS != focusSettings.mode, true);

    }

    @Override
    public int onBeforeDetach(View view, boolean hasSavedState) {
        focusSettings.setActive(false, true);
        return super.onBeforeDetach(view, hasSavedState);
    }

    @Override
    public void onDetached() {
        // Clearing the listener stops slider events that arrive after detach from writing into
        // focusSettings.
        slider.setOnSeekBarChangeListener(null);
    }

    @Override
    public void onItemClick(PanelItem item) {
        FocusItem focusItem = (FocusItem) item;
        // Slider visibility is decided by reading mode back from focusSettings after setMode, not
        // by taking it from the clicked item.
        focusSettings.setMode(focusItem.getFocusMode());
        setSliderVisible(focusSettings.mode != FocusSettings.FocusMode.NO_FOCUS, false);
    }

    @Override
    public void onSeekValueChanged(SeekSlider seekSlider, float value) {
        // The field is set directly, then INTENSITY is dispatched and the preview is marked dirty,
        // so that both listeners and the preview learn of the change.
        focusSettings.intensity = value;
        focusSettings.dispatchEvent(FocusSettings.FocusChange.INTENSITY);
        focusSettings.markPreviewDirty();
    }

    @Override
    public void onSeekEnded(SeekSlider seekSlider, float value) {

    }

    @Override
    public Animator createExitAnimator(final View layoutView) {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(layoutView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(layoutView, "translationY", 0, optionList.getHeight())
        );

        animatorSet.addListener(new LayerTypeAnimatorListener(layoutView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public Animator createShowAnimator(View layoutView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(layoutView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(layoutView, "translationY", optionList.getHeight(), 0)
        );

        animatorSet.addListener(new LayerTypeAnimatorListener(layoutView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    /**
     * true animates alpha to 1 and translationY to 0, and false animates alpha to 0 and the offset
     * to the slider's height. The stage overlap is updated at once, before the animation runs,
     * using the resting top (screen y minus translation), or -1 when the slider is hidden.
     */
    public void setSliderVisible(boolean useGreaterThenZero, boolean delayed) {
        float destinationAlpha = useGreaterThenZero ? 1f : 0f;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(slider, "alpha", slider.getAlpha(), destinationAlpha),
                ObjectAnimator.ofFloat(slider, "translationY", slider.getTranslationY(),
                        useGreaterThenZero ? 0 : slider.getHeight())
        );

        if (useGreaterThenZero) {
            int[] pos = new int[2];
            slider.getLocationOnScreen(pos);
            updateStageOverlapping((int) (pos[1] - slider.getTranslationY()));
        } else {
            updateStageOverlapping(-1);
        }

        animatorSet.addListener(new VisibilityAnimatorListener(slider));
        if (delayed) {
            animatorSet.setStartDelay(300);
        }
        animatorSet.setDuration(300);
        animatorSet.start();
    }
}
