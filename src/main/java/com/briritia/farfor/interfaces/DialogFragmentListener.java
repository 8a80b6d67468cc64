/*
 * Callback contract for closing the pay web dialog and setting a boolean flag after
 * authentication.
 */
package com.briritia.farfor.interfaces;

public interface DialogFragmentListener {
    void closePayWebDialog();
    void setFlagAfterAuth(boolean pressed);
}
