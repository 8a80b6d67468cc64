/*
 * Data for one status row: image resource, title, optional text and time.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.status

class StatusVM(val image: Int,
               val title: String,
               val text: String?,
               val time: String)
