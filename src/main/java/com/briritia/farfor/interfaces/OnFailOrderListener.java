/*
 * Two navigation callbacks for a failed order: back to the menu or back to the basket.
 */
package com.briritia.farfor.interfaces;

public interface OnFailOrderListener {
    void onBackToMenu();
    void onBackToBasket();
}
