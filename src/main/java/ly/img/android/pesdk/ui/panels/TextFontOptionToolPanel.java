/*
 * A font picker panel that shows the same choice in two OptionPanel lists: a horizontal one and a
 * vertical big-item one inside an expandable view. onAttached fills both lists from UiConfigText.
 * When a TextLayerSettings is selected, it preselects that layer's font in both lists and sets
 * Font.currentFont. A click in either list calls onItemClick, which collapses the expand view,
 * brings both selections in line, stores the font id in UiStateText and applies the resolved font
 * to a selected text layer.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.VerticalListView;

import editor.sdk.core.backend.engine.model.asset.Font;
import app.state.events.StateHandler;
import app.ui.panel.list.PanelItem;
import app.ui.panel.list.OptionPanel;
import app.ui.resources2.LayoutIds;
import app.ui.resources2.ViewIds;
import app.image.transform.LayerTypeAnimatorListener;
import app.editor.colors.LabeledItem;
import app.editor.colors.FontItem;

public class TextFontOptionToolPanel extends AbstractToolPanel implements OptionPanel.OnItemClickListener {
    public static final int LAYOUT_RES = LayoutIds.brivatix_panel_tool_font;
    public OptionPanel optionPanel;
    public UiStateText uiStateText;
    public UiConfigText uiConfig;
    public HorizontalListView optionList;

    public OptionPanel bigFontPanel;
    public VerticalListView bigFontList;
    public AssetConfig assetConfig;
    public DraggableExpandView expandView;
    public LayerListSettings layerListSettings;

    @Keep
    public TextFontOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        this.uiStateText = stateHandler.getState(UiStateText.class);
        this.assetConfig = stateHandler.getState(AssetConfig.class);
        this.uiConfig = stateHandler.getState(UiConfigText.class);
        this.layerListSettings = stateHandler.getState(LayerListSettings.class);
    }

    /**
     * Fades the whole content while sliding it down by the option list's height rather than the
     * content's.
     */
    @Override
    public Animator createExitAnimator(View contentView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(contentView, "translationY", 0f, optionList.getHeight()));
        animatorSet.addListener(new LayerTypeAnimatorListener(contentView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    /**
     * Only the two lists animate; the big list fades in but does not slide.
     */
    @Override
    public Animator createShowAnimator(View contentView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(bigFontList, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0f));
        animatorSet.addListener(new LayerTypeAnimatorListener(optionList, bigFontList));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    public int getHistoryLevel() {
        return 2;
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT_RES;
    }


    @Override
    public void onAttached(Context context, View contentView) {
        super.onAttached(context, contentView);
        optionList = contentView.findViewById(ViewIds.optionList);
        expandView = contentView.findViewById(ViewIds.expandView);
        bigFontList = contentView.findViewById(ViewIds.bigFontList);

        // Opens expanded; onBeforeDetach and every item click collapse it.
        expandView.setExpanded(true);

        LayerListSettings.LayerSettings layer = layerListSettings.e1;

        TextLayerSettings textLayerSettings;

        // Preselection happens only for a selected TextLayerSettings; any other selection, or
        // none, leaves both lists without a selection here.
        if (layer instanceof TextLayerSettings) {
            textLayerSettings = (TextLayerSettings) layer;
        } else {
            textLayerSettings = null;
        }

        bigFontPanel = new OptionPanel();
        optionPanel = new OptionPanel();
        optionPanel.setItems(uiConfig.fontList, true);
        bigFontPanel.setItems(uiConfig.textFonts, true);

        if (textLayerSettings != null) {
            // Each list looks up the identifier in its own source, fontList or textFonts, so each
            // selects its own matching item.
            optionPanel.selectItem(uiConfig.fontList.findFont(textLayerSettings.textConfig.font.identifier));
            bigFontPanel.selectItem(uiConfig.textFonts.findFont(textLayerSettings.textConfig.font.identifier));

            Font.currentFont = textLayerSettings.textConfig.font.identifier;
        }

        // Both panels share this listener, so a click in either list updates both selections.
        optionPanel.onItemClickListener = this;
        bigFontPanel.onItemClickListener = this;
        optionPanel.bigList = false;
        bigFontPanel.bigList = true;

        optionList.setAdapter(optionPanel);
        bigFontList.setAdapter(bigFontPanel);
    }

    @Override
    public int onBeforeDetach(View contentView, boolean forExit) {
        // Keeps the base class's exit duration and only adds collapsing the expand view.
        int exitDuration = super.onBeforeDetach(contentView, forExit);

        expandView.setExpanded(false);
        return exitDuration;
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onItemClick(PanelItem item) {
        LabeledItem fontItem = (FontItem) item;
        expandView.setExpanded(false);
        optionPanel.selectItem(fontItem);
        bigFontPanel.selectItem(fontItem);
        optionList.scrollToNext(fontItem);
        // The font id is stored in UiStateText even when no text layer is selected.
        uiStateText.fontId = fontItem.itemKey;

        LayerListSettings.LayerSettings layer = layerListSettings.e1;

        TextLayerSettings textLayerSettings = null;
        if (layer instanceof TextLayerSettings) {
            textLayerSettings = (TextLayerSettings) layer;
        }

        if (textLayerSettings != null) {
            // The item is resolved against the Font pack from AssetConfig, and the change to the
            // layer is announced only through the CONFIG event dispatched afterwards.
            textLayerSettings.textConfig.font = fontItem.resolve(assetConfig.getOrCreatePack(Font.class));
            textLayerSettings.dispatchEvent(TextLayerSettings.b.CONFIG);
        }
    }
}
