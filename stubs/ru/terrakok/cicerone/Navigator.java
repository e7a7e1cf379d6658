// Stand-in for Cicerone 5 (ru.terrakok.cicerone), written from the app's calls: applies commands to the screen.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommands(Command[] commands);
}
