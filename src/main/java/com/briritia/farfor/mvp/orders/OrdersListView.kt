/*
 * Orders screen view: an IListView of OrderVM that adds no methods of its own.
 */
package com.briritia.farfor.mvp.orders

import com.briritia.farfor.mvp.orders.adapter.OrderVM
import com.briritia.farfor.mvp.profile.profileNew.base.IListView

interface OrdersListView : IListView<OrderVM>
