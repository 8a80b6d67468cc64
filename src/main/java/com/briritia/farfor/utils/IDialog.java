package com.briritia.farfor.utils;

/**
 * Интерфейс для диалоговых окон
 */

public interface IDialog {
    /**
     * CustomDialog implements this by showing its dialog unless the activity is finishing.
     */
    void show();
}
