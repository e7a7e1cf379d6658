/*
 * Builds and drives the text options panel. On attach it fills two horizontal lists: per-layer
 * options (font, colors, alignment, flips) and quick actions (add, delete, bring to front,
 * straighten, undo, redo). Clicks from both lists arrive in onItemClick. Each action works on the
 * text layer that LayerListSettings holds in e1, as found by getTextLayerSettings, and most edits
 * end with saveLocalState so they enter the LayerListSettings history. The color and alignment
 * items keep their own copies of the layer's values, which updateColors and refresh copy back
 * before invalidating the items. stateChangedEditor toggles undo and redo, and only once
 * onAttached has built quickItems.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

import editor.sdk.core.backend.engine.model.asset.Font;
import editor.sdk.core.engine.backend.model.config.TextConfig;
import app.state.events.StateHandler;
import com.evterex.R;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import app.editor.colors.QuickBitmapItem;
import app.editor.colors.SpaceItem;
import app.editor.colors.ValueItem;
import app.image.transform.BaseItemList;
import app.image.transform.LayerTypeAnimatorListener;
import sdk.photo.editor.core.utils.TintedBitmapSource;

/**
 * Acts as the click listener for both of its OptionPanel adapters, so every item click is routed
 * to onItemClick.
 */
public class TextOptionToolPanel extends AbstractToolPanel implements OptionPanel.Listener {
  public static final int LAYOUT_RESOURCE = R.layout.brivatix_panel_tool_text_option;
  public HorizontalListView optionList;
  public ColorOption foregroundColorOption;
  public ColorOption backgroundColorOption;
  public OptionPanel optionAdapter;
  /**
   * Seeded from UiConfigText in the constructor, then overwritten in onAttached from the current
   * text layer when one exists.
   */
  public int textColor;
  public int textBackgroundColor;
  public Font font;
  public Paint.Align alignment;
  public AlignOption alignOption;
  public HorizontalListView quickOptionList;
  public OptionPanel quickAdapter;
  public ArrayList<ValueItem> quickItems;
  /**
   * These initializers run right after super(stateHandler) returns and before the constructor
   * body, so uiConfigText is already set when the body reads its colors.
   */
  public LayerListSettings layerListSettings = getStateHandler().get(LayerListSettings.class);
  public UiConfigText uiConfigText = getStateHandler().get(UiConfigText.class);
  public UiStateText uiStateText = getStateHandler().get(UiStateText.class);

