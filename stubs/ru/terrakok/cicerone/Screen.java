// Stand-in for Cicerone 5 (ru.terrakok.cicerone), written from the app's calls: a destination, told apart by its key.
package ru.terrakok.cicerone;

public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
