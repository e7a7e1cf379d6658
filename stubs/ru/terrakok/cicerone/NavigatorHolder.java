// Stand-in for Cicerone 5 (ru.terrakok.cicerone), written from the app's calls: the place an activity or fragment attaches its navigator
// while it is resumed.
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
