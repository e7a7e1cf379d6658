// Stand-in for Cicerone 5 (ru.terrakok.cicerone), written from the app's calls: passes commands to the attached navigator, or keeps them
// until one is attached.
package ru.terrakok.cicerone;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

import ru.terrakok.cicerone.commands.Command;

public class CommandBuffer implements NavigatorHolder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Queue<Command[]> pending = new LinkedList<>();
    private Navigator navigator;

    @Override
    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        while (!pending.isEmpty() && this.navigator != null) {
            this.navigator.applyCommands(pending.poll());
        }
    }

    @Override
    public void removeNavigator() {
        navigator = null;
    }

    /** Commands run on the main thread, whichever thread the router was called from. */
    void executeCommands(final Command[] commands) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    executeCommands(commands);
                }
            });
            return;
        }
        if (navigator != null) navigator.applyCommands(commands);
        else pending.add(commands);
    }
}
