// Stand-in for the chat SDK's io.jaldafen.android.models.UserProperty (no registry serves the SDK). Written from
// CarrotHelperImpl and CarrotUserProperty: a user property's key and value, and the operation that applies it.
package io.jaldafen.android.models;

public class UserProperty {
    public enum Operation {
        UPDATE_OR_CREATE("update_or_create"),
        UNION("union");

        public final String value;

        Operation(String value) {
            this.value = value;
        }
    }

    private final String operation;
    private final String key;
    private final String value;

    public UserProperty(String key, String value) {
        this(Operation.UPDATE_OR_CREATE.value, key, value);
    }

    public UserProperty(Operation operation, String key, String value) {
        this(operation.value, key, value);
    }

    public UserProperty(String operation, String key, String value) {
        this.operation = operation;
        this.key = key;
        this.value = value;
    }

    public String getOperation() {
        return operation;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return operation + " " + key + "=" + value;
    }
}
