/*
 * A text button tied to the editor menu state. Attaching registers it with the context's state
 * handler and caches the menu state. Detaching unregisters it and clears that cache, so onClick
 * acts only while the button is attached.
 */
package app.ui.toolbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.state.events.Settings2;
import app.state.events.StateHandler;

public class ToolMenuButton extends TextView implements View.OnClickListener {
    public UiStateMenu menuState;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler stateHandler = StateHandler.from(getContext());
            stateHandler.registrar.register(this);
            menuState = stateHandler.getState(UiStateMenu.class);
        } catch (StateHandler.LookupException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (menuState != null) {
            // On the main menu the click goes to the menu state itself; elsewhere it cancels the tool.
            if ("brivatix_tool_mainmenu".equals(menuState.getCurrentTool().id)) {
                menuState.notifyCloseClicked();
            } else {
                // The menu state is used through its Settings2 type here to dispatch the cancel
                // event.
                Settings2 menu = menuState;
                menu.dispatchEvent(UiStateMenu.Event.CANCEL_CLICKED);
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
        // Cleared even when unregistering fails, so a detached button ignores clicks.
        menuState = null;
    }

    public ToolMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
