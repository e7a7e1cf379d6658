/*
 * Frame options panel: it lets the user change the active frame's width and opacity with an
 * animated slider, replace the frame, or bring it to the front of the layers. onAttached finds the
 * views, turns the frame settings on and fills two lists: the options from createOptions and a
 * quick list. Both adapters report clicks to onItemClick. A width or opacity click goes through
 * setSeekMode, which toggles seekMode and calls animateSeekSlider to slide the slider in or out
 * and move it to the current value. Dragging writes straight into frameSettings in
 * onSeekBarChanged, and the local history state is saved when the touch ends.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

import app.state.events.StateHandler;
import lib.photo.editor.engine.ui.adapter.ListItem;
import lib.photo.editor.engine.ui.adapter.OptionListAdapter;
import com.evterex.R;
import app.editor.colors.BlurItem;
import lib.photo.editor.engine.ui.model.item.QuickImageOption;
import lib.photo.editor.engine.ui.model.item.QuickOption;
import lib.photo.editor.engine.ui.model.item.SpaceOption;
import lib.photo.editor.engine.ui.model.item.ValueOption;
import app.adjust.ValueRange;
import app.image.transform.BaseItemList;
import app.image.transform.LayerTypeAnimatorListener;

/**
 * This panel handle the frame option options.
 */
public class FrameOptionToolPanel extends AbstractToolPanel implements OptionListAdapter.OnOptionSelectedListener, SeekSlider.OnSeekBarChangeListener {
    public static final int LAYOUT_RESOURCE = R.layout.brivatix_panel_tool_frame_options;

    public FrameSettings frameSettings;
    public OptionListAdapter optionAdapter;
    public OptionListAdapter quickOptionAdapter;
    public ArrayList<BlurItem> options;
    public SeekSlider seekSlider;
    public HorizontalListView optionList;
    public HorizontalListView quickOptionList;
    /**
     * Chooses which frame value the slider edits; NONE means the slider is hidden.
     * animateSeekSlider and onSeekBarChanged pick their target by this value's ordinal, and
     * setSeekMode is the only shown code that changes it.
     */
    public ValueRange seekMode = ValueRange.NONE;
    /**
     * The quick list's items, kept so updateItemStates can walk them and refresh each QuickOption
     * through quickOptionAdapter.
     */
    public ArrayList<ValueOption> quickOptions;

    /**
     * The slider animation that is running now, kept so the next animateSeekSlider call can cancel
     * it first and a quick second click doesn't leave two animations driving the same properties.
     */
    public AnimatorSet seekAnimator = null;

    /**
     * The panel's root view; its controller (FrameOptionToolController) shows it only while this
     * panel is the menu's current one.
     */
    public ViewGroup V0;

