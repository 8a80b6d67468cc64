/*
 * Declares the MVP view contract, adding nothing beyond IBaseMvpFragment.
 */
package com.briritia.farfor.mvp.online_pay_web_view

import com.briritia.farfor.mvp.IBaseMvpFragment

interface OnlinePayWebViewView : IBaseMvpFragment
