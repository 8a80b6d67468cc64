/*
 * Forward command subtype, created by navigateToAnimated, that also holds an animation listener.
 */
package com.briritia.common.cicerone

import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Forward

class ForwardAnimated(screen: Screen, val animation: IAnimationTransactionListener) : Forward(screen)
