/*
 * Runs the brush tool's panel. The constructor makes sure the brush settings hold a colour.
 * onAttached finds the slider, the preview popup and two item lists, fills the lists with numbered
 * items and registers the panel with the state handler's registrar. Every item click reaches
 * onItemClick, which either switches currentMode among NONE, SIZE and HARDNESS or runs a one-shot
 * action, then calls animateSliderMode to show or hide the slider with that mode's range. Slider
 * moves write brush size or hardness into BrushSettings and show the preview popup, which
 * popupState later fades out through onValueChanged; onBeforeDetach leaves brush edit mode and
 * unregisters the panel.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.editor.sdk.core.backend.brush.painting.Painting;
import app.state.events.StateHandler;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import ui.widget.VisibilityAnimatorListener;
import app.ui.brush.DrawableIds;
import app.ui.brush.LayoutIds;
import app.ui.brush.StringIds;
import app.ui.brush.ViewIds;
import editor.tool.BrushHideAnimatorListener;
import app.editor.colors.BrushColorItem;
import app.editor.colors.ColorItem;
import app.editor.colors.ColorPipetteItem;
import app.editor.colors.DpSpaceItem;
import app.editor.colors.OptionItem;
import app.editor.colors.QuickBitmapItem;
import app.editor.colors.QuickItem;
import app.editor.colors.SpaceItem;
import app.editor.colors.ValueItem;
import app.image.transform.BaseItemList;
import app.image.transform.DelayedEnumNotifier;
import app.image.transform.LayerTypeAnimatorListener;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.BrushToolPreviewView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

/**
 * Serves as the click listener of both item lists, the slider's change listener and the listener
 * of the delayed popup notifier, so all three kinds of callback land in this one object.
 */
public class BrushToolPanel extends AbstractToolPanel implements OptionPanel.OnItemClickListener, SeekSlider.OnSeekBarChangeListener, DelayedEnumNotifier.Listener {

    /**
     * Returned by getLayoutResource; onAttached looks up the slider, lists and preview views
     * inside the view inflated from it.
     */
    public static final int LAYOUT_RESOURCE = LayoutIds.brivatix_panel_tool_brush;

    public EditorShowState editorShowState;
    public TransformSettings transformSettings;
    public BrushSettings brushSettings;
    public UiConfigBrush brushConfig;


    /**
     * Items of the primary list and of the quick list. Both stay null until onAttached finds the
     * matching list; updateColorOption walks options and updateHistoryButtons walks quickOptions.
     */
    public ArrayList<OptionItem> options;
    public ArrayList<ValueItem> quickOptions;

    public View previewPopup;
    public BrushToolPreviewView brushPreview;
    public SeekSlider seekBar;
    public HorizontalListView optionList;
    public RecyclerView quickOptionList;

    public OptionPanel optionAdapter;
    public OptionPanel quickOptionAdapter;

    /**
     * Slider bounds for SIZE mode, set in onAttached. Brush size is a fraction of the image's
     * shorter side: with an 800 px shorter side the minimum is 1/800 = 0.00125, one pixel, and the
     * maximum is always 1/8 = 0.125.
     */
    public float minSliderValue;
    public float maxSliderValue;

