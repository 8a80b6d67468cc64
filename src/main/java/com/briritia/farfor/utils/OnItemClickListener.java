/*
 * Generic callback that hands the implementer a single item of type T.
 */
package com.briritia.farfor.utils;

public interface OnItemClickListener<T> {
    void onItemClick(T item);
}
