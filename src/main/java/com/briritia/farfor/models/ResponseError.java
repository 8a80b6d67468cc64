package com.briritia.farfor.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponseError {
    private  String status;
    private  String error;
    private Map<String, List<String>> errors;

    public String getStatus() {
        return status;
    }

    /**
     * Returns the first message under the first key, in the map's iteration order, or the error
     * field when there is no errors map. Returns "" when errors has no keys.
     */
    public String getError() {
        if (errors == null) {
            return error;
        }
        List<String> errorsKey= new ArrayList<String>(errors.keySet());
        if (errorsKey.size() > 0) {
            return errors.get(errorsKey.get(0)).get(0);
        }
        return "";
    }
}
