/*
 * Receives checkout choices: an address or point id with a delivery type, an online pay method id,
 * and a change string.
 */
package com.briritia.farfor.interfaces;

public interface FragmentsMakeOrderListener {
    void setIdAddressOrPoint(int idAddressOrPoint, int typeDelivery);
    void setIdOnlinePayMethod(String idOnlinePayMethod);
    void setShortChange(String shortChange);
}
