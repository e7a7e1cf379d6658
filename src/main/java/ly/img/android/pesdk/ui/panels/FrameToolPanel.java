/*
 * Frame picker panel: it shows the frames configured for the editor, filtered to those that suit
 * the image's aspect ratio, and applies the tapped frame to the frame settings. The constructor
 * looks up the frame asset pack. onAttached moves a FilteredItemList onto the configured frame
 * items, installs the aspect-ratio filter, and gives the filtered list to an OptionListAdapter
 * with the current frame preselected. applyTransformSettings takes a new aspect ratio and
 * re-applies the same filter. Clicks go to onItemClick, and onDetach turns the frame settings off
 * if the none frame is still chosen.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

import editor.sdk.core.backend.assets.AssetPack;
import editor.sdk.core.backend.engine.model.asset.AspectRatio;
import editor.sdk.core.backend.engine.model.config.FrameConfig;
import app.state.events.StateHandler;
import lib.photo.editor.engine.ui.adapter.ListItem;
import lib.photo.editor.engine.ui.adapter.OptionListAdapter;
import com.evterex.R;
import lib.photo.editor.engine.ui.model.item.FrameOption;
import ui.widget.FilteredItemList;
import app.image.transform.BaseItemList;
import app.image.transform.LayerTypeAnimatorListener;

/**
 * This is a panel to change the frames
 */
public class FrameToolPanel extends AbstractToolPanel implements OptionListAdapter.OnOptionSelectedListener {
    public static final int LAYOUT_RESOURCE = R.layout.brivatix_panel_tool_frame;
    public FrameSettings frameSettings;
    /**
     * True when a frame other than brivatix_frame_none was active at attach time.
     */
    public boolean hasNoneSelected = false;
    public HorizontalListView optionList;
    /**
     * The view over the configured frames; it holds only the items that itemFilter accepts after
     * refilter.
     */
    public FilteredItemList<FrameOption> assetFilterList = new FilteredItemList<>();
    /**
     * The frame asset pack that each FrameOption resolves against to get its FrameConfig.
     */
    public AssetPack<FrameConfig> assetFilter;
    public AssetConfig assetConfig;
    /**
     * The aspect ratio the filter tests against. Both filter lambdas read this field whenever they
     * run, so changing it takes effect on the next refilter.
     */
    public AspectRatio transformSettings;

    /**
     * Default Constructor
     *
     * @param stateHandler {@link StateHandler}
     */
    @Keep
    public FrameToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        frameSettings = getStateHandler().getSettings(FrameSettings.class);

        assetConfig = getStateHandler().getSettings(AssetConfig.class);
        // The pack is fetched once here and reused by both filter lambdas.
        assetFilter = assetConfig.getOrCreatePack(FrameConfig.class);
    }

    public void applyTransformSettings(TransformSettings settingsModel) {
        transformSettings = settingsModel.getAspectRatio();
        // Only offer frames that fit the current aspect ratio.
        assetFilterList.itemFilter = (item) -> {
            FrameConfig frame = item.resolve(assetFilter);
            return frame.isNone() || frame.isLocked() || frame.fitsAspectRatio(transformSettings)
                    || frame.aspectRatio == null || frame.aspectRatio.isFreeAspect();
        };
        // refilter applies the new filter to the current source items right away.
        assetFilterList.refilter();
    }

    @Override
    public Animator createExitAnimator(View view) {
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
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1),
                ObjectAnimator.ofFloat(view, "translationY", optionList.getHeight(), 0)
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(view));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{FrameSettings.class};
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT_RESOURCE;
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        optionList = view.findViewById(R.id.optionList);

        TransformSettings transformSettingsModel = getStateHandler().getSettings(TransformSettings.class);
        transformSettings = transformSettingsModel.getAspectRatio();

        UiConfigFrame configFrame = getStateHandler().getSettings(UiConfigFrame.class);
        BaseItemList<FrameOption> frameItems = configFrame.frameItems;
        BaseItemList<FrameOption> source = assetFilterList.sourceItems;
        // Move the filter list over to the configured frame items.
        if (source != frameItems) {
            source.callbacks.remove(assetFilterList);
            assetFilterList.sourceItems = frameItems;
            frameItems.callbacks.add(assetFilterList);
        }

        // This filter is the same as the one in applyTransformSettings. It is installed on every
        // attach, so the list reflects the aspect ratio read just above.
        assetFilterList.itemFilter = (item) -> {
            FrameConfig frame = item.resolve(assetFilter);
            return frame.isNone() || frame.isLocked() || frame.fitsAspectRatio(transformSettings)
                    || frame.aspectRatio == null || frame.aspectRatio.isFreeAspect();
        };
        assetFilterList.refilter();

        OptionListAdapter optionAdapter = new OptionListAdapter();
        optionAdapter.setOptions(assetFilterList, true);
        // Preselects the entry whose id matches the current frame's identifier.
        optionAdapter.setSelectedOption(assetFilterList.findById(frameSettings.frame.identifier));
        optionAdapter.optionSelectedListener = this;

        if (optionList != null) {
            optionList.setAdapter(optionAdapter);
        }

        // Read only at attach, so the value stays fixed for every click until the panel is
        // attached again.
        hasNoneSelected = !"brivatix_frame_none".equals(frameSettings.frame.identifier);
    }

    @Override
    public int onBeforeDetach(View view, boolean immediately) {
        return super.onBeforeDetach(view, immediately);
    }

    @Override
    public void onDetach() {
        // Turns the frame settings off only when the none frame is still selected; a real frame
        // stays active.
        if ("brivatix_frame_none".equals(frameSettings.frame.identifier)) {
            frameSettings.setActive(false, true);
        }
    }

    @Override
    public void onItemClick(ListItem item) {
        // Resolves the tapped option against the frame pack and installs its config.
        FrameConfig frameConfig = ((FrameOption) item).resolve(assetConfig.getOrCreatePack(FrameConfig.class));
        frameSettings.setFrameConfig(frameConfig);
        // If the panel opened with the none frame, every pick also resets the scale to that
        // frame's default. If a real frame was already set, the user's current scale is kept.
        if (!hasNoneSelected) {
            frameSettings.setFrameScale(frameConfig.defaultScale);
        }
    }

    @Override
    public int getHistoryLevel() {
        // The history level this panel passes to the history checks.
        return 2;
    }

    @Override
    public void onDetached() {

    }
}
