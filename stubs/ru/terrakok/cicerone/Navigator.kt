// Stand-in for Cicerone 5.x's ru.terrakok.cicerone.Navigator (Cicerone is not served by any registry).
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

/** Applies router commands to the screen (fragments, activities). */
interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}
