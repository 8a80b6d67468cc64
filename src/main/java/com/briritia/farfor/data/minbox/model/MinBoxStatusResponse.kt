package com.briritia.farfor.data.minbox.model

class MinBoxStatusResponse(val status: String){

    /**
     * Exact, case-sensitive match; any other status, e.g. "success", counts as failure.
     */
    val isSuccessful get() = status == SUCCESS

    companion object {
        val SUCCESS = "Success"
    }
}
