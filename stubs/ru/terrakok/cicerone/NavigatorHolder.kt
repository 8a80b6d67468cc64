// Stand-in for Cicerone 5.x's ru.terrakok.cicerone.NavigatorHolder and its CommandBuffer (Cicerone is not served by any
// registry). Written from RootActivity and TabContainerFragment, which set the navigator while resumed only.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command
import java.util.LinkedList

/** Where a screen attaches its navigator; commands sent while none is set are kept and applied once one is set. */
interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)

    fun removeNavigator()
}

class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pendingCommands = LinkedList<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        while (pendingCommands.isNotEmpty()) {
            if (this.navigator == null) break
            executeCommands(pendingCommands.poll()!!)
        }
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        val current = navigator
        if (current != null) current.applyCommands(commands) else pendingCommands.add(commands)
    }
}
