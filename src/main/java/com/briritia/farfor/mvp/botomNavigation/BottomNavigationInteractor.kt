/*
 * Declares an empty interactor class with no state or behavior.
 */
package com.briritia.farfor.mvp.botomNavigation

class BottomNavigationInteractor {
}
