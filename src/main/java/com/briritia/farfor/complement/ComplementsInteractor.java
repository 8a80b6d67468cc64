/*
 * Loads complements over HTTP and reports one outcome per request to the callback. A transport
 * failure passes the IOException; a body containing the text "error" reports an error with neither
 * exception nor message; otherwise Gson parses the body into a Complement that is delivered as a
 * result, and parse failures are reported as errors. onEmptyComplements is never called from this
 * class.
 */
package com.briritia.farfor.complement;

import com.briritia.farfor.models.Complement;
import com.briritia.farfor.utils.NetQueries;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ComplementsInteractor implements ComplementsContract.Interactor {

    private Gson gson;

    public ComplementsInteractor() {
        gson = new Gson();
    }

    @Override
    public void getComplements(final ComplementsContract.ComplementsCallback callback) {
        NetQueries.getComplementsOnAppStart(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body becomes an empty string, for which Gson returns null, so onResult
                // can receive null.
                String responseString = response.body() != null ? response.body().string() : "";
                // This is a substring test on the raw text, so any body mentioning "error", even
                // inside a value, takes this branch.
                if (responseString.contains("error")) {
                    callback.onError(null, null);
                } else {
                    Complement complement;
                    try {
                        complement = gson.fromJson(responseString, new TypeToken<Complement>(){}.getType());
                    } catch (JsonParseException e) {
                        callback.onError(e, null);
                        // Returning here keeps a failed parse from also reporting a result.
                        return;
                    }
                    callback.onResult(complement);
                }
            }
        });
    }
}
