/*
 * Wraps a status string; isSuccessful is an exact, case-sensitive match with Success.
 */
package com.briritia.farfor.data.minbox.model

class MinBoxStatusResponse(val status: String){

    fun isSuccessful() = status == SUCCESS

    companion object {
        val SUCCESS = "Success"
    }
}
