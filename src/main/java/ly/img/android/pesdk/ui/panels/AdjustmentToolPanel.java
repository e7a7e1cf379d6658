/*
 * Lets the user pick one colour adjustment from a horizontal option list and edit it with a single
 * slider, keeping the slider and ColorAdjustmentSettings in step. onAttached must run first: it
 * finds the views, fills the adapters from UiConfigAdjustment and hides the slider. An option
 * click sets selectedMode, which both updateSeekSliderForMode (settings to slider) and
 * onSeekValueChanged (slider to settings) switch on, using inverse scalings for gamma, shadow and
 * contrast. Optional quick options with values 0 and 1 trigger undo and redo through an inner
 * listener, and their enabled flags follow history changes.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

import app.state.events.StateHandler;
import app.ui.resources.LayoutIds;
import app.ui.resources.ViewIds;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import app.editor.colors.OptionItem;
import app.editor.colors.QuickBitmapItem;
import app.editor.colors.ValueItem;
import ui.widget.VisibilityAnimatorListener;
import app.image.transform.LayerTypeAnimatorListener;

/**
 * selectedMode holds the value of the clicked option; besides the adjustment codes handled in the
 * switches, 2 means nothing selected and 14 means reset.
 */
public class AdjustmentToolPanel extends AbstractToolPanel implements SeekSlider.OnSeekBarChangeListener, OptionPanel.OnItemClickListener {
    /**
     * Returned by getLayoutResource; it must contain optionList and seekBar, while quickOptionList
     * may be absent.
     */
    public static final int layoutResource = LayoutIds.brivatix_panel_tool_adjust;
    public UiConfigAdjustment uiConfig;
    public HorizontalListView optionList;
    public OptionPanel optionAdapter;
    public SeekSlider seekSlider;

    public RecyclerView quickOptionList;
    public OptionPanel quickOptionAdapter;
    /**
     * Stays null until onAttached finds a quick option list, which is why updateHistoryState
     * checks it before use.
     */
    public ArrayList<ValueItem> quickOptions;

    /**
     * Read to place the slider for the selected mode and written on every slider change.
     */
    public ColorAdjustmentSettings colorSettings;
    // 2 means that no adjustment is selected
    public int selectedMode = 2;


