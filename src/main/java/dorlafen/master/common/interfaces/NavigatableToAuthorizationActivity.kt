/*
 * Contract with one no-argument navigateToAuthorizationActivity method for implementers.
 */
package dorlafen.master.common.interfaces

interface NavigatableToAuthorizationActivity {
    fun navigateToAuthorizationActivity()
}
