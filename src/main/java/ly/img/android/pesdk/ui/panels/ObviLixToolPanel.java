/*
 * A text-entry panel that creates or edits ObviLix layers. onAttached finds the input field and
 * color list, starts a global layout listener, and takes its text and color from the selected
 * ObviLix layer or from the color remembered in UiStateObviLix. While the panel is attached,
 * onGlobalLayout measures how much of the window the soft keyboard covers and moves the input,
 * color list and action bar up by that amount. The show animator opens the keyboard when it
 * finishes. onBeforeDetach hides the keyboard, removes the listener and writes the result back: it
 * either adds a new layer built from the remembered or default design, or updates the layer the
 * panel was opened for.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigObviLix;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateObviLix;

import ly.img.text.design.TextLayout;
import app.model.geometry.RectPool;
import app.state.events.StateHandler;
import app.text.layout2.StaticTextLayout;
import app.image.transform.LayerTypeAnimatorListener;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import app.editor.colors.ColorItem;
import app.editor.colors.ColorPipetteItem;
import app.res.text.DesignIds;
import editor.sdk.core.lib.ui.textdesign.TextIds;

import support.platform.system.SystemServices;

/**
 * Any editor action from the input field is routed to UiStateMenu, and every layout pass of the
 * content view is used to track the keyboard.
 */
