// Stand-in for Cicerone 5.x's ru.terrakok.cicerone.Screen (Cicerone is not served by any registry).
// Written from the app's screens: a key (the class name unless a screen sets or overrides it) that backTo matches.
package ru.terrakok.cicerone;

public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
