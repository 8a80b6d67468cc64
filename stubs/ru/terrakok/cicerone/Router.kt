// Stand-in for Cicerone 5.x's ru.terrakok.cicerone.Router and BaseRouter (Cicerone is not served by any registry).
// Written from the app's calls: navigateTo, replaceScreen, newRootScreen, newRootChain, backTo, exit, and
// executeCommands for the app's AnimatedRouter.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/** Turns navigation calls into commands for the navigator that is set in [commandBuffer]. */
open class Router {
    internal val commandBuffer = CommandBuffer()

    protected fun executeCommands(vararg commands: Command) {
        commandBuffer.executeCommands(commands)
    }

    /** Opens [screen] above the current one. */
    fun navigateTo(screen: Screen) = executeCommands(Forward(screen))

    /** Clears the stack down to the root and puts [screen] in place of the root. */
    fun newRootScreen(screen: Screen) = executeCommands(BackTo(null), Replace(screen))

    fun replaceScreen(screen: Screen) = executeCommands(Replace(screen))

    /** Returns to [screen] (matched by key), or to the root when it is null. */
    fun backTo(screen: Screen?) = executeCommands(BackTo(screen))

    /** A new root (the first screen) with the others opened above it. */
    fun newRootChain(vararg screens: Screen) {
        val commands = ArrayList<Command>()
        commands.add(BackTo(null))
        if (screens.isNotEmpty()) {
            commands.add(Replace(screens[0]))
            for (i in 1 until screens.size) commands.add(Forward(screens[i]))
        }
        executeCommands(*commands.toTypedArray())
    }

    /** Closes the current screen. */
    fun exit() = executeCommands(Back())
}
