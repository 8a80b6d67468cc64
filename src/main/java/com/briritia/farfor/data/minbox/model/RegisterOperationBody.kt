/*
 * Builds a nested model that pairs an installation id with a customer holding one empty
 * subscription entry.
 */
package com.briritia.farfor.data.minbox.model

class RegisterOperationBody(installationId: String) : AbstractPayload() {
    val mobileApplicationInstallation =
        MobileApplicationInstallation(installationId)
    val customer = Customer()


    class MobileApplicationInstallation(
        val id: String
    )

    class Customer {
        // The list always starts with exactly one Subscriptions object, and that object carries no
        // fields.
        val subscriptions = arrayListOf(Subscriptions())
        class Subscriptions
    }

}
