/*
 * Holds bonus amounts; bonusesLeft is bonusCharged minus bonusPay, e.g. 100 − 30 = 70, possibly
 * negative.
 */
package com.briritia.farfor.mvp.checkout.model

class BonusesInfo {
    var bonusCharged: Int = 0
    var potentialCharge: Int = 0
    var bonusPay: Int = 0

    val bonusesLeft: Int
        get() = bonusCharged - bonusPay
}
