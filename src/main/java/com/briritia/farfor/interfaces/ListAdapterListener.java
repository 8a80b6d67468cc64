/*
 * Callbacks a list adapter uses to report present choice and to request special-item, price,
 * present and person-count updates.
 */
package com.briritia.farfor.interfaces;

import com.briritia.farfor.models.PresentItem;

public interface ListAdapterListener {

    void setChoosePresent(PresentItem presentItem, boolean choose);
    void addSpecialItem();
    void calculateAllPrice();
    void updatePresentAndSpecial();
    void setMaxPerson();
}
