/*
 * Turns a server bonus rate into its reciprocal, so 20 gives 0.05F. Null or 0 gives null.
 */
package com.briritia.farfor.utils

class BonusCalculator {

    companion object {
        fun normaliseBonusRate(serverBonusRate: Int?): Float? {
            return if (serverBonusRate != null && serverBonusRate != 0) {
                1F / serverBonusRate
            } else null
        }
    }
}
