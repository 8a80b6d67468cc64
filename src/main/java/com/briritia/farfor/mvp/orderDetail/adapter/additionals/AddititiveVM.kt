/*
 * Holds an addition's id, title and count; count is kept as text.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.additionals

class AddititiveVM(
        val id: Int,
        val title: String,
        val count: String
)
