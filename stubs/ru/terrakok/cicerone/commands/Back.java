// Stand-in for Cicerone 5 (ru.terrakok.cicerone), written from the app's calls: leave the current screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
