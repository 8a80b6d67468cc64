/*
 * Registration body: the installation id plus a customer whose subscription list has one empty
 * entry.
 */
package com.briritia.farfor.data.minbox.model

class RegisterApplicaitonBody (installationId: String): AbstractPayload() {

    val mobileApplicationInstallation = MobileApplicationInstallation(installationId)
    class MobileApplicationInstallation(
        val id: String
    )

    val customer = Customer()
    class Customer{
        // Subscriptions has no fields, so Gson writes this list as [{}].
        val subscriptions = arrayListOf(Subscriptions())
        class Subscriptions
    }
}