    @Keep
    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);

        // The state models are looked up once here and kept for the panel's lifetime.
        brushConfig = stateHandler.getStateModel(UiConfigBrush.class);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
        editorShowState = stateHandler.getStateModel(EditorShowState.class);
        transformSettings = stateHandler.getStateModel(TransformSettings.class);


        // Without a brush color, use the configured default or the first color that is not a pipette
        if (brushSettings.brushColor == null) {
            // A configured default colour wins; the colour list is searched only when no default
            // is set.
            Integer defaultColor = brushConfig.defaultBrushColor;
            int color;
            if (defaultColor == null) {
                // With no default and no list entries there is no colour to fall back on, so
                // construction fails here.
                if (brushConfig.colorList.size() <= 0) {
                    throw new RuntimeException("The UiConfigBrush.colorList is empty, please provide at minimum one item or set UiConfigBrush.setDefaultBrushColor(String id)");
                }
                ColorItem colorItem = null;
                Iterator<ColorItem> iterator = brushConfig.colorList.iterator();
                // Stops at the first item that is not a pipette; for [pipette, red, blue] the
                // colour is red. If every item is a pipette, the loop ends on the last item and
                // its colour is used.
                while (iterator.hasNext()) {
                    colorItem = iterator.next();
                    if (!(colorItem instanceof ColorPipetteItem)) {
                        break;
                    }
                }
                // The found colour is also saved as the config's default, so a later panel built
                // on the same config takes the defaultColor branch.
                color = brushConfig.defaultBrushColor = colorItem.getData().getColor();
            } else {
                color = defaultColor;
            }
            brushSettings.brushColor = color;
            // The COLOR event tells listeners about the colour that was just filled in.
            brushSettings.dispatchEvent(BrushSettings.Event.COLOR);
        }
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        // Only BrushSettings is recorded in this panel's history, so undo and redo here cover
        // brush changes.
        return new Class[]{
                BrushSettings.class,
        };
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT_RESOURCE;
    }

    @Override
    public void onAttached(@NonNull Context context, @NonNull View root) {
        super.onAttached(context, root);

        // Brush edit mode stays on while the panel is attached; onBeforeDetach switches it off
        // with the same second argument.
        brushSettings.setInEditMode(true, true);

        seekBar = root.findViewById(ViewIds.seekBar);
        optionList = root.findViewById(ViewIds.optionList);
        previewPopup = root.findViewById(ViewIds.brushPreviewPopup);
        quickOptionList = root.findViewById(ViewIds.quickOptionList);
        brushPreview = root.findViewById(ViewIds.brushToolPreview);

        // A new notifier is created on each attach with this panel as its listener.
        // updateBrushPreview calls delay(1000) on it, and onValueChanged, the listener callback,
        // fades the preview popup out.
        popupState = new DelayedEnumNotifier<>(PopupTarget.BRUSH_PREVIEW_POPUP);
        popupState.listeners.add(this);

        // Takes the image rect as it is at attach time; a 1000×800 rect gives minSize 800.
        float minSize = Math.min(
                getStateHandler().getStateModel(EditorShowState.class).imageRect.width(),
                getStateHandler().getStateModel(EditorShowState.class).imageRect.height()
        );

        minSliderValue = 1f / minSize;
        maxSliderValue = 1f / 8f;

        // The preview popup stays hidden until the first slider change calls updateBrushPreview.
        if (previewPopup != null) {
            previewPopup.setVisibility(View.GONE);
        }

        // Initialize the seekbar if we have one
        if (seekBar != null) {
            // Start hidden
            seekBar.setAlpha(0f);
            // This 0..100 range only applies until animateSliderMode sets the current mode's range
            // and step count before the slider is shown.
            seekBar.setMin(0);
            seekBar.setMax(100);
            seekBar.setValue(100);
            seekBar.setOnSeekBarChangeListener(this);

            // Posted so the code runs after layout, when getHeight returns the measured height.
            // The slider and the quick list are then pushed down by the slider's height;
            // animateSliderMode slides both back to 0 when a mode becomes active.
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    seekBar.setAlpha(0);
                    seekBar.setTranslationY(seekBar.getHeight());
                    quickOptionList.setTranslationY(seekBar.getHeight());
                }
            });

        }
        // Set up quick options if we have the list
        if ((quickOptionList = (HorizontalListView) root.findViewById(ViewIds.quickOptionList)) != null) {
            // Create the adapter
            quickOptionAdapter = new OptionPanel();
            // The first constructor argument of each button is the code onItemClick switches on: 7
            // deletes strokes, 6 brings the brush layer to the front, 3 is undo and 2 is redo. The
            // space items only add gaps between them.
            BaseItemList<ValueItem> items = new BaseItemList<ValueItem>();

            // Create the buttons
            items.add(new QuickItem(7, StringIds.pesdk_brush_button_delete, ImageSource.create(DrawableIds.brivatix_icon_delete)));

            items.add(new DpSpaceItem(48));

            items.add(new SpaceItem(1));
            items.add(new QuickItem(6, StringIds.pesdk_brush_button_bringToFront, ImageSource.create(DrawableIds.brivatix_icon_to_front)));
            items.add(new SpaceItem(1));
            // updateHistoryButtons later sets the enabled flags of these two items from the
            // history state.
            items.add(new QuickBitmapItem(3, DrawableIds.brivatix_icon_undo, false));
            items.add(new QuickBitmapItem(2, DrawableIds.brivatix_icon_redo, false));
            quickOptions = items;
            quickOptionAdapter.setData(items, true);
            quickOptionAdapter.onItemClickListener = this;
            quickOptionList.setAdapter(quickOptionAdapter);
        }

        // Setup the primary list if we have one
        if (optionList != null) {
            // Codes for the primary list: 4 opens the colour tool, 1 selects size mode and 5
            // selects hardness mode. The colour item starts with the current brush colour, and
            // updateColorOption keeps it in step.
            BaseItemList<OptionItem> items = new BaseItemList<OptionItem>();

            // Create the buttons
            items.add(new BrushColorItem(4, brushSettings.getBrushColor()));
            items.add(new OptionItem(1, StringIds.pesdk_brush_button_size, ImageSource.create(DrawableIds.brivatix_icon_option_align_resize)));
            items.add(new OptionItem(5, StringIds.pesdk_brush_button_hardness, ImageSource.create(DrawableIds.brivatix_icon_option_hardness)));

            options = items;

            optionAdapter = new OptionPanel();
            optionAdapter.setData(options, true);
            optionAdapter.onItemClickListener = this;
            optionList.setAdapter(optionAdapter);
        }

        // Once the lists are set up, the panel's controller (BrushToolController) takes it: it
        // records a stroke as an undo step when the touch ends and follows the history and the
        // brush colour.
        getStateHandler().registrar.register(this);
    }

    /**
     * Nothing to undo here; the teardown runs in onBeforeDetach.
     */
    @Override
    public void onDetached() {
    }

    @Override
    public int onBeforeDetach(@NonNull View root, boolean isRootChange) {
        // Reverses onAttached: edit mode goes off and the panel is unregistered before the
        // parent's detach logic runs, and the parent's return value is passed on.
        brushSettings.setInEditMode(false, true);
        getStateHandler().registrar.unregister(this);
        return super.onBeforeDetach(root, isRootChange);
    }

    @Override
    public void onItemClick(PanelItem item) {
        // One switch serves both lists because their codes do not overlap. A code with no case
        // changes nothing except re-running animateSliderMode.
        switch (((ValueItem) item).value) {
            case 1: // Brush Size
                // Clicking the active mode's button again turns the mode off. resetMode already
                // animates the slider, so the return skips the second animateSliderMode call at
                // the end.
                if (currentMode == EditMode.SIZE) {
                    resetMode();
                    return;
                }

                currentMode = EditMode.SIZE;

                break;
            case 4: // Brush Color
                // Opens the colour tool by its id and sets the mode to NONE, so the slider hides
                // while colours are picked.
                getStateHandler().getStateModel(UiStateMenu.class).openTool("brivatix_tool_brush_color");

                currentMode = EditMode.NONE;

                break;
            case 5: // Brush Hardness
                if (currentMode == EditMode.HARDNESS) {
                    resetMode();
                    return;
                }

                currentMode = EditMode.HARDNESS;

                break;
            case 7: { // delete strokes
                // The chunk list is cleared while its lock is held, so other code that takes the
                // same lock sees the list either before or after the clear. The painting's
                // listener is then notified of the change. currentMode is left as it is.
                Painting painting = brushSettings.painting;
                painting.paintChunks.lock.lock();
                painting.paintChunks.clear();
                painting.paintChunks.lock.unlock();
                Painting.changeNotifier.dispatchChange(painting.listener, painting);
                break;
            }
            case 6: // to the front
                // Leaves any active mode, so the slider hides, before the brush layer is moved to
                // the top of the layer list.
                resetMode();
                brushSettings.getSettingsModel(LayerListSettings.class).bringLayerToFront(brushSettings);
                break;
            case 2: // Redo action
                redoLocalState();
                break;
            case 3: // Undo Action
                undoLocalState();
                break;
        }

        // Re-targets the slider to the mode the switch chose. This runs after every case except
        // the toggle-off returns.
        animateSliderMode();
    }

    /**
     * Finds the colour item (code 4), copies the current brush colour into its colorIndex field
     * and redraws that item. It needs options and optionAdapter, which exist only after onAttached
     * found an option list.
     */
    public void updateColorOption() {
        for (OptionItem opt : options) {
            if (opt.value == 4) {
                if (opt instanceof BrushColorItem) {
                    BrushColorItem item = (BrushColorItem) opt;
                    int brushStrokeColor = brushSettings.getBrushColor();
                    item.colorIndex = brushStrokeColor;
                    optionAdapter.invalidateItem(opt);
                }
            }
        }
    }

    public enum EditMode {
        NONE, SIZE, HARDNESS,
    }

    /**
     * Decides which setting the slider edits and which range animateSliderMode gives it; starts as
     * NONE, so the slider starts hidden.
     */
    public EditMode currentMode = EditMode.NONE;

    @Override
    public void onSliderValueChanged(SeekSlider seekSlider, float pos) {
        // In NONE the value is ignored. Otherwise pos is stored as is, so the range set by
        // animateSliderMode also bounds the stored value; in SIZE mode, for example, brushSize
        // stays between minSliderValue and maxSliderValue.
        switch (currentMode) {
            case HARDNESS:
                brushSettings.brushHardness = pos;
                brushSettings.dispatchEvent(BrushSettings.Event.HARDNESS);
                updateBrushPreview();

                break;
            case SIZE:
                brushSettings.brushSize = pos;
                brushSettings.dispatchEvent(BrushSettings.Event.SIZE);
                updateBrushPreview();

                break;
        }
    }

    @Override
    public void onSliderValueSettled(SeekSlider seekSlider, float pos) {
    }

    public void updateBrushPreview() {
        Rect imageRect = editorShowState.imageRect;

        // This calculates the size we need so that the preview is shown
        // correctly relative to the image
        double scale = Math.min(imageRect.width(), imageRect.height()) * editorShowState.currentScale;

        // This accounts for the render scale on the brush itself
        scale /= brushPreview.getRelativeContext().renderScale;

        float brushSize = (float) (scale * brushSettings.brushSize);

        brushPreview.setSize(brushSize);
        brushPreview.setHardness(brushSettings.brushHardness);

        brushPreview.updatePreview();
        brushPreview.postInvalidate();

        // Fades the popup in only when it is hidden; while it is already showing, a further slider
        // change only calls delay on popupState again.
        if (previewPopup.getVisibility() == View.GONE) {
            previewPopup.setVisibility(View.VISIBLE);
            previewPopup.setAlpha(0f);

            AnimatorSet animatorSet = new AnimatorSet();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(previewPopup, "alpha", 0f, 1f)
            );

            animatorSet.addListener(new LayerTypeAnimatorListener(previewPopup));
            animatorSet.setDuration(300L);
            animatorSet.start();
        }

        popupState.delay(1000);
    }

    /**
     * Moves the slider to match currentMode. NONE fades it out and slides it down. SIZE uses
     * minSliderValue..maxSliderValue with 120 steps and ends at brushSize. HARDNESS uses 0.01..1
     * with 255 steps and ends at brushHardness.
     */
    public void animateSliderMode() {
        AnimatorSet animatorSet = new AnimatorSet();

        float endValue;
        float currentSliderPos;
        float nextSliderPos;
        int numSteps;
        boolean isActive;

        switch (currentMode) {
            case NONE:
            default:
                currentSliderPos = 0f;
                nextSliderPos = 1f;
                numSteps = 200;
                endValue = 0;
                isActive = false;
                break;
            case SIZE:
                currentSliderPos = minSliderValue;
                nextSliderPos = maxSliderValue;
                numSteps = 120;
                endValue = brushSettings.brushSize;
                isActive = true;
                break;
            case HARDNESS:
                currentSliderPos = 0.01f;
                nextSliderPos = 1f;
                numSteps = 255;
                endValue = brushSettings.brushHardness;
                isActive = true;
                break;
        }

        if (isActive) {
            // The percentage is read before the range changes and written back after, so the thumb
            // keeps its place: at 50% it stays at 50% of the new range, then animates to endValue.
            float currentPos = seekBar.getPercentageProgress();
            seekBar.setSteps(numSteps);
            seekBar.setMin(currentSliderPos);
            seekBar.setMax(nextSliderPos);
            seekBar.setPercentageProgress(currentPos);
            // The quick list's translation is animated over the same span as the slider's, so the
            // two move as one block.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(seekBar, "value", seekBar.getValue(), endValue),
                    ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.getAlpha(), 1f),
                    ObjectAnimator.ofFloat(seekBar, "translationY", seekBar.getTranslationY(), 0f),
                    ObjectAnimator.ofFloat(quickOptionList, "translationY", seekBar.getTranslationY(), 0f)
            );

            // The slider's screen top minus its current translation gives its resting top. That
            // value goes to updateStageOverlapping while the slider is shown, and -1 goes instead
            // when it hides.
            int[] location = new int[2];
            seekBar.getLocationOnScreen(location);
            updateStageOverlapping((int) (location[1] - seekBar.getTranslationY()));

        } else {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.getAlpha(), 0f),
                    ObjectAnimator.ofFloat(seekBar, "translationY", seekBar.getTranslationY(), seekBar.getHeight()),
                    ObjectAnimator.ofFloat(quickOptionList, "translationY", seekBar.getTranslationY(), seekBar.getHeight())
            );

            updateStageOverlapping(-1);
        }

        animatorSet.addListener(new VisibilityAnimatorListener(seekBar));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);

        animatorSet.start();
    }

    @Override
    public Animator createExitAnimator(@NonNull final View root) {
        // The whole panel fades out while sliding down by the option list's height;
        // createShowAnimator plays the reverse. Both read optionList, which onAttached must have
        // found.
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(root, "translationY", 0f, optionList.getHeight())
        );

        animatorSet.addListener(new LayerTypeAnimatorListener(root));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public Animator createShowAnimator(@NonNull View root) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(root, "translationY", optionList.getHeight(), 0f)
        );

        animatorSet.addListener(new LayerTypeAnimatorListener(root));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    /**
     * Clears the option list's highlighted item, drops to NONE and hides the slider; called when a
     * mode is toggled off or before bring-to-front.
     */
    public void resetMode() {
        optionAdapter.setSelection(null);
        currentMode = EditMode.NONE;
        animateSliderMode();
    }

    /**
     * Enables redo (code 2) only when one redo step exists and undo (code 3) only when one undo
     * step exists, then redraws each of these items. Quick items that are not QuickBitmapItem are
     * left alone.
     */
    public void updateHistoryButtons(HistoryState historyState) {
        // We need to disable/enable the buttons as needed
        if (quickOptions != null) {
            for (ValueItem opt : quickOptions) {
                if (opt instanceof QuickBitmapItem) {
                    QuickBitmapItem option = (QuickBitmapItem) opt;
                    boolean b = false;
                    if (option.value == 2) {
                        b = historyState.canRedo(1);
                    } else if (option.value == 3) {
                        b = historyState.canUndo(1);
                    }

                    option.enabled = b;
                    // the button's icon follows it too (QuickBitmapItem.loadBitmap)
                    option.enabled2 = b;
                    quickOptionAdapter.invalidateItem(option);
                }
            }
        }
    }

    /**
     * The history changed: the undo and redo buttons follow it.
     */
    @Override
    public void onHistoryChanged(HistoryState historyState) {
        updateHistoryButtons(historyState);
    }

    /**
     * The only value the popup notifier carries; onValueChanged does not check which value it
     * received.
     */
    public enum PopupTarget {
        BRUSH_PREVIEW_POPUP,
    }

    /**
     * Fades the popup from its current alpha to 0 if it is visible and does nothing otherwise. The
     * panel itself is handed to BrushHideAnimatorListener.
     */
    @Override
    public void onValueChanged(Enum anEnu) {
        PopupTarget popupTarget = (PopupTarget) anEnu;
        if (previewPopup.getVisibility() == View.VISIBLE) {
            AnimatorSet animatorSet = new AnimatorSet();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(previewPopup, "alpha", previewPopup.getAlpha(), 0f)
            );

            animatorSet.addListener(new LayerTypeAnimatorListener(previewPopup));
            animatorSet.addListener(new BrushHideAnimatorListener(this));
            animatorSet.setDuration(300L);

            animatorSet.start();
        }
    }

    /**
     * Created anew in each onAttached call; updateBrushPreview and onValueChanged both rely on
     * that having happened.
     */
    public DelayedEnumNotifier<PopupTarget> popupState;
}
