/*
 * Forward command subtype, created by exitAnimated, that also holds an animation listener.
 */
package com.briritia.common.cicerone

import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Forward

class ExitAnimated(screen: Screen, val animation: IAnimationTransactionListener) : Forward(screen)
