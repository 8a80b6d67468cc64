/*
 * Extends the Cicerone router with two methods, each passing executeCommands one command that
 * pairs the target screen with an animation listener.
 */
package com.briritia.common.cicerone

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

class AnimatedRouter : Router() {
    fun navigateToAnimated(screen: Screen, animationTransactionListener: IAnimationTransactionListener) {
        executeCommands(ForwardAnimated(screen, animationTransactionListener))
    }

    fun exitAnimated(screen: Screen, animationTransactionListener: IAnimationTransactionListener) {
        executeCommands(ExitAnimated(screen, animationTransactionListener))
    }
}
