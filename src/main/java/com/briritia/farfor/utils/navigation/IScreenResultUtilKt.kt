package com.briritia.farfor.utils.navigation

// Listener called with the screen id and the result payload
typealias ScreenResultListener = (Int, Any) -> Unit