    @Keep
    public AdjustmentToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        // Both states are fetched once here, so uiConfig must already hold its option lists when
        // onAttached runs.
        colorSettings = stateHandler.getState(ColorAdjustmentSettings.class);
        uiConfig = stateHandler.getState(UiConfigAdjustment.class);
    }

    /**
     * Only QuickBitmapItem entries are touched; a value 0 item is enabled when one undo step
     * exists, a value 1 item when one redo step exists, and any other value ends up disabled. It
     * relies on quickOptionAdapter being set alongside quickOptions in onAttached.
     */
    public void updateHistoryState(HistoryState reason) {
        if (quickOptions != null) {
            for (ValueItem item : quickOptions) {
                if (item instanceof QuickBitmapItem) {
                    QuickBitmapItem quickOp = (QuickBitmapItem) item;
                    // 1 is the redo action, 0 the undo action
                    quickOp.enabled = quickOp.value == 1 && reason.canRedo(1) || quickOp.value == 0 && reason.canUndo(1);
                    quickOptionAdapter.updateItem(quickOp);
                }
            }
        }
    }

    @Override
    public void onHistoryChanged(HistoryState historyState) {
        updateHistoryState(historyState);
    }

    /** The colour adjustment was reverted (AdjustmentToolController): an open slider shows the value now set. */
    public void updateSeekSlider() {
        // Modes 2 and 14 are skipped because for them updateSeekSliderForMode would hide the
        // slider and save local state instead of only refreshing the shown value.
        if (seekSlider != null && selectedMode != 2 && selectedMode != 14) {
            updateSeekSliderForMode();
        }
    }

    @Override
    public void onSeekFinished(SeekSlider seekSlider, float value) {
        // Local state is saved once when a drag ends, not on each value change handled in
        // onSeekValueChanged.
        saveLocalState();
    }


    @Override
    public Animator createExitAnimator(View view) {
        // Fades the panel out while sliding it down by the option list's height over 300 ms, so
        // optionList must already be set by onAttached.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, optionList.getHeight())
        );
        set.addListener(new LayerTypeAnimatorListener(view));
        set.setDuration(300);
        return set;
    }

    @Override
    public Animator createShowAnimator(View view) {
        // Mirror of createExitAnimator: the panel fades in and rises from the option list's height
        // back to 0 in 300 ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(view, "translationY", optionList.getHeight(), 0)
        );
        set.addListener(new LayerTypeAnimatorListener(view));
        set.setDuration(300);
        return set;
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        // Declares ColorAdjustmentSettings as the settings this panel's history covers.
        return new Class[]{ColorAdjustmentSettings.class};
    }


    @Override
    public int getLayoutResource() {
        return layoutResource;
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        optionList = view.findViewById(ViewIds.optionList);
        optionAdapter = new OptionPanel();
        optionAdapter.setItems(uiConfig.optionItems, true);
        optionAdapter.onItemClickListener = this;
        optionList.setAdapter(optionAdapter);

        quickOptionList = (HorizontalListView) view.findViewById(ViewIds.quickOptionList);
        if (quickOptionList != null) {
            quickOptionAdapter = new OptionPanel();
            quickOptions = uiConfig.quickOptionItems;
            quickOptionAdapter.setItems(quickOptions, true);
            quickOptionAdapter.onItemClickListener = new UndoRedoClickListener();
            quickOptionList.setAdapter(quickOptionAdapter);
        }

        seekSlider = view.findViewById(ViewIds.seekBar);
        // Alpha can be cleared at once, but the slider's height is only known after layout, so the
        // translation is set in the posted runnable.
        seekSlider.setAlpha(0.0f);
        seekSlider.setOnSeekBarChangeListener(this);
        // Runs after layout so getHeight is measured; the slider and quick option list move down
        // by that height, the same hidden position updateSeekSliderForMode animates to.
        seekSlider.post(new Runnable() {
            @Override
            public void run() {
                seekSlider.setAlpha(0.0f);
                seekSlider.setTranslationY(seekSlider.getHeight());
                quickOptionList.setTranslationY(seekSlider.getHeight());
            }
        });
    }

    @Override
    public void onDetached() {
        // Removing the listener stops later slider changes from writing into colorSettings after
        // the panel is gone.
        if (seekSlider != null)
            seekSlider.setOnSeekBarChangeListener(null);
    }

    @Override
    public void onItemClick(PanelItem item) {
        ValueItem option = (OptionItem) item;

        int value = option.value;

        // 14 is the reset option
        if (value == 14) {
            // Reset clears every adjustment and deselects the option; selectedMode then becomes
            // 14, so updateSeekSliderForMode hides the slider and saves state.
            colorSettings.reset();
            optionAdapter.setSelectedItem(null);
        }

        // Clicking the option that is already selected toggles it off. For example, with contrast
        // selected (5), clicking contrast again gives mode 2 and hides the slider; clicking reset
        // twice goes 14 then 2.
        boolean fromInternalReset = selectedMode == value;
        selectedMode = fromInternalReset ? 2 : value;

        if (fromInternalReset) {
            optionAdapter.setSelectedItem(null);
        }

        updateSeekSliderForMode();
    }

    /**
     * This method update the position and the value of the slider in which the user can choose a value
     * for each option.
     */
    public void updateSeekSliderForMode() {
        // Each case turns the stored setting into a slider value in the range -1 to 1 and sets the
        // value the slider snaps to.
        boolean seekSliderVisible = true;
        float newValue;
        switch (selectedMode) {
            case 2: // nothing selected
            case 14: // reset
                seekSliderVisible = false;
                newValue = 0f;
                saveLocalState();
                break;

            case 3: // gamma
                seekSliderVisible = true;
                newValue = colorSettings.gamma - 1;
                // Inverse of the gamma mapping in onSeekValueChanged: gamma 1.5 gives 0.5, while
                // gamma 0.75 gives -0.25 doubled to -0.5.
                newValue = newValue > 0 ? newValue : newValue * 2.0f;
                seekSlider.setSnapValue(0.0f);
                break;
            case 8: // temperature
                newValue = colorSettings.temperature;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_TEMPERATURE);
                break;

            case 11: // shadow
                // Halved to undo the doubling in onSeekValueChanged, so a shadow of 1.0 shows as
                // 0.5.
                newValue = colorSettings.shadow * 0.5f;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_SHADOW);
                break;

            case 9: // highlight
                newValue = colorSettings.highlight;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_HIGHLIGHT);
                break;

            case 4: // clarity
                newValue = colorSettings.clarity;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_CLARITY);
                break;

            case 7: // brightness
                newValue = colorSettings.brightness;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_BRIGHTNESS);
                break;

            case 5: // contrast

                newValue = colorSettings.contrast;
                // Only positive contrast is halved, so 1.0 shows as 0.5 and -0.4 stays -0.4.
                newValue = newValue > 0 ? newValue * 0.5f : newValue;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_CONTRAST);
                break;

            case 6: // saturation
                newValue = colorSettings.saturation;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_SATURATION);
                break;

            case 10: // exposure
                newValue = colorSettings.exposure;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_EXPOSURE);
                break;

            case 12: // blacks
                newValue = colorSettings.blacks;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_BLACKS);
                break;

            case 13: // whites
                newValue = colorSettings.whites;
                seekSlider.setSnapValue(ColorAdjustmentSettings.DEFAULT_WHITES);
                break;
            default:
                // onItemClick stores any option value in selectedMode, so every option in the
                // config must use one of the codes above.
                throw new RuntimeException("Unsupported SeekMode " + selectedMode);
        }
        // The percentage progress is captured before steps and range are set and reapplied
        // afterwards; the value animation then starts from getValue in the new -1 to 1 range.
        float lastSeekSliderValue = seekSlider.getPercentageProgress();

        seekSlider.setSteps(1024);
        seekSlider.setMin(-1);
        seekSlider.setMax(1);
        seekSlider.setPercentageProgress(lastSeekSliderValue);

        // Four animations run together for 300 ms: the value tweens to newValue, and the slider's
        // alpha and both views' translationY move to shown (1, 0) or hidden (0, height).
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), newValue),
                ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), seekSliderVisible ? 1.0f : 0.0f),
                ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), seekSliderVisible ? 0 : seekSlider.getHeight()),
                ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(), seekSliderVisible ? 0 : seekSlider.getHeight())
        );

        // When shown, the stage is told where the slider's top will be once its translation
        // reaches 0; for example, screen y 1500 while translated by 120 gives 1380. -1 is passed
        // when hidden.
        if (seekSliderVisible) {
            int[] screenPosition = new int[2];
            seekSlider.getLocationOnScreen(screenPosition);
            updateStageOverlapping((int) (screenPosition[1] - seekSlider.getTranslationY()));
        } else {
            updateStageOverlapping(-1);
        }

        set.addListener(new VisibilityAnimatorListener(seekSlider));
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(300);
        set.start();
    }

    @Override
    public void onSeekValueChanged(SeekSlider seekSlider, float v) {
        // Each case writes one field, then dispatches that adjustment's event followed by
        // PREVIEW_DIRTY; modes 2 and 14 match no case and change nothing.
        switch (selectedMode) {
            case 3: // gamma
                // Negative slider values are halved, so v = 0.4 gives gamma 1.4 and v = -0.4 gives
                // 0.8.
                colorSettings.gamma = 1.0f + (v > 0 ? v : v * 0.5f);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.GAMMA);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 8: // temperature
                colorSettings.temperature = v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.TEMPERATURE);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 11: // shadow
                // Doubled, so slider 0.25 stores shadow 0.5.
                colorSettings.shadow = v * 2;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.SHADOW);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 9: // highlight
                colorSettings.highlight = v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.HIGHLIGHT);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 4: // clarity
                colorSettings.clarity = v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.CLARITY);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 7: // brightness
                colorSettings.brightness = v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.BRIGHTNESS);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 5: // contrast
                // Only positive values are doubled, so 0.3 stores 0.6 and -0.3 stays -0.3.
                colorSettings.contrast = v > 0 ? v * 2.0f : v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.CONTRAST);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 6: // saturation
                colorSettings.saturation = v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.SATURATION);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 10: // exposure
                colorSettings.exposure = v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.EXPOSURE);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 12: // blacks
                colorSettings.blacks = v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.BLACKS);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;

            case 13: // whites
                colorSettings.whites = v;
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.WHITES);
                colorSettings.dispatchEvent(ColorAdjustmentSettings.AdjustmentEvent.PREVIEW_DIRTY);
                break;
        }
    }


    /**
     * Kept apart from the panel's own onItemClick so quick option values 0 and 1 are not read as
     * adjustment modes; any other value is ignored.
     */
    public class UndoRedoClickListener implements OptionPanel.OnItemClickListener {
        @Override
        public void onItemClick(PanelItem item) {
            int value = ((ValueItem) item).value;
            switch (value) {
                case 0: // undo
                    undoLocalState();
                    break;
                case 1: // redo
                    redoLocalState();
                    break;
            }
        }
    }
}
