/*
 * Main menu panel: it lists the editor's tools from UiConfigMainMenu and, when the layout has a
 * quick list, offers undo and redo buttons. Tool clicks go to onItemClick, which passes the
 * entry's value to UiStateMenu.selectMenuItem. Undo and redo clicks go to the separate
 * HistoryClickListener. onHistoryChanged calls updateItemStates, so the two buttons are enabled
 * only when the history at level 0 allows them.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

import app.state.events.StateHandler;
import lib.photo.editor.engine.ui.adapter.ListItem;
import lib.photo.editor.engine.ui.adapter.OptionListAdapter;
import com.evterex.R;
import lib.photo.editor.engine.ui.model.item.QuickOption;
import lib.photo.editor.engine.ui.model.item.SpaceOption;
import lib.photo.editor.engine.ui.model.item.ToolEntryOption;
import lib.photo.editor.engine.ui.model.item.ValueOption;
import app.image.transform.BaseItemList;
import app.image.transform.LayerTypeAnimatorListener;

/**
 * The menu panel of main editor, this handle all tools which are available in the primary
 * menu of the editor. So the user can choice a tool with this panel.
 */
public class MenuToolPanel extends AbstractToolPanel implements OptionListAdapter.OnOptionSelectedListener {
    public static final int LAYOUT_RESOURCE = R.layout.brivatix_panel_tool_menu;
    public UiStateMenu menuState;
    public RecyclerView quickOptionList;
    /**
     * The adapter of the undo/redo quick list, not of the tool list; updateItemStates refreshes
     * buttons through it.
     */
    public OptionListAdapter optionAdapter;
    /**
     * Stays null when the layout has no quick list, and then updateItemStates does nothing.
     */
    public ArrayList<ValueOption> quickOptions;
    /** The panel's view while attached; MenuToolController shows it only while this panel is on top of the tool stack. */
    public ViewGroup c_3;

    /**
     * Default Constructor
     *
     * @param stateHandler {@link StateHandler}
     */
    @Keep
    public MenuToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        menuState = stateHandler.getStateModel(UiStateMenu.class);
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
                    // Value 1 (redo) is enabled only when redo is possible at level 0, and value 0
                    // (undo) only when undo is.
                    boolean enabled = option.value == 1 && state.canRedo(getHistoryLevel());
                    enabled |= option.value == 0 && state.canUndo(getHistoryLevel());
                    option.enabled2 = enabled;
                    optionAdapter.updateOption(option);
                }
            }
        }
    }

    @Override
    public void onHistoryChanged(HistoryState historyState) {
        updateItemStates(historyState);
    }

    @Override
    public Animator createExitAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight())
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
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0)
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(view));
        // A zero duration makes the menu appear at once when shown, while leaving still fades it
        // out over 300 ms.
        animatorSet.setDuration(0);
        return animatorSet;
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT_RESOURCE;
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        c_3 = (ViewGroup) view;

        UiConfigMainMenu menu = getStateHandler().getSettings(UiConfigMainMenu.class);

        HorizontalListView optionList = view.findViewById(R.id.optionList);

        // The tool list's adapter is kept only in this local variable. Its clicks reach this
        // panel's onItemClick.
        OptionListAdapter optionAdapter = new OptionListAdapter();
        optionAdapter.setOptions(menu.items, true);
        optionAdapter.optionSelectedListener = this;
        optionList.setAdapter(optionAdapter);

        quickOptionList = view.findViewById(R.id.quickOptionList);
        if (quickOptionList != null) {
            this.optionAdapter = new OptionListAdapter();
            BaseItemList<ValueOption> quickOptions = new BaseItemList<>();
            quickOptions.add(new SpaceOption(1));
            // The undo and redo ids 0 and 1 are the values HistoryClickListener and
            // updateItemStates check. Both buttons start disabled until the first history update.
            quickOptions.add(new QuickOption(0, R.drawable.brivatix_icon_undo, false));
            quickOptions.add(new QuickOption(1, R.drawable.brivatix_icon_redo, false));
            this.quickOptions = quickOptions;
            this.optionAdapter.setOptions(quickOptions, true);
            // A separate listener keeps undo and redo clicks apart from tool selection in
            // onItemClick.
            this.optionAdapter.optionSelectedListener = new HistoryClickListener();
            quickOptionList.setAdapter(this.optionAdapter);
        }

    }

    @Override
    public void onItemClick(ListItem item) {
        ToolEntryOption local = (ToolEntryOption) item;
        if (local != null) {
            // The entry's value is handed to the menu state, which picks the tool to open.
            menuState.selectMenuItem(local.value);
        }
    }

    /**
     * The main menu's undo and redo cover every settings class the editor's history records.
     */
    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[0];
    }

    @Override
    public int getHistoryLevel() {
        // Level 0 is the level the undo/redo buttons query and act on.
        return 0;
    }

    @Override
    public void onDetached() {

    }

    public class HistoryClickListener implements OptionListAdapter.OnOptionSelectedListener {
        @Override
        public void onItemClick(ListItem item) {
            // Value 0 undoes and 1 redoes; spacers and other values are ignored.
            switch (((ValueOption) item).value) {
                case 0:
                    undoLocalState();
                    break;
                case 1:
                    redoLocalState();
                    break;
            }
        }
    }
}