    /**
     * Default Constructor
     *
     * @param stateHandler {@link StateHandler}
     */
    @Keep
    public FrameOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        frameSettings = getStateHandler().getSettings(FrameSettings.class);
    }

    /**
     * This update the item highlights
     *
     * @param state Settings from the history
     */
    public void updateItemStates(HistoryState state) {
        if (quickOptions != null) {
            for (ValueOption e : quickOptions) {
                if (e instanceof QuickOption) {
                    QuickOption option = (QuickOption) e;
                    // Value 1 is enabled only when redo is possible at this panel's history level,
                    // and value 2 only when undo is. Any other QuickOption gets enabled2 set to
                    // false.
                    boolean enabled = option.value == 1 && state.canRedo(getHistoryLevel());
                    enabled |= option.value == 2 && state.canUndo(getHistoryLevel());
                    option.enabled2 = enabled;
                    quickOptionAdapter.updateOption(option);
                }
            }
        }

    }

    /**
     * Animate the slider up and down if a option is selected. This will also set it to the
     * correct position
     */
    public void animateSeekSlider() {
        if (seekSlider != null) {
            // The target value follows seekMode's ordinal: 1 reads frameScale, 2 reads
            // frameOpacity, and 0 uses 0 because the slider is being hidden. Any other ordinal
            // throws.
            final int mode = this.seekMode.ordinal();
            final float value;
            switch (mode) {
                case 1:
                    value = frameSettings != null ? frameSettings.frameScale : Float.POSITIVE_INFINITY;
                    break;
                case 2:
                    value = frameSettings != null ? frameSettings.frameOpacity : Float.POSITIVE_INFINITY;
                    break;
                case 0:
                    value = 0;
                    break;
                default:
                    throw new RuntimeException("Unhandled SeekBar mode");
            }

            final boolean isEnabled = seekMode != ValueRange.NONE;

            // Cancel the previous animation before building a new one, so its end callback can't
            // override the visibility this run sets.
            if (seekAnimator != null) {
                seekAnimator.cancel();
                seekAnimator = null;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            // min and max animate to the new range together with the value, so the thumb moves
            // smoothly between ranges. When disabled, the slider fades out and drops by its own
            // height, and the quick list moves down with it to take the slider's place.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(seekSlider, "min", seekSlider.getMin(), seekMode.min),
                    ObjectAnimator.ofFloat(seekSlider, "max", seekSlider.getMax(), seekMode.max),
                    ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), value),
                    ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), isEnabled ? 1 : 0),
                    ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(),
                            isEnabled ? 0 : seekSlider.getHeight()),
                    ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(),
                            isEnabled ? 0 : seekSlider.getHeight())
            );

            animatorSet.addListener(new Animator.AnimatorListener() {
                // Android still calls onAnimationEnd after onAnimationCancel, so this flag stops a
                // cancelled run from setting visibility from a half-faded alpha.
                private boolean isCancelled = false;

                @Override
                public void onAnimationStart(Animator animator) {
                    seekSlider.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!isCancelled) {
                        // A slider that ended fully transparent becomes INVISIBLE, so it stops
                        // taking touches while hidden.
                        seekSlider.setVisibility(seekSlider.getAlpha() == 0 ? View.INVISIBLE : View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    isCancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animatorSet.setDuration(300);
            seekAnimator = animatorSet;
            seekAnimator.start();
            final int start;
            // The resting top is the on-screen y minus the current translation, which is where the
            // slider ends once translationY reaches 0. For example, y 1500 with translationY 120
            // gives start 1380. A hidden slider reports -1.
            if (isEnabled) {
                int[] location = new int[2];
                seekSlider.getLocationOnScreen(location);
                start = (int) (location[1] - seekSlider.getTranslationY());
            } else {
                start = -1;
            }
            updateStageOverlapping(start);

        }
    }

    @Override
    public Animator createExitAnimator(View view) {
        // Fades the whole panel and drops it by the option list's height over 300 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "translationY", 0, optionList.getHeight())
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(view));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public Animator createShowAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The quick list ends offset by the slider's height, which matches the hidden-slider
        // position set in onAttached.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0, 1),
                ObjectAnimator.ofFloat(quickOptionList, "alpha", 0, 1),
                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0),
                ObjectAnimator.ofFloat(quickOptionList, "translationY", quickOptionList.getHeight() / 2,
                        seekSlider.getHeight())
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(optionList, quickOptionList));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        // LayerListSettings is recorded along with FrameSettings because bring-to-front changes
        // the layer order.
        return new Class[]{FrameSettings.class, LayerListSettings.class};
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT_RESOURCE;
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        V0 = (ViewGroup) view;

        seekSlider = view.findViewById(R.id.seekBar);
        optionList = view.findViewById(R.id.optionList);
        quickOptionList = view.findViewById(R.id.quickOptionList);

        // Turns the frame settings on while this panel is attached; onBeforeDetach turns them off
        // again.
        frameSettings.setActive(true, true);

        // Without a frame, switch straight to the frame replacement tool.
        if ("brivatix_frame_none".equals(frameSettings.frame.identifier)) {
            getStateHandler().getStateModel(UiStateMenu.class).setSelectedTool("brivatix_tool_frame_replacement");
        }

        if (seekSlider != null) {
            seekSlider.setOnSeekBarChangeListener(this);
            // The slider starts with a -1 to 1 range in 100 steps, fully transparent and pushed
            // down by its own height. The quick list is pushed down the same amount, and
            // animateSeekSlider later reverses both.
            seekSlider.min = -1.0F;
            seekSlider.max = 1.0F;
            seekSlider.setSteps(100);
            seekSlider.setAlpha(0);
            seekSlider.setTranslationY(seekSlider.getHeight());
            quickOptionList.setTranslationY(seekSlider.getHeight());
        }

        optionAdapter = new OptionListAdapter();
        // Kept in the field so refresh can rebuild it. The adapter's listener is this panel, so
        // option clicks arrive in onItemClick.
        options = createOptions();
        optionAdapter.setOptions(options, true);
        optionAdapter.optionSelectedListener = this;

        optionList.setAdapter(optionAdapter);

        quickOptionAdapter = new OptionListAdapter();
        // The quick list holds a bring-to-front button (value 0) between two spacers. Its clicks
        // also go to onItemClick.
        BaseItemList<ValueOption> quickOptions = new BaseItemList<>();
        quickOptions.add(new SpaceOption(1));
        quickOptions.add(new QuickImageOption(0, R.string.pesdk_frame_button_bringToFront,
                ImageSource.create(R.drawable.brivatix_icon_to_front)));
        quickOptions.add(new SpaceOption(1));
        this.quickOptions = quickOptions;
        quickOptionAdapter.setOptions(quickOptions, true);
        quickOptionAdapter.optionSelectedListener = this;
        quickOptionList.setAdapter(quickOptionAdapter);
    }

    @Override
    public int onBeforeDetach(View view, boolean immediately) {
        // Turns the frame settings off before the base class detaches, matching setActive(true,
        // true) in onAttached.
        frameSettings.setActive(false, true);
        return super.onBeforeDetach(view, immediately);
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onItemClick(ListItem item) {
        // The values come from the quick list (0) and from createOptions (3, 4, 5). Values 1 and 2
        // redo and undo. Any other value does nothing.
        switch (((ValueOption) item).value) {
            case 0:
                frameSettings.getSettingsModel(LayerListSettings.class)
                        .bringLayerToFront(frameSettings);
                break;
            case 1:
                redoLocalState();
                break;
            case 2:
                undoLocalState();
                break;
            case 3:
                setSeekMode(ValueRange.WIDTH);
                float defaultScale = frameSettings.frame.defaultScale;
                // Width snaps to the frame's default scale only when that scale is positive;
                // otherwise no snap value is set.
                seekSlider.setSnapValue(defaultScale > 0 ? defaultScale : null);
                break;
            case 4:
                setSeekMode(ValueRange.OPACITY);
                seekSlider.setSnapValue(null);
                break;
            case 5:
                getStateHandler().getStateModel(UiStateMenu.class).setSelectedTool("brivatix_tool_frame_replacement");
                // Hides the slider. If seekMode is already NONE, setSeekMode keeps it NONE, so the
                // slider stays hidden in that case too.
                setSeekMode(ValueRange.NONE);
                break;
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Rebuilds the options because the width entry depends on the current frame's
        // noWidthOption.
        options = createOptions();
        if (optionAdapter != null) {
            optionAdapter.setOptions(options, true);
        }
    }

    /**
     * This define the frame menu options
     *
     * @return the frame option list
     */
    public ArrayList<BlurItem> createOptions() {

        // The ids 5, 3 and 4 are the values onItemClick switches on. Replace and opacity are
        // always listed; width is listed only when the frame allows it.
        ArrayList<BlurItem> options = new ArrayList<>();

        options.add(new BlurItem(5, R.string.pesdk_frame_button_replace,
                ImageSource.create(R.drawable.brivatix_icon_replace)));

        if (!frameSettings.frame.noWidthOption) {
            options.add(new BlurItem(3, R.string.pesdk_frame_button_width,
                    ImageSource.create(R.drawable.brivatix_icon_option_align_resize)));
        }

        options.add(new BlurItem(4, R.string.pesdk_frame_button_opacity,
                ImageSource.create(R.drawable.brivatix_icon_option_opacity)));

        return options;
    }

    public final void setSeekMode(ValueRange mode) {
        // Picking the active mode again toggles it off. For example, WIDTH then WIDTH gives NONE
        // and hides the slider, while WIDTH then OPACITY switches the slider over.
        if (seekMode == mode) {
            seekMode = ValueRange.NONE;
        } else {
            seekMode = mode;
        }
        animateSeekSlider();
    }

    @Override
    public void onSeekBarChanged(SeekSlider seekBar, float value) {
        // Each move writes the value into the matching frame setting and dispatches its event so
        // listeners update live. In mode 0 nothing is written.
        switch (seekMode.ordinal()) {
            case 1:
                if (frameSettings != null) {
                    frameSettings.frameScale = value;
                    frameSettings.dispatchEvent(FrameSettings.Event.FRAME_SCALE);
                }
                break;
            case 2:
                if (frameSettings != null) {
                    frameSettings.frameOpacity = value;
                    frameSettings.dispatchEvent(FrameSettings.Event.FRAME_OPACITY);
                }
                break;
        }
    }

    @Override
    public void onSeekBarTouchEnd(SeekSlider seekBar, float value) {
        // History is saved once when the touch ends, not on each move, so a whole drag becomes one
        // local state.
        saveLocalState();
    }

    @Override
    public int getHistoryLevel() {
        // The history level passed to canUndo and canRedo in updateItemStates.
        return 1;
    }
}