public class ObviLixToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
    public static final int LAYOUT_RES = DesignIds.brivatix_panel_tool_text_design;
    public RecyclerView colorList;
    public OptionPanel optionPanel;
    public UiConfigObviLix uiConfig;
    /**
     * ARGB value of the chosen color. onAttached seeds it, list clicks change it, and
     * onBeforeDetach writes it to the UI state and to the layer.
     */
    public int selectedColor = 0;
    public EditText textInput;
    public StaticTextLayout textLayout;
    public LayerListSettings layerListSettings;
    /**
     * Set only when the panel was attached while an ObviLix layer was selected; on detach it
     * decides between editing that layer and creating a new one.
     */
    public ObviLixLayerSettings layerSettings;
    public View rootLayout;
    public View attachedView;
    /**
     * The animator last started by onGlobalLayout, kept so it can be canceled before translations
     * are reset.
     */
    public AnimatorSet currentAnimator;

    @Keep
    public ObviLixToolPanel(StateHandler stateHandler) {
        super(stateHandler);

        uiConfig = stateHandler.getState(UiConfigObviLix.class);
        layerListSettings = stateHandler.getState(LayerListSettings.class);

    }

    /**
     * Does nothing until onAttached has found the input field. Showing requests focus first
     * because the input method shows for the focused view; hiding uses the field's window token.
     */
    public final void toggleKeyboard(boolean show) {
        if (textInput != null) {
            InputMethodManager imm = (InputMethodManager) SystemServices.get(
                    Context.INPUT_METHOD_SERVICE);
            if (show) {
                textInput.requestFocusFromTouch();
                imm.showSoftInput(
                        textInput, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(
                        textInput.getWindowToken(), 0);
            }
        }

    }

    /**
     * Fades the content out while sliding it down by its own height, over 300 ms.
     */
    @Override
    public Animator createExitAnimator(View contentView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(contentView, "translationY", 0f, contentView
                        .getHeight()));
        animatorSet.addListener(new LayerTypeAnimatorListener(contentView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    /**
     * Animates rootLayout, not the passed content view, fading it in while it slides up from its
     * full height. When the animation ends the keyboard is shown, or hidden if the animation was
     * canceled.
     */
    @Override
    public Animator createShowAnimator(final View contentView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rootLayout, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(rootLayout, "translationY", rootLayout.getHeight(), 0f));
        animatorSet.addListener(new LayerTypeAnimatorListener(rootLayout));
        animatorSet.setDuration(300);

        animatorSet.addListener(new Animator.AnimatorListener() {

            // Set by onAnimationCancel, which Android calls before onAnimationEnd, so the end
            // handler sees the flag.
            boolean canceled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toggleKeyboard(!canceled);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animatorSet;
    }

    /**
     * The panel adds or edits text design layers in the layer list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class,
        };
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT_RES;
    }

    @Override
    public void onAttached(Context context, View contentView) {
        super.onAttached(context, contentView);
        attachedView = contentView;
        textInput = contentView.findViewById(TextIds.textInputField);
        rootLayout = contentView.findViewById(TextIds.rootView);
        colorList = contentView.findViewById(TextIds.rv_text_colors);
        // Starts at five lines; onGlobalLayout later replaces the line count with what fits in the
        // visible area.
        textInput.setSingleLine(false);
        textInput.setLines(5);


        LayerListSettings.LayerSettings layer = layerListSettings.e1;

        // Editing an existing ObviLix layer takes its values; otherwise the color comes from
        // UiStateObviLix.a1, which is filled from the config only once.
        if (layer instanceof ObviLixLayerSettings) {
            layerSettings = (ObviLixLayerSettings) layer;
            textInput.setText(layerSettings.u1);
            selectedColor = layerSettings.w1;
        } else {
            UiStateObviLix uiStateObviLix = getStateHandler().getState(UiStateObviLix.class);
            // A default is resolved only while a1 is null, so a color stored by an earlier
            // onBeforeDetach takes precedence.
            if (uiStateObviLix.a1 == null) {
                UiConfigObviLix config = uiStateObviLix.Y0;
                Integer defaultColor = config.defaultColor;
                int color;
                if (defaultColor == null) {
                    if (config.colors.size() <= 0) {
                        // With neither a default color nor any list entry there is no color to
                        // use, so setup fails here.
                        throw new RuntimeException("The UiConfigObviLix.textColorList is empty, please provide at minimum one item or set UiConfigObviLix.setDefaultTextColor(int color)");
                    }
                    // Take the first item that is not a ColorPipetteItem, otherwise the last one
                    ColorItem colorItem = null;
                    Iterator<ColorItem> colorIterator = config.colors.iterator();
                    while (colorIterator.hasNext()) {
                        colorItem = colorIterator.next();
                        if (!(colorItem instanceof ColorPipetteItem)) {
                            break;
                        }
                    }
                    // The result is also stored as the config default, so later attaches skip this
                    // search. Example: the list [pipette, red, blue] gives red, and [pipette]
                    // alone gives the pipette's color.
                    color = config.defaultColor = colorItem.getColor().getArgb();
                } else {
                    color = defaultColor;
                }
                uiStateObviLix.a1 = color;
            }
            selectedColor = uiStateObviLix.a1;
        }
        // Puts the cursor after any prefilled text.
        textInput.setSelection(textInput.getText().length());

        toggleLayoutListener(true);

        // The paint copies the input's typeface and text size so that getLineHeight matches the
        // field when onGlobalLayout works out how many lines fit.
        textLayout = new StaticTextLayout();
        TextPaint paint = textLayout.paint;
        paint.setTypeface(textInput.getTypeface());
        paint.setTextSize(textInput.getTextSize());

        optionPanel = new OptionPanel();
        optionPanel.setItems(uiConfig.colors, true);
        // Selects the first entry whose ARGB exactly equals selectedColor; if none matches, no
        // item is selected here.
        for (ColorItem colorItem : uiConfig.colors) {
            if (colorItem.getColor().getArgb() == selectedColor) {
                optionPanel.selectItem(colorItem);
                break;
            }
        }
        // Horizontal list in reverse layout, so items are laid out starting from the trailing
        // edge.
        colorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        colorList.setHasFixedSize(true);
        colorList.setAdapter(optionPanel);
        // A click only records the color; it reaches a layer in onBeforeDetach.
        optionPanel.onItemClickListener = new OptionPanel.OnItemClickListener() {
            @Override
            public void onItemClick(PanelItem item) {
                ColorItem cItem = (ColorItem) item;
                selectedColor = cItem.getColor().getArgb();

            }
        };
    }

    @Override
    public int onBeforeDetach(final View contentView, boolean forExit) {
        super.onBeforeDetach(contentView, forExit);
        // On exit the selection is cleared and the save block below is skipped, because it also
        // requires !forExit.
        if (forExit) {
            layerListSettings.setSelectedLayer(null);
        }
        if (rootLayout != null) {
            // Slides rootLayout from its current offset down by its measured height, in step with
            // the 300 returned at the end.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(rootLayout, "translationY", rootLayout.getTranslationY(), rootLayout.getMeasuredHeight())
            );
            animatorSet.addListener(new LayerTypeAnimatorListener(contentView));
            animatorSet.setDuration(300);
            animatorSet.start();
        }
        toggleLayoutListener(false);
        toggleKeyboard(false);
        // Remembers the color so the next attach without a selected ObviLix layer starts from it.
        getStateHandler().getState(UiStateObviLix.class).a1 = selectedColor;

        if (!forExit && textInput != null) {
            String text = textInput.getText().toString().trim();
            int color = selectedColor;
            // Blank or whitespace-only text leaves the layers untouched; the trimmed text is what
            // gets stored.
            if (!text.trim().isEmpty()) {
                if (layerSettings == null) {
                    UiStateObviLix uiStateObviLix = getStateHandler().getState(UiStateObviLix.class);
                    AssetConfig assetConfig = getStateHandler().getState(AssetConfig.class);

                    // The design id falls back to the config default, then to the first configured
                    // design, which also becomes the default; the chosen id is remembered in
                    // lastObviLixId.
                    if (uiStateObviLix.lastObviLixId == null) {
                        UiConfigObviLix config = uiStateObviLix.Y0;
                        String layoutId = config.defaultDesign;
                        if (layoutId == null) {
                            if (config.textDesigns.size() <= 0) {
                                throw new RuntimeException("The UiConfigObviLix.obviLixList is empty, please provide at minimum one item or set UiConfigObviLix.setDefaultLayoutId((String id)");
                            }
                            layoutId = config.textDesigns.get(0).getItemKey();
                            config.defaultDesign = layoutId;
                        }
                        uiStateObviLix.lastObviLixId = layoutId;
                    }
                    TextLayout layout = assetConfig.getAsset(TextLayout.class, uiStateObviLix.lastObviLixId);

                    ObviLixLayerSettings obviLixLayerSettings = new ObviLixLayerSettings(layout);
                    obviLixLayerSettings.u1 = text;
                    obviLixLayerSettings.dispatchEvent(ObviLixLayerSettings.b.TEXT);
                    obviLixLayerSettings.w1 = color;
                    obviLixLayerSettings.dispatchEvent(ObviLixLayerSettings.b.COLOR);

                    // The new layer is passed to addLayer before setSelectedLayer is called with it.
                    layerListSettings.addLayer(obviLixLayerSettings);
                    layerListSettings.setSelectedLayer(obviLixLayerSettings);

                } else {
                    // Updates the layer the panel was opened for and selects it again.
                    layerSettings.u1 = text;
                    layerSettings.dispatchEvent(ObviLixLayerSettings.b.TEXT);
                    layerSettings.w1 = color;
                    layerSettings.dispatchEvent(ObviLixLayerSettings.b.COLOR);
                    layerListSettings.setSelectedLayer(layerSettings);
                }
            }
        }
        return 300;
    }

    @Override
    public void onDetached() {

        // attachedView is null if the panel never attached. The action bar is looked up from the
        // window's root view, not from the panel's content.
        View rootView = attachedView != null ? attachedView.getRootView() : null;
        View brivatixActionBar = rootView != null ? rootView.findViewById(TextIds.brivatixActionBar) : null;

        if (brivatixActionBar != null) {
            // Canceling first stops a running keyboard animation from moving the bar again after
            // it is reset.
            if (currentAnimator != null) currentAnimator.cancel();
            brivatixActionBar.setTranslationY(0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action, whatever its actionId or event, is consumed and reported as
        // notifyAcceptOrCancelClicked(false).
        getStateHandler().getState(UiStateMenu.class).notifyAcceptOrCancelClicked(false);
        return true;
    }


    /**
     * Runs on every layout pass while registered. The keyboard height is estimated as the root
     * view height minus the visible part below the panel's top.
     */
    public void onGlobalLayout() {
        if (attachedView != null) {

            // A pooled Rect, returned through RectPool.release once the measurements are done.
            Rect visibleRect = RectPool.obtain();
            attachedView.getWindowVisibleDisplayFrame(visibleRect);
            View rootView = attachedView.getRootView();
            View brivatixActionBar = rootView.findViewById(TextIds.brivatixActionBar);
            int[] viewPosition = new int[2];

            attachedView.getLocationInWindow(viewPosition);

            // If the panel's top in the window lies above the top of the visible frame, the frame
            // top is added to it. Example: a top of 0 with a frame top of 72 becomes 72.
            if (viewPosition[1] < visibleRect.top) {
                viewPosition[1] += visibleRect.top;
            }

            // Example: a visible bottom of 1500 and a panel top of 100 give viewBottomVisible
            // 1400; with a root height of 2000, keyboardSize becomes 600.
            int viewBottomVisible = visibleRect.bottom - viewPosition[1];
            int keyboardSize = rootView.getMeasuredHeight() - viewBottomVisible;
            AnimatorSet animatorSet = new AnimatorSet();
            if (textInput != null && brivatixActionBar != null) {
                int[] brivatixActionBarPosition = new int[2];
                brivatixActionBar.getLocationInWindow(brivatixActionBarPosition);
                // A negative action bar position is clamped to 0.
                brivatixActionBarPosition[1] = brivatixActionBarPosition[1] < 0 ? 0 : brivatixActionBarPosition[1];

                // The color list and action bar rise by the keyboard size, but never further than
                // the bar's distance from the window top. Example: a keyboard of 600 with the bar
                // at 1800 gives 600, and with the bar at 400 gives 400.
                int backButtonPosition = keyboardSize > brivatixActionBarPosition[1] ? brivatixActionBarPosition[1] : keyboardSize;

                // The input field rises by only half the keyboard size.
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(textInput, "translationY", textInput.getTranslationY(), -(keyboardSize / 2)),
                        ObjectAnimator.ofFloat(colorList, "translationY", colorList.getTranslationY(), -backButtonPosition),
                        ObjectAnimator.ofFloat(brivatixActionBar, "translationY", brivatixActionBar.getTranslationY(), -backButtonPosition)
                );

                // Counts the lines that fit in the visible height minus the action bar, e.g. (1400
                // − 200) / 60 = 20. Min and max are set together so the field is exactly that
                // tall. They change only when the count differs, because setting them requests
                // another layout pass, which calls this method again.
                int maxLineCount = (int)((visibleRect.height() - brivatixActionBar.getHeight()) / textLayout.getLineHeight());
                if (maxLineCount != textInput.getMaxLines()) {
                    textInput.setMinLines(maxLineCount);
                    textInput.setMaxLines(maxLineCount);
                }
            }
            RectPool.release(visibleRect);
            // Started even when empty, that is when the input or the action bar is missing.
            animatorSet.start();
            currentAnimator = animatorSet;
        }
    }

    /**
     * The listener is always removed first, so repeated calls never register it twice. Turning it
     * off also cancels the last keyboard animation and resets the input and action bar offsets.
     */
    public void toggleLayoutListener(boolean show) {
        if (attachedView != null) {
            attachedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (show) {
                attachedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            } else {
                if (currentAnimator != null) currentAnimator.cancel();

                View rootView = attachedView.getRootView();
                View brivatixActionBar = rootView.findViewById(TextIds.brivatixActionBar);

                textInput.setTranslationY(0);
                if (brivatixActionBar != null) brivatixActionBar.setTranslationY(0);
            }
        }
    }
}
