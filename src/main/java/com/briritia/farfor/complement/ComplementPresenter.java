/*
 * Asks the interactor for complements and turns each callback outcome into a view command. A
 * result is shown as a list, an empty result or a described error becomes a message, and an error
 * with no text at all closes the screen. Calls go through getViewState, so they reach attached
 * views and are recorded for views that attach later.
 */
package com.briritia.farfor.complement;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.briritia.farfor.models.Complement;

@InjectViewState
public class ComplementPresenter extends MvpPresenter<ComplementView> {

    private ComplementsContract.Interactor interactor;

    public ComplementPresenter() {
        interactor = new ComplementsInteractor();
    }

    public void getComplements() {
        interactor.getComplements(new ComplementsContract.ComplementsCallback() {
            @Override
            public void onResult(Complement data) {
                getViewState().showComplements(data);
            }

            @Override
            public void onEmptyComplements() {
                getViewState().showMessages("Empty complements");
            }

            @Override
            public void onError(Throwable e, String message) {
                // The exception's localized text wins, then the message; the interactor's
                // onError(null, null) for a body containing "error" falls through to closing the
                // screen.
                if (e != null && e.getLocalizedMessage() != null) {
                    getViewState().showMessages(e.getLocalizedMessage());
                } else if (message != null) {
                    getViewState().showMessages(message);
                } else {
                    getViewState().closeFragment();
                }
            }
        });
    }
}