  /**
   * Instantiates a new Text option tool panel.
   */
  @Keep
  public TextOptionToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    textColor = uiConfigText.getTextColor();
    textBackgroundColor = uiConfigText.getTextBackgroundColor();
  }

  /**
   * Does nothing until onAttached has filled quickItems. Each QuickBitmapItem is enabled only when
   * it is the redo item and one redo step exists, or the undo item and one undo step exists; a
   * bitmap item with any other value would be disabled.
   */
  public void stateChangedEditor(HistoryState historyState) {
    if (quickItems != null) {
      for (ValueItem valueItem : quickItems) {
        if (valueItem instanceof QuickBitmapItem) {
          QuickBitmapItem quickBitmapItem = (QuickBitmapItem) valueItem;
          quickBitmapItem.enabled =
              (quickBitmapItem.value == TextOptionItem.BTNTP_REDO && historyState.canRedo(1)) ||
                  (quickBitmapItem.value == TextOptionItem.BTNTP_UNDO && historyState.canUndo(1));
          quickAdapter.invalidateItem(quickBitmapItem);
        }
      }
    }
  }

  /**
   * The name TextToolPresenter uses for the panel's view while attached.
   */
  public ViewGroup X0;

  /**
   * Refreshes the list items first, then records a history step only when the panel is attached
   * and a text layer is current.
   */
  public void updateColorsAndSaveLocalState() {
    updateColors();
    // The text's colour, background or alignment changed: a step of the options' history, as a
    // sticker's colour is.
    if (isAttached() && getTextLayerSettings() != null) {
      saveLocalState();
    }
  }

  public UiStateMenu getMenuState() {
    return getStateHandler().get(UiStateMenu.class);
  }

  /**
   * Copies the layer's color, background color and alignment into the three option items and
   * invalidates each so its icon redraws. With no text layer current nothing changes; each item
   * may still be null before onAttached.
   */
  public void updateColors() {
    TextLayerSettings layerSettings = getTextLayerSettings();
    if (layerSettings != null) {
      TextConfig textConfig = layerSettings.textConfig;

      ColorOption color = foregroundColorOption;
      if (color != null) {
        color.color = textConfig.color;
        optionAdapter.invalidateItem(color);
      }
      color = backgroundColorOption;
      if (color != null) {
        color.color = textConfig.backgroundColor;
        optionAdapter.invalidateItem(color);
      }
      AlignOption alignOption = this.alignOption;
      if (alignOption != null) {
        alignOption.alignment = textConfig.align;
        optionAdapter.invalidateItem(alignOption);
      }
    }
  }

  @Override
  public Animator createExitAnimator(View view) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
        ObjectAnimator.ofFloat(view, "translationY", 0f, optionList.getHeight())
    );
    animatorSet.addListener(new LayerTypeAnimatorListener(view));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  public Animator createShowAnimator(View view) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(optionList, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(quickOptionList, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0f),
        ObjectAnimator.ofFloat(quickOptionList, "translationY", quickOptionList.getHeight(), 0f)
    );
    animatorSet.addListener(new LayerTypeAnimatorListener(optionList, quickOptionList));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  public int getLayoutResource() {
    return LAYOUT_RESOURCE;
  }

  @Override
  public void onAttached(Context context, View view) {
    super.onAttached(context, view);
    X0 = (ViewGroup) view;

    TextLayerSettings layerSettings = getTextLayerSettings();
    TextConfig textConfig = layerSettings != null ? layerSettings.textConfig : null;

    UiConfigText uiConfigText = getStateHandler().get(UiConfigText.class);
    AssetConfig assetConfig = getStateHandler().get(AssetConfig.class);

    // With no text layer current, each value falls back: LEFT alignment, colors from uiConfigText,
    // and a font looked up in AssetConfig by uiConfigText.getDefaultFont().
    alignment = textConfig != null ? textConfig.align : Paint.Align.LEFT;
    textColor = textConfig != null ? textConfig.color : uiConfigText.getTextColor();

    font = textConfig != null ? textConfig.font : assetConfig.getOrCreatePack(Font.class).findAsset(uiConfigText.getDefaultFont());
    textBackgroundColor = textConfig != null ? textConfig.backgroundColor : uiConfigText.getTextBackgroundColor();


    // The items are built from the values just resolved, so their icons show the layer's style, or
    // the configured defaults, from the first draw.
    AlignOption alignOption = new AlignOption(TextOptionItem.BTNTP_TEXT_ALIGN, alignment);
    ColorOption fg = new ColorOption(TextOptionItem.BTNTP_TEXT_COLOR, textColor);
    ColorOption bg = new ColorOption(TextOptionItem.BTNTP_TEXT_BACKGROUND, textBackgroundColor);

    BaseItemList<ValueItem> mainList = new BaseItemList<>();

    mainList.add(new TextOptionItem(TextOptionItem.BTNTP_FONT));
    mainList.add(fg);
    mainList.add(bg);
    mainList.add(alignOption);
    mainList.add(new TextOptionItem(TextOptionItem.BTNTP_FLIP_H));
    mainList.add(new TextOptionItem(TextOptionItem.BTNTP_FLIP_V));

    // Finds the color, background and alignment items by their value. The instanceof guard means a
    // plain TextOptionItem with one of those values would set the field to null, and updateColors
    // and refresh skip null fields.
    for (ValueItem valueItem : mainList) {
      if (valueItem instanceof TextOptionItem) {
        TextOptionItem option = (TextOptionItem) valueItem;
        switch (option.value) {
          case TextOptionItem.BTNTP_TEXT_COLOR: {
            foregroundColorOption = valueItem instanceof ColorOption ? (ColorOption) valueItem : null;
            break;
          }
          case TextOptionItem.BTNTP_TEXT_BACKGROUND: {
            backgroundColorOption = valueItem instanceof ColorOption ? (ColorOption) valueItem : null;
            break;
          }
          case TextOptionItem.BTNTP_TEXT_ALIGN: {
            this.alignOption = valueItem instanceof AlignOption ? (AlignOption) valueItem : null;
            break;
          }
        }
      }
    }

    optionAdapter = new OptionPanel();
    optionAdapter.setData(mainList, true);
    // Sends clicks on the main list back to onItemClick.
    optionAdapter.onItemClickListener = this;
    optionList = (HorizontalListView) view.findViewById(R.id.optionList);
    optionList.setAdapter(optionAdapter);

    quickOptionList = (HorizontalListView) view.findViewById(R.id.quickOptionList);
    quickAdapter = new OptionPanel();
    // Built in display order, with SpaceItem entries as separators between the add/delete, arrange
    // and undo/redo groups.
    BaseItemList<ValueItem> mainQuickItems = new BaseItemList<>();
    mainQuickItems.add(new QuickOptionItem(TextOptionItem.BTNTP_ADD));
    mainQuickItems.add(new QuickOptionItem(TextOptionItem.BTNTP_DELETE));
    mainQuickItems.add(new SpaceItem(1));
    mainQuickItems.add(new QuickOptionItem(TextOptionItem.BTNTP_BRING_FORWARD));
    mainQuickItems.add(new QuickOptionItem(TextOptionItem.BTNTP_STRAIGHTEN));
    mainQuickItems.add(new SpaceItem(1));
    mainQuickItems.add(new QuickBitmapItem(TextOptionItem.BTNTP_UNDO, R.drawable.brivatix_icon_undo, false));
    mainQuickItems.add(new QuickBitmapItem(TextOptionItem.BTNTP_REDO, R.drawable.brivatix_icon_redo, false));

    // Kept so stateChangedEditor can find the undo and redo items later.
    quickItems = mainQuickItems;
    quickAdapter.setData(mainQuickItems, true);
    quickAdapter.onItemClickListener = this;
    quickOptionList.setAdapter(quickAdapter);

  }

  @Override
  public int onBeforeDetach(View view, boolean canPop) {
    // Deactivates the current text layer, if any, before the base class handles the detach and
    // returns its result.
    final LayerListSettings.LayerSettings ls = getTextLayerSettings();

    if (ls != null) {
      ls.setActive(false, true);
    }
    return super.onBeforeDetach(view, canPop);
  }

  @Override
  public void onDetached() {
  }

  @Override
  public void onItemClick(PanelItem item) {
    switch (((ValueItem) item).value) {
      case TextOptionItem.BTNTP_FONT: {
        getMenuState().setSelectedTool("brivatix_tool_text_font");
        break;
      }
      case TextOptionItem.BTNTP_TEXT_ALIGN: {
        // Cycles LEFT, CENTER, RIGHT and back to LEFT, so three clicks starting from CENTER end on
        // CENTER. alignment is read from the current text layer, or kept from onAttached when none
        // is current, and must be non-null here.
        final TextLayerSettings currentLayer = getTextLayerSettings();
        if (currentLayer != null) {
          alignment = currentLayer.textConfig.align;
        }
        switch (alignment) {
          case LEFT:
            alignment = Paint.Align.CENTER;
            break;
          case CENTER:
            alignment = Paint.Align.RIGHT;
            break;
          case RIGHT:
            alignment = Paint.Align.LEFT;
            break;
        }
        if (alignOption != null) {
          alignOption.alignment = alignment;
          optionAdapter.invalidateItem(alignOption);
        }
        // Writes the new alignment into the layer's TextConfig and dispatches CONFIG so listeners
        // see the change. UiStateText is then updated whether or not a layer is current.
        final Paint.Align align = alignment;
        final TextLayerSettings textLayerSettings = getTextLayerSettings();
        if (textLayerSettings != null) {
          textLayerSettings.textConfig.align = align;
          textLayerSettings.dispatchEvent(TextLayerSettings.b.CONFIG);
        }
        uiStateText.alignment = alignment;
        break;
      }
      case TextOptionItem.BTNTP_TEXT_COLOR: {
        getMenuState().setSelectedTool("brivatix_tool_text_foreground_color");
        break;
      }
      case TextOptionItem.BTNTP_TEXT_BACKGROUND: {
        getMenuState().setSelectedTool("brivatix_tool_text_background_color");
        break;
      }
      case TextOptionItem.BTNTP_ADD: {
        // Clears the selection before opening the text tool, so that tool starts with no layer
        // selected.
        layerListSettings.setSelectedLayer(null);
        getMenuState().setSelectedTool("brivatix_tool_text");
        break;
      }
      case TextOptionItem.BTNTP_EDIT: {
        getMenuState().setSelectedTool("brivatix_tool_text");
        break;
      }

      case TextOptionItem.BTNTP_BRING_FORWARD: {
        // Moves the layer to the front of the layer list and records the step. With no text layer
        // current, nothing happens.
        final TextLayerSettings selected = getTextLayerSettings();
        if (selected != null) {
          layerListSettings.bringToFront(selected);
          saveLocalState();
        }
        break;
      }
      case TextOptionItem.BTNTP_DELETE: {
        // Removes the current text layer and records it with saveEndState rather than
        // saveLocalState.
        TextLayerSettings selected = getTextLayerSettings();
        if (selected != null) {
          layerListSettings.removeLayer(selected);
          saveEndState();
        }
        break;
      }
      case TextOptionItem.BTNTP_FLIP_H: {
        flipSelected(false);
        break;
      }
      case TextOptionItem.BTNTP_FLIP_V: {
        flipSelected(true);
        break;
      }

      case TextOptionItem.BTNTP_UNDO: {
        undoLocalState();
        break;
      }
      case TextOptionItem.BTNTP_REDO: {
        redoLocalState();
        break;
      }
      case TextOptionItem.BTNTP_STRAIGHTEN: {
        // For example, an image rotated by 90 degrees gives the layer a rotation of -90. POSITION
        // and PLACEMENT_INVALID are dispatched after the assignment so listeners read the new
        // value.
        TextLayerSettings layerSettings = getTextLayerSettings();
        if (layerSettings != null) {
          TransformSettings transformSettings = getStateHandler().get(TransformSettings.class);
          // counter the image rotation so the text stands straight
          layerSettings.rotation = -transformSettings.getRotationDegrees();
          layerSettings.dispatchEvent(TextLayerSettings.b.POSITION);
          layerSettings.dispatchEvent(TextLayerSettings.b.PLACEMENT_INVALID);
        }
        saveLocalState();
        break;
      }

    }
  }

  @Override
  public Class<? extends Settings>[] getHistorySettings() {
    return new Class[]{
        LayerListSettings.class
    };
  }

  @Override
  public void refresh() {
    TextLayerSettings textLayerSettings = getTextLayerSettings();
    TextConfig textConfig = textLayerSettings != null ? textLayerSettings.textConfig : null;

    if (textConfig != null) {
      ColorOption color = foregroundColorOption;
      if (color != null) {
        color.color = textConfig.color;
        optionAdapter.invalidateItem(color);
      }
      color = backgroundColorOption;
      if (color != null) {
        color.color = textConfig.backgroundColor;
        optionAdapter.invalidateItem(color);
      }
    }
  }

  /**
   * Gets the current text layer settings.
   */
  public TextLayerSettings getTextLayerSettings() {
    // Returns null both when e1 is null and when the selected layer is not a text layer, because
    // instanceof is false for null.
    LayerListSettings.LayerSettings layer = layerListSettings.e1;
    return layer instanceof TextLayerSettings ? (TextLayerSettings) layer : null;
  }

  /**
   * false flips horizontally and true flips vertically. A history step is recorded afterwards even
   * when no text layer is current.
   */
  public void flipSelected(boolean vertical) {
    TextLayerSettings selected = getTextLayerSettings();
    if (selected != null) {
      if (vertical) {
        // The vertical flip is left to the layer's flip(); the horizontal flip is done inline below.
        selected.flip();
      } else {
        // toggle the horizontal flip
        selected.flipped ^= true;
        // FLIP_HORIZONTAL is dispatched after the toggle, then PLACEMENT_INVALID, matching the
        // event order used by straighten.
        selected.dispatchEvent(TextLayerSettings.b.FLIP_HORIZONTAL);
        selected.dispatchEvent(TextLayerSettings.b.PLACEMENT_INVALID);
      }
    }
    saveLocalState();
  }

  /**
   * The constants from 0 to 12 serve both as item values and as the keys that onItemClick switches
   * on, so each must stay unique across both lists.
   */
  public static class TextOptionItem extends ValueItem {
    public static final Parcelable.Creator<ValueItem> CREATOR = null;
    public static final int BTNTP_ADD = 0;
    public static final int BTNTP_EDIT = 1;
    public static final int BTNTP_FONT = 2;
    public static final int BTNTP_TEXT_COLOR = 3;
    public static final int BTNTP_TEXT_BACKGROUND = 4;
    public static final int BTNTP_TEXT_ALIGN = 5;
    public static final int BTNTP_FLIP_H = 6;
    public static final int BTNTP_FLIP_V = 7;
    public static final int BTNTP_BRING_FORWARD = 8;
    public static final int BTNTP_DELETE = 9;
    public static final int BTNTP_STRAIGHTEN = 10;
    public static final int BTNTP_UNDO = 11;
    public static final int BTNTP_REDO = 12;

    /**
     * Maps an action value to its title string. Any value outside 0 to 12 reaches the throw, so
     * building an item with an unknown value fails in its constructor.
     */
    public static int getTextButtonTitleRes(int i) {
      switch (i) {
        case BTNTP_ADD:
          return R.string.pesdk_text_button_add;
        case BTNTP_EDIT:
          return R.string.pesdk_text_button_edit;
        case BTNTP_FONT:
          return R.string.pesdk_text_button_font;
        case BTNTP_TEXT_COLOR:
          return R.string.pesdk_text_button_color;
        case BTNTP_TEXT_BACKGROUND:
          return R.string.pesdk_text_button_backgroundColor;
        case BTNTP_TEXT_ALIGN:
          return R.string.pesdk_text_button_alignment;
        case BTNTP_FLIP_H:
          return R.string.pesdk_text_button_flipH;
        case BTNTP_FLIP_V:
          return R.string.pesdk_text_button_flipV;
        case BTNTP_BRING_FORWARD:
          return R.string.pesdk_text_button_bringToFront;
        case BTNTP_DELETE:
          return R.string.pesdk_text_button_delete;
        case BTNTP_STRAIGHTEN:
          return R.string.pesdk_text_button_straighten;
        case BTNTP_UNDO:
          return R.string.pesdk_common_button_undo;
        case BTNTP_REDO:
          return R.string.pesdk_common_button_redo;
        default: // Do nothing
      }
      throw new RuntimeException();
    }

    /**
     * Only five actions have an icon here; every other value yields 0. AlignOption and ColorOption
     * draw their own bitmaps through loadBitmap.
     */
    private static int getIconResource(int value) {
      switch (value) {
        case BTNTP_BRING_FORWARD: {
          return R.drawable.brivatix_icon_option_bring_to_front;
        }
        case BTNTP_FONT: {
          return R.drawable.brivatix_icon_font;
        }
        case BTNTP_FLIP_H: {
          return R.drawable.brivatix_icon_option_flip_horizontal;
        }
        case BTNTP_FLIP_V: {
          return R.drawable.brivatix_icon_option_flip_vertical;
        }
        case BTNTP_DELETE: {
          return R.drawable.brivatix_icon_delete;
        }
        default:
          return 0;
      }
    }

    public TextOptionItem(int value) {
      // The title lookup runs inside the super call, so an unknown value throws before any field
      // is set.
      super(value, getTextButtonTitleRes(value), ImageSource.create(getIconResource(value)));
    }

    @Override
    public int getLayoutResId() {
      return R.layout.brivatix_list_item_option;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public boolean isClosable() {
      return false;
    }

    @Override
    public boolean hasImageResource() {
      return true;
    }

    @Override
    public Bitmap loadBitmap(int size) {
      return getThumbnailBitmap();
    }
  }

  /**
   * Stores one icon per Paint.Align constant, indexed by ordinal, and loadBitmap picks the one
   * that matches the current alignment. Changing alignment and invalidating the item therefore
   * swaps the icon.
   */
  public static class AlignOption extends TextOptionItem {
    public Paint.Align alignment;
    public ImageSource[] alignIcons;

    public AlignOption(int value, Paint.Align align) {
      super(value);
      alignment = align;
      // Sized from Paint.Align.values(), so every constant has a slot. A constant other than LEFT,
      // CENTER or RIGHT reaches the throw in the constructor.
      alignIcons = new ImageSource[Paint.Align.values().length];
      for (Paint.Align align1 : Paint.Align.values()) {
        int drawableRes = 0;
        switch (align1) {
          case LEFT: {
            drawableRes = R.drawable.brivatix_icon_option_align_left_normal;
            break;
          }
          case CENTER: {
            drawableRes = R.drawable.brivatix_icon_option_align_center_normal;
            break;
          }
          case RIGHT: {
            drawableRes = R.drawable.brivatix_icon_option_align_right_normal;
            break;
          }
          default:
            throw new RuntimeException("Unsupported align");
        }
        alignIcons[align1.ordinal()] = ImageSource.create(drawableRes);
      }
    }

    @Override
    public boolean hasImageResource() {
      return false;
    }

    @Override
    public Bitmap loadBitmap(int size) {
      // Reads alignment on every load, so it must be non-null when the list draws this item.
      return alignIcons[alignment.ordinal()].getBitmap();
    }
  }

  /**
   * Draws its icon by tinting a base bitmap with color, so after updateColors changes color,
   * invalidating the item shows the new shade.
   */
  public static class ColorOption extends TextOptionItem {
    public int color;
    public TintedBitmapSource bitmapSource;

    public ColorOption(int valueTextColor, int color) {
      super(valueTextColor);
      this.color = color;
      // Only the text-color and background values get a bitmapSource, which loadBitmap relies on.
      switch (valueTextColor) {
        case BTNTP_TEXT_COLOR: {
          bitmapSource = new TintedBitmapSource(
              ImageSource.create(R.drawable.brivatix_icon_option_text_color_bg),
              ImageSource.create(R.drawable.brivatix_icon_option_text_color_fill)
          );
          break;
        }
        case BTNTP_TEXT_BACKGROUND: {
          bitmapSource = new TintedBitmapSource(
              ImageSource.create(R.drawable.brivatix_icon_option_text_background_color_bg),
              ImageSource.create(R.drawable.brivatix_icon_option_text_background_color_fill)
          );
          break;
        }
      }
    }

    @Override
    public int getLayoutResId() {
      return R.layout.brivatix_list_item_option;
    }

    @Override
    public Bitmap getThumbnailBitmap() {
      return loadBitmap(0);
    }

    @Override
    public int getThumbnailResId() {
      return 0;
    }

    @Override
    public boolean hasImageResource() {
      return false;
    }

    @Override
    public Bitmap loadBitmap(int size) {
      // Tints with the color stored in this item, not the layer's color, so the icon changes only
      // after updateColors or refresh copies the layer's value in.
      return bitmapSource.getTintedBitmap(color);
    }
  }

  /**
   * The title comes from getTextButtonTitleRes, so an unknown value throws here as well. The icon
   * comes from the chain below, where any value that matches no test, such as BTNTP_BRING_FORWARD
   * (8), falls through to the to-front icon.
   */
  public static class QuickOptionItem extends ValueItem {

    public QuickOptionItem(int value) {
      super(
          value,
          TextOptionItem.getTextButtonTitleRes(value),
          ImageSource.create(
              value == TextOptionItem.BTNTP_ADD ? R.drawable.brivatix_icon_add :
                  value == TextOptionItem.BTNTP_EDIT ? R.drawable.brivatix_icon_edit :
                      value == TextOptionItem.BTNTP_FLIP_H ? R.drawable.brivatix_icon_horizontal_flip :
                          value == TextOptionItem.BTNTP_FLIP_V ? R.drawable.brivatix_icon_vertical_flip :
                              value == TextOptionItem.BTNTP_DELETE ? R.drawable.brivatix_icon_delete :
                                  value == TextOptionItem.BTNTP_STRAIGHTEN ? R.drawable.brivatix_icon_straighten :
                                      R.drawable.brivatix_icon_to_front
          )
      );
    }

    @Override
    public int getLayoutResId() {
      return R.layout.brivatix_list_item_quick_option;
    }
  }
}
