// Stand-in for Cicerone 5.x's navigation commands (ru.terrakok.cicerone.commands; Cicerone is not served by any registry).
// Written from the app's navigators and its animated commands, which subclass Forward.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

/** One navigation step that a navigator applies. */
interface Command

/** Opens a new screen above the current one. */
open class Forward(val screen: Screen) : Command

/** Replaces the current screen. */
open class Replace(val screen: Screen) : Command

/** Goes back to the screen with the same key, or to the root when the screen is null. */
open class BackTo(val screen: Screen?) : Command

/** Closes the current screen. */
open class Back : Command
