/*
 * Base for panels that pick a color from a horizontal palette, a color picker that slides up from
 * below, or a pipette item whose sampling state lives in ColorPipetteState. Subclasses supply the
 * palette and read and write the color through getColorList, getColor and setColor. onAttached
 * must run first, because it reads the starting color, finds the views and marks the matching
 * palette entry. List clicks, picker changes and pipette samples all go through setColor and
 * update currentColor, and onBeforeDetach writes currentColor back once more and stops sampling.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;

import app.state.events.StateHandler;
import app.image.transform.LayerTypeAnimatorListener;
import app.ui.brush.LayoutIds;
import app.ui.brush.ViewIds;
import app.ui.panel.list.OptionPanel;
import app.editor.colors.ColorItem;
import app.editor.colors.ColorPipetteItem;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.colorpicker.ColorPickerView;

@Keep
public abstract class ColorOptionToolPanel extends AbstractToolPanel
        implements OptionPanel.ItemClickListener<ColorItem>, ColorPickerView.ColorPickerListener {

    public static final int LAYOUT = LayoutIds.brivatix_panel_tool_color;
    public HorizontalListView listView;
    public OptionPanel listAdapter;
    /**
     * Holds the last clicked item. onItemClick compares against it to detect a second click on the
     * same entry.
     */
    public ColorItem currentColorConfig = null;
    /**
     * Holds the picker's open state separately from the view's visibility. toggleColorPicker flips
     * it before animating, and onItemClick reads it to decide whether the pipette should sample.
     */
    public boolean colorPickerIsVisible = false;
    public ColorPickerView colorPicker;
    /**
     * Holds the panel's working color. It starts from getColor on attach and is written back
     * through setColor on detach.
     */
    public int currentColor = 0;
    public ColorPipetteState colorPipetteState;

    @Keep
    public ColorOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        colorPipetteState = getStateHandler().getStateModel(ColorPipetteState.class);

    }

    @Override
    public int getLayoutResource() {
        return LAYOUT;
    }

    public abstract ArrayList<ColorItem> getColorList();

    public abstract int getColor();

    public abstract void setColor(int color);

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        currentColor = getColor();

        listView = view.findViewById(ViewIds.optionList);
        colorPicker = view.findViewById(ViewIds.colorPicker);

        if (colorPicker != null) {
            // The picker is pushed down by its own height and hidden, so the first toggle can
            // slide it up from there.
            colorPicker.setTranslationY(colorPicker.getHeight());
            colorPicker.setVisibility(View.GONE);
            colorPicker.setListener(this);
        }

        if (listView != null) {
            listAdapter = new OptionPanel();
            listAdapter.setItems(getColorList(), true);
            listAdapter.itemClickListener = this;
            listView.setAdapter(listAdapter);

            setSelection();
        }

    }

    /**
     * Marks the first palette entry whose value equals currentColor. Pipette items are skipped
     * even when their value matches. If nothing matches, null is passed to selectItem.
     */
    private void setSelection() {
        boolean found = false;
        for (ColorItem colorItem : getColorList()) {
            if (colorItem.getColor().getValue() == currentColor &&
                    !(colorItem instanceof ColorPipetteItem)) {
                found = true;
                listAdapter.selectItem(colorItem);
                break;
            }
        }
        if (!found) {
            listAdapter.selectItem(null);
        }
    }


    @Override
    public int onBeforeDetach(View view, boolean hasSavedState) {
        // Commits currentColor again, so the color last chosen here is the one set when the panel
        // closes. Pipette sampling is then switched off.
        setColor(currentColor);
        colorPipetteState.setSampling(false);
        return super.onBeforeDetach(view, hasSavedState);
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onItemClick(ColorItem item) {
        // A repeat click on the current item opens or closes the picker. The item's color is still
        // applied again below.
        if (item.equals(currentColorConfig)) {
            toggleColorPicker();
        }

        currentColorConfig = item;

        currentColor = item.getColor().getValue();
        setColor(currentColor);
        colorPicker.setSelectedColor(currentColor);

        listView.scrollToNext(item);

        if (item instanceof ColorPipetteItem && !colorPickerIsVisible) {
            ColorPipetteItem colorPipetteItem = (ColorPipetteItem) item;
            // A pipette item with a positive pick point on both axes restores that point and
            // raises needsInit. If either coordinate is 0, the stored point is not reused.
            // Sampling starts only while the picker is closed, and any other item, or an open
            // picker, stops it.
            if (colorPipetteItem.pickX > 0 && colorPipetteItem.pickY > 0) {
                colorPipetteState.setPosition(colorPipetteItem.pickX, colorPipetteItem.pickY);
                colorPipetteState.needsInit.set(true);
            }
            colorPipetteState.setSampling(true);
        } else {
            colorPipetteState.setSampling(false);
        }
    }

    @Override
    public void onColorPickerSelection(int color) {
        setColor(color);
        currentColor = color;
    }

    /**
     * Applies the pipette's selectedColor only while sampling is on, so calls made after sampling
     * stops leave the color unchanged.
     */
    public void setPipetteColor() {
        if (colorPipetteState.isSampling()) {
            setColor(colorPipetteState.selectedColor);
            currentColor = colorPipetteState.selectedColor;
        }
    }

    @Override
    public Animator createExitAnimator(final View layoutView) {

        // Fades the layout out and slides it down by the option list's height over 300 ms.
        // createShowAnimator plays the same motion in reverse.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(layoutView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(layoutView, "translationY", 0, listView.getHeight())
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
                ObjectAnimator.ofFloat(layoutView, "translationY", listView.getHeight(), 0)
        );

        animatorSet.addListener(new LayerTypeAnimatorListener(layoutView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    private void toggleColorPicker() {

        // The flag flips first, so each branch below handles the new state. Opening the picker
        // pauses pipette sampling and closing it resumes sampling, but only when the current item
        // is a pipette.
        colorPickerIsVisible = !colorPickerIsVisible;
        AnimatorSet animatorSet = new AnimatorSet();

        if (colorPickerIsVisible) {
            if (currentColorConfig instanceof ColorPipetteItem) {
                colorPipetteState.setSampling(false);
            }
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(colorPicker, "translationY", colorPicker.getTranslationY(), 0)
            );
        } else {
            if (currentColorConfig instanceof ColorPipetteItem) {
                colorPipetteState.setSampling(true);
            }
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(colorPicker, "translationY", colorPicker.getTranslationY(), colorPicker.getHeight())
            );
            // The view is set to GONE only after the slide-down ends, because the VISIBLE call
            // below runs in both branches so that the slide is drawn.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    colorPicker.setVisibility(View.GONE);
                }
            });
        }
        colorPicker.setVisibility(View.VISIBLE);

        animatorSet.setDuration(300);
        animatorSet.start();
    }

}
