/*
 * Single-method callback that receives a MyAddress together with an int value.
 */
package com.briritia.farfor.interfaces;

import com.briritia.farfor.models.MyAddress;

public interface EditMyAddress {
    void editMyAddress(MyAddress myAddress, int items);
}
