/*
 * Lets the user type the text of a text layer and writes it into the layer list when the panel
 * closes. onAttached binds the input field, fills it from the selected layer's TextConfig when
 * there is one, and registers the panel as a global layout listener. Each layout pass then
 * measures how much of the panel the soft keyboard covers and animates the input field and action
 * bar upward. The show animation opens the keyboard when it finishes. onBeforeDetach slides the
 * panel away, removes the listener and hides the keyboard; on confirm it either updates the
 * existing TextConfig or builds a new TextLayerSettings from UiStateText, whose font, colors and
 * alignment are first filled from UiConfigText defaults where unset.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;

import editor.sdk.core.backend.engine.model.asset.Font;
import editor.sdk.core.engine.backend.model.config.TextConfig;
import app.model.geometry.RectPool;
import app.state.events.StateHandler;
import app.text.layout2.StaticTextLayout;
import app.ui.resources2.LayoutIds;
import app.ui.resources2.ViewIds;
import app.image.transform.LayerTypeAnimatorListener;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;

import shared.platform.helpers.MathUtils;

public class TextToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
    public static final int layoutResourceId = LayoutIds.brivatix_panel_tool_text;

    /**
     * Last animator started by onGlobalLayout; updateLayoutListener(false) and onDetached cancel
     * it so a running slide can't override their reset of translationY to 0.
     */
    public AnimatorSet layoutAnimator;
    public EditText textInputField;
    public View rootView;
    public View panelView;
    /**
     * Set in onAttached; when true, onBeforeDetach rewrites the text of textModel instead of
     * adding a new layer.
     */
    public boolean hasTextLayer = false;
    /**
     * Only its line height is read, in onGlobalLayout, to turn the visible height into a line
     * count for the input field.
     */
    public StaticTextLayout textMeasure;
    public UiConfigText uiConfigText;
    public AssetConfig assetConfig;
    public LayerListSettings layerListSettings;
    /**
     * Taken from the selected text layer in onAttached, or created in onBeforeDetach when a new
     * layer is added.
     */
    public TextConfig textModel;

    @Keep
    public TextToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        uiConfigText = stateHandler.getSettingsModel(UiConfigText.class);
        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
        layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
    }

    /**
     * Removes the listener first so that calling this with true twice never registers it twice.
     * With false it also cancels layoutAnimator and puts the field and action bar back at
     * translationY 0. Does nothing while panelView is null, that is, before onAttached.
     */
    public void updateLayoutListener(boolean active) {
        if (panelView != null) {
            ViewTreeObserver observer = panelView.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);
            if (active) {
                panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            } else {
                if (layoutAnimator != null) {
                    layoutAnimator.cancel();
                }
                View brivatixActionBar = panelView.getRootView().findViewById(ViewIds.brivatixActionBar);
                textInputField.setTranslationY(0);
                if (brivatixActionBar != null) {
                    brivatixActionBar.setTranslationY(0);
                }
            }
        }
    }

    public void setSoftInputVisible(boolean visible) {
        if (textInputField != null) {
            InputMethodManager imm = (InputMethodManager) MathUtils.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (visible) {
                // The field takes focus first, because showSoftInput opens the keyboard for the
                // focused view; hiding uses the window token and needs no focus.
                textInputField.requestFocusFromTouch();
                imm.showSoftInput(textInputField, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(textInputField.getWindowToken(), 0);
            }
        }
    }

    @Override
    public Animator createExitAnimator(View panelView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(panelView, "translationY", 0, panelView.getHeight())
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(panelView));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public Animator createShowAnimator(View panelView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rootView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(rootView, "translationY", rootView.getHeight(), 0)
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(rootView));
        animatorSet.setDuration(300L);

        animatorSet.addListener(new Animator.AnimatorListener() {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag makes a cancelled
            // show hide the keyboard instead of opening it.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setSoftInputVisible(!cancelled);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        return animatorSet;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[] {
                LayerListSettings.class,
        };
    }

    @Override
    public int getLayoutResource() {
        return layoutResourceId;
    }

    @Override
    public void onAttached(final Context context, View panelView) {
        super.onAttached(context, panelView);
        this.panelView = panelView;

        textInputField = panelView.findViewById(ViewIds.textInputField);
        rootView = panelView.findViewById(ViewIds.rootView);

        // textModel is replaced only when the e1 entry is a TextLayerSettings; otherwise it keeps
        // its current value.
        LayerListSettings.LayerSettings selectedLayerSettings = layerListSettings.e1;
        final TextLayerSettings selectedTextLayerSettings =
                (selectedLayerSettings instanceof TextLayerSettings) ? (TextLayerSettings) selectedLayerSettings : null;
        if (selectedTextLayerSettings != null) {
            textModel = selectedTextLayerSettings.textConfig;
        }
        hasTextLayer = textModel != null;
        textInputField.setText(hasTextLayer ? textModel.text : "");
        textInputField.setSingleLine(false);
        // Five lines is only the starting height; onGlobalLayout later sets min and max lines from
        // the space left by the keyboard.
        textInputField.setLines(5);

        // Puts the cursor after the loaded text so typing continues it.
        textInputField.setSelection(textInputField.getText().length());

        updateLayoutListener(true);

        // The measuring paint copies the field's typeface and size so its line height matches one
        // row of the field.
        textMeasure = new StaticTextLayout();
        TextPaint paint = textMeasure.paint;
        paint.setTypeface(textInputField.getTypeface());
        paint.setTextSize(textInputField.getTextSize());
    }

    /**
     * Returns 300, matching the duration of the slide-out started here. On cancel,
     * setSelectedLayer(null) runs and no text is written. On confirm, the trimmed text is
     * stored, even when empty.
     */
    @Override
    public int onBeforeDetach(View panelView, boolean canceled) {
        super.onBeforeDetach(panelView, canceled);

        // On cancel the selection is cleared here, and the !canceled guard below skips all
        // writing.
        if (canceled) {
            layerListSettings.setSelectedLayer(null);
        }
        // Animation
        if (rootView != null) {
            // Starts from rootView's current offset, so a show animation still running doesn't
            // make the panel jump before it slides down.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(rootView, "translationY", rootView.getTranslationY(), rootView.getMeasuredHeight())
            );
            animatorSet.addListener(new LayerTypeAnimatorListener(panelView));
            animatorSet.setDuration(300L);
            animatorSet.start();
        }

        // The listener goes before the keyboard is hidden, so the layout pass caused by the
        // closing keyboard starts no new onGlobalLayout animation.
        updateLayoutListener(false);
        setSoftInputVisible(false);

        if (!canceled && textInputField != null) {
            // Leading and trailing whitespace is dropped: "  hi \n" is stored as "hi".
            String text = textInputField.getText().toString().trim();
            LayerListSettings.LayerSettings selectedLayerSettings = layerListSettings.e1;
            final TextLayerSettings selectedTextLayerSettings =
                    (selectedLayerSettings instanceof TextLayerSettings) ? (TextLayerSettings) selectedLayerSettings : null;


            // Get the last state
            UiStateText textState = getStateHandler().getSettingsModel(UiStateText.class);

            // Update the state and set the result
            {

                AssetConfig assetConfig = this.assetConfig;

                // Each unset attribute in UiStateText is filled from its config and written back,
                // so later layers reuse the same defaults.
                if (textState.fontId == null) {
                    textState.fontId = textState.getConfig().getDefaultFont();
                }
                Font selectedFont = assetConfig.getAsset(Font.class, textState.fontId);
                if (textState.color == null) {
                    textState.color = textState.getConfig().getTextColor();
                }
                int selectedTextColor = textState.color;

                if (textState.backgroundColor == null) {
                    textState.backgroundColor = textState.getConfig().getTextBackgroundColor();
                }
                int textBackgroundColor = textState.backgroundColor;

                if (textState.alignment == null) {
                    UiConfigText textConfig = textState.getConfig();
                    Paint.Align textAlign = textConfig.textAlign;
                    // When the config has no alignment either, CENTER is used and also saved into
                    // the config.
                    if (textAlign == null) {
                        textAlign = Paint.Align.CENTER;
                        textConfig.textAlign = textAlign;
                    }
                    textState.alignment = textAlign;
                }
                Paint.Align textAlign = textState.alignment;

                // Editing an existing layer changes only its text; the font, colors and alignment
                // gathered above are used only for a new layer. CONFIG is dispatched so the layer
                // reacts to the new text.
                if (hasTextLayer && textModel != null) {
                    textModel.text = text;
                    if (selectedTextLayerSettings != null) {
                        selectedTextLayerSettings.dispatchEvent(TextLayerSettings.b.CONFIG);
                    }
                } else {
                    // The new layer is added and then selected, so it becomes the e1 entry read on
                    // the next attach.
                    textModel = new TextConfig(text, textAlign, selectedFont, selectedTextColor, textBackgroundColor);
                    LayerListSettings layerSettings = layerListSettings;
                    TextLayerSettings newTextLayerSettings = new TextLayerSettings(textModel);
                    layerSettings.addLayer(newTextLayerSettings);
                    layerSettings.setSelectedLayer(newTextLayerSettings);
                }

            }

        }
        return 300;
    }

    @Override
    public void onDetached() {
        // Resets the action bar even if onBeforeDetach didn't, cancelling any layout slide that
        // could move it again.
        View panelView = this.panelView == null ? null : this.panelView.getRootView();
        View brivatixActionBar = panelView == null ? null : panelView.findViewById(ViewIds.brivatixActionBar);
        if (brivatixActionBar != null) {
            if (layoutAnimator != null) {
                layoutAnimator.cancel();
            }
            brivatixActionBar.setTranslationY(0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        UiStateMenu uiState = getStateHandler().getSettingsModel(UiStateMenu.class);
        uiState.notifyAcceptOrCancelClicked(false);
        return true;
    }


    // Moves the input field and the action bar out of the area covered by the soft keyboard.
    @Override
    public void onGlobalLayout() {
        if (panelView != null) {
            // The pooled Rect is recycled once the sizes are read; nothing uses it after that.
            Rect rect = RectPool.obtain();
            panelView.getWindowVisibleDisplayFrame(rect);
            View root = panelView.getRootView();
            View brivatixActionBar = root.findViewById(ViewIds.brivatixActionBar);
            int[] rootPos = new int[2];
            panelView.getLocationInWindow(rootPos);
            // When the panel's window y lies above the visible frame, rect.top is added so that y
            // is measured the same way as rect.bottom.
            rootPos[1] = rootPos[1] < rect.top ? rootPos[1] + rect.top : rootPos[1];
            // Height of the root hidden below the visible frame. Root 2000 px, panel at y 0 and
            // rect.bottom 1200 give an overlap of 800.
            int overlap = root.getMeasuredHeight() - (rect.bottom - rootPos[1]);

            AnimatorSet animatorSet = new AnimatorSet();

            if (textInputField != null && brivatixActionBar != null) {
                int[] actionBarLoc = new int[2];
                brivatixActionBar.getLocationInWindow(actionBarLoc);
                // Clamped to 0 so a negative y can't make the cap below negative.
                actionBarLoc[1] = actionBarLoc[1] < 0 ? 0 : actionBarLoc[1];

                // The action bar rises by the overlap but never further than its own y: with
                // overlap 800 and the bar at y 1800 it moves up 800; at y 500 it moves up 500.
                int actionBarOverlap = overlap > actionBarLoc[1] ? actionBarLoc[1] : overlap;
                // The input field rises by only half the overlap, with integer division: an
                // overlap of 801 moves it up 400.
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(textInputField, "translationY", textInputField.getTranslationY(), -overlap / 2),
                        ObjectAnimator.ofFloat(brivatixActionBar, "translationY", brivatixActionBar.getTranslationY(), -actionBarOverlap)
                );
                // Visible height minus the action bar, in whole lines: (1200 - 150) / 50 gives 21.
                int maxLines = (int) ((rect.height() - brivatixActionBar.getHeight()) / textMeasure.getLineHeight());
                // The lines are set only when the count changes, because setting them triggers
                // another layout pass and so another call here.
                if (maxLines != textInputField.getMaxLines()) {
                    textInputField.setMinLines(maxLines);
                    textInputField.setMaxLines(maxLines);
                }
            }

            RectPool.recycle(rect);

            animatorSet.start();

            // Kept so updateLayoutListener and onDetached can cancel it.
            layoutAnimator = animatorSet;
        }
    }


}
