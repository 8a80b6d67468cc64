/*
 * Screen contract the presenter drives: show a complement's items, show a text message, or close
 * the screen.
 */
package com.briritia.farfor.complement;

import com.arellomobile.mvp.MvpView;
import com.briritia.farfor.models.Complement;

interface ComplementView extends MvpView {
    void showComplements(Complement complement);

    void showMessages(String message);

    void closeFragment();
}
