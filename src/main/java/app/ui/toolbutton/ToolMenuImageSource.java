/*
 * An image button that saves or accepts for the editor menu. While attached it is registered with
 * the context's state handler and keeps the menu state, and detaching clears both, so clicks act
 * only in between. Its visibility has two writers: updateVisibility, driven by the load settings,
 * and the binder, driven by the current panel.
 */
package app.ui.toolbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

import app.state.events.Settings2;
import app.state.events.StateHandler;

public class ToolMenuImageSource extends ImageSourceView implements View.OnClickListener {
    public UiStateMenu menuState;

    /**
     * Visible unless the photo could not be read. Otherwise INVISIBLE, which keeps its layout
     * space, unlike the GONE set by the binder.
     */
    public void updateVisibility(EditorLoadSettings settings) {
        setVisibility(!settings.brokenImageReported ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler stateHandler = StateHandler.from(getContext());
            stateHandler.registrar.register(this);
            menuState = stateHandler.getState(UiStateMenu.class);
        } catch (StateHandler.LookupException e) {
            // On lookup failure menuState stays null, and every click is ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (menuState != null) {
            // On the main menu the button saves unless an export is running; elsewhere it accepts the tool.
            if ("brivatix_tool_mainmenu".equals(menuState.getCurrentTool().id)) {
                Settings2 menu = menuState;
                // A save click is dropped while the progress state reports an export, so repeated
                // taps during an export dispatch nothing.
                if (!((ProgressState) menu.getState(ProgressState.class)).isExporting()) {
                    menu.dispatchEvent(UiStateMenu.Event.SAVE_CLICKED);
                }
            } else {
                Settings2 menu = menuState;
                menu.dispatchEvent(UiStateMenu.Event.ACCEPT_CLICKED);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            StateHandler.from(getContext()).registrar.unregister(this);
        } catch (StateHandler.LookupException e) {
            e.printStackTrace();
        }
        // Cleared after unregistering, even if that fails, so clicks after detach do nothing.
        menuState = null;
    }

    public ToolMenuImageSource(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
