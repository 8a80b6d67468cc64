/*
 * Holds the last checked phone and code, and calls changeListener on every assignment, even when
 * the value is unchanged.
 */
package com.briritia.farfor.models.authorisation

class PhoneValidationResult {
    var changeListener: ((CheckCodeModel?) -> Unit)? = null

    var checkedPhone: CheckCodeModel? = null
        set (value) {
            field = value
            this.changeListener?.invoke(value)
        }
}
