/*
 * Holds one gift row's data; selected is mutable and sets the checkbox.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.gifts.adapter

class GiftVM(val id: Int, val title: String, val image: String?, var selected: Boolean)
