// Stand-in for Cicerone 5 (ru.terrakok.cicerone), written from the app's calls: one navigation step.
package ru.terrakok.cicerone.commands;

public interface Command {
}
