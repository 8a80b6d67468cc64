/*
 * Builds user property entries for the base UserProperty type from a command, a key and a value.
 * The public constructors take keys only from the Field enum, and the two-argument forms fill in
 * the default command.
 */
package io.zaldara.cqandroid_lib.models;

import androidx.annotation.Keep;

import io.jaldafen.android.models.UserProperty;

@SuppressWarnings({"unused"})
@Keep
public class CarrotUserProperty extends UserProperty {
    // Default command used by both two-argument constructors, the public and the private one.
    private static final String STANDARD_COMMAND = "update_or_create";

    public CarrotUserProperty(Field field, String value) {
        this(STANDARD_COMMAND, field, value);
    }

    public CarrotUserProperty(String command, Field field, String value) {
        // field.toString() yields the enum's key string, so PHONE passes "$phone" as the key; a
        // null field throws NullPointerException here.
        super(command, field.toString(), value);
    }

    private CarrotUserProperty(String key, String value) {
        this(STANDARD_COMMAND, key, value);
    }

    private CarrotUserProperty(String command, String key, String value) {
        super(command, key, value);
    }

    public enum Field {
        NAME("$name"),
        PHONE("$phone"),
        EMAIL("$email");

        public final String value;

        Field(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
