// Stand-in for Cicerone 5.x's ru.terrakok.cicerone.android.support.SupportAppScreen, on AndroidX (Cicerone is not
// served by any registry). A screen is either a fragment or an activity started by intent.
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

public abstract class SupportAppScreen extends Screen {
    /** The fragment this screen shows; null for a screen that is an activity. */
    public Fragment getFragment() {
        return null;
    }

    /** The intent that starts this screen's activity; null for a screen that is a fragment. */
    public Intent getActivityIntent(Context context) {
        return null;
    }
}
