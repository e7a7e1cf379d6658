/*
 * Panel for cropping and orienting the image: an angle slider from -45 to 45 for fine rotation, a
 * horizontal flip button, a counter-clockwise rotate button and a list of aspect ratio items, all
 * writing into the shared TransformSettings. onAttached activates those settings, binds whichever
 * views the layout holds, and fills the list from uiConfigAspect.e1 with labels resolved against
 * the AspectRatio pack; onBeforeDetach deactivates them. While horizontalFlip is set, slider
 * values are negated and the rotate steps run the other way, since flipping mirrors the direction
 * of rotation. updateOptionList and updateAngleSlider re-read the settings into the views and do
 * nothing while those views are unbound.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import editor.sdk.android.core.backend.model.config.AspectConfig;
import editor.sdk.core.backend.engine.model.asset.AspectRatio;
import app.model.geometry.RelativeRect;
import app.state.events.StateHandler;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import app.editor.colors.CropItem;
import app.editor.colors.LabeledItem;
import app.editor.colors.SelectableItems;
import app.ui.res.DrawableResources;
import app.ui.res.IdResources;
import app.ui.res.LayoutResources;
import app.image.transform.LayerTypeAnimatorListener;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import ly.img.android.pesdk.ui.widgets.AdjustSlider;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

public class TransformToolPanel extends AbstractToolPanel implements OptionPanel.OnItemClickListener, View.OnClickListener, AdjustSlider.a_2 {
    public static final int layoutResourceId = LayoutResources.brivatix_panel_tool_transform;
    /**
     * These views are null when the layout lacks them, so every use checks first.
     */
    public AdjustSlider angleSlider;
    public HorizontalListView optionList;
    public OptionPanel optionAdapter;
    public ImageSourceView flipButton;
    public ImageSourceView rotateButton;
    public AssetConfig assetConfig;
    public UiConfigAspect uiConfigAspect;
    public TransformSettings transformSettings;

    @Keep
    public TransformToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
        uiConfigAspect = stateHandler.getSettingsModel(UiConfigAspect.class);
        transformSettings = stateHandler.getSettingsModel(TransformSettings.class);
    }

    /**
     * Selects the list item whose id matches the current aspect ratio. When the match is a
     * SelectableItems, the id is also selected inside it and that item is redrawn. The list
     * scrolls so the selection sits two places from the start: position 5 scrolls to 3, while
     * positions 0 to 2 scroll to 0.
     */
    public void refreshOptionList() {
        AspectConfig cropRectConfig = transformSettings.getAspectRatio();
        CropItem selectedItem = uiConfigAspect.e1.findById(cropRectConfig.identifier);
        if (selectedItem instanceof SelectableItems) {
            ((SelectableItems) selectedItem).selectIdentifier(cropRectConfig.identifier);
            optionAdapter.invalidateItem(selectedItem);
        }
        optionAdapter.setSelection(selectedItem);
        optionList.scrollToPosition(Math.max(optionAdapter.getSelectedPosition() - 2, 0));
    }

    public void updateSliderValue() {
        // Mirrors method a: with a flip and fineRotation 10, the slider shows -10.
        if (transformSettings.horizontalFlip) {
            angleSlider.setValue(-transformSettings.fineRotation);
        } else {
            angleSlider.setValue(transformSettings.fineRotation);
        }
    }

    /**
     * The aspect changed (TransformToolPresenter): the list shows the new selection.
     */
    public void updateOptionList() {
        if (optionAdapter != null && optionList != null) {
            refreshOptionList();
        }
    }

    /**
     * The flip or the angle changed (TransformToolPresenter): the slider shows the angle again.
     */
    public void updateAngleSlider() {
        if (angleSlider != null) {
            updateSliderValue();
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
                ObjectAnimator.ofFloat(panelView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.getHeight(), 0)
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(panelView));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[] {
                TransformSettings.class,
        };
    }

    @Override
    public int getLayoutResource() {
        return layoutResourceId;
    }

    @Override
    public void onAttached(final Context context, View panelView) {
        super.onAttached(context, panelView);
        // Paired with setActive(false, true) in onBeforeDetach.
        transformSettings.setActive(true, true);

        angleSlider = panelView.findViewById(IdResources.slider);
        optionList = panelView.findViewById(IdResources.optionList);
        flipButton = panelView.findViewById(IdResources.buttonHorizontalFlip);
        rotateButton = panelView.findViewById(IdResources.buttonRotateCCW);

        if (flipButton != null) {
            flipButton.setImageSource(ImageSource.create(DrawableResources.brivatix_icon_horizontal_flip_transform));
            flipButton.setOnClickListener(this);
        }
        if (rotateButton != null) {
            rotateButton.setImageSource(ImageSource.create(DrawableResources.brivatix_icon_rotate));
            rotateButton.setOnClickListener(this);
        }

        if (angleSlider != null) {
            angleSlider.setMin(-45);
            angleSlider.setMax(45);
            // The value is set before the listener is attached, so setting it can't call back into
            // method a.
            updateSliderValue();
            angleSlider.setChangeListener(this);
        }

        if (optionList != null) {
            optionAdapter = new OptionPanel();
            // Labels are resolved before setData so the list is filled with items that already
            // have them.
            for (CropItem item : uiConfigAspect.e1) {
                item.resolveLabel(assetConfig.getOrCreatePack(AspectRatio.class));
            }
            optionAdapter.setData(uiConfigAspect.e1, true);
            optionAdapter.setSelection(uiConfigAspect.e1.findById(transformSettings.getAspectRatio().identifier));
            optionAdapter.listener = this;
            optionList.setAdapter(optionAdapter);
        }

        if (angleSlider != null) {
            // Passes the slider's y on screen to updateStageOverlapping.
            final int[] locations = new int[2];
            angleSlider.getLocationOnScreen(locations);
            updateStageOverlapping(locations[1]);
        }
    }

    @Override
    public int onBeforeDetach(View panelView, boolean canceled) {
        // Deactivates the settings before the base class handles the detach, and returns whatever
        // the base class returns.
        transformSettings.setActive(false, true);

        return super.onBeforeDetach(panelView, canceled);
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.buttonRotateCCW) {
            // Rotate counter-clockwise; a flipped image turns the other way.
            int rotation = 0;
            int coarseRotation1 = transformSettings.coarseRotation;
            if (transformSettings.horizontalFlip) {
                switch (coarseRotation1) {
                    case 0:
                        rotation = 90;
                        break;
                    case 90:
                        rotation = 180;
                        break;
                    case 180:
                        rotation = 270;
                        break;
                    case 270:
                        rotation = 0;
                        break;
                }
            } else {
                switch (coarseRotation1) {
                    case 0:
                        rotation = 270;
                        break;
                    case 90:
                        rotation = 0;
                        break;
                    case 180:
                        rotation = 90;
                        break;
                    case 270:
                        rotation = 180;
                        break;
                }
            }
            transformSettings.setCoarseRotation(rotation);
        } else if (v.getId() == IdResources.buttonHorizontalFlip) {
            transformSettings.setHorizontalFlip(!transformSettings.horizontalFlip);
        }
    }

    @Override
    public void onItemClick(PanelItem item) {
        // Every item is cast to LabeledItem. resolve gives null for an item that has no ratio, and
        // then only the reset key below changes anything.
        AspectRatio aspectRatio;
        aspectRatio = ((LabeledItem) item).resolve(
                assetConfig.getOrCreatePack(AspectRatio.class)
        );

        if (aspectRatio != null) {
            transformSettings.setAspectRatio(aspectRatio);
        } else {
            if ("brivatix_crop_reset".equals(((LabeledItem) item).getItemKey())) {
                TransformSettings stateModel = transformSettings;
                // Reset: no rotation, no flip, coarse rotation 0, aspect cleared with value -1 and
                // unlocked, and a crop rect covering the full image from 0,0 to 1,1. These fields
                // are assigned directly, so ASPECT and CROP_RECT are dispatched afterward to
                // report the change.
                stateModel.setRotation(0.0F);
                stateModel.setHorizontalFlip(false);
                stateModel.setCoarseRotation(0);
                stateModel.aspectRatio = null;
                stateModel.aspectRatioValue = -1.0;
                stateModel.aspectLocked = false;
                stateModel.cropRect = new RelativeRect(0.0, 0.0, 1.0, 1.0, 1.0);
                stateModel.dispatchEvent(TransformSettings.b.ASPECT);
                stateModel.dispatchEvent(TransformSettings.b.CROP_RECT);
            }
        }
    }

    @Override
    public void a(AdjustSlider adjustSlider, float value, boolean started) {
        // When flipped, the negated slider value goes through setFineRotation. Otherwise m1 is
        // written directly, and both ROTATION and ORIENTATION_OFFSET are flagged.
        if (transformSettings.horizontalFlip) {
            transformSettings.setFineRotation(-value);
        } else {
            transformSettings.fineRotation = value;
            transformSettings.dispatchEvent(TransformSettings.b.ROTATION);
            transformSettings.dispatchEvent(TransformSettings.b.ORIENTATION_OFFSET);
        }
    }

}
