/*
 * Each operation is paired with a fixed text; that text is held in stringName, not in the enum
 * name.
 */
package com.briritia.farfor.data.minbox.model

enum class Operations(val stringName: String) {
    REGISTRATION_MOBILE_APP("RegistrationMobileApp"),
    APP_AUTHORISATION_ANONIM("AppAuthorizationAnonim"),
    CATEGORY_VIEW_IN_APP("CategoryViewInApp"),
    VIEW_DISH("ProductViewInApp")
}
