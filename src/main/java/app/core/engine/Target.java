package app.core.engine;

import ru.terrakok.cicerone.Screen;

/**
 * The destination the navigation commands in app.handlers carry (Cicerone's Screen).
 */
public abstract class Target extends Screen {
}
