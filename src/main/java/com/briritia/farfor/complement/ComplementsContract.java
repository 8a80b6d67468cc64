/*
 * Groups the loader of complements and the callback it reports to, with three outcomes: result,
 * empty, or error with an optional exception and message.
 */
package com.briritia.farfor.complement;

import com.briritia.farfor.models.Complement;

public interface ComplementsContract {

    interface Interactor {

        void getComplements(ComplementsCallback callback);
    }

    interface ComplementsCallback {

        void onResult(Complement data);

        void onEmptyComplements();

        void onError(Throwable t, String message);
    }
}
