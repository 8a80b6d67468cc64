// Stand-in for Cicerone 5.x's ru.terrakok.cicerone.android.support.SupportAppNavigator, on the AndroidX
// FragmentManager (Cicerone is not served by any registry). Written from RootActivity and TabContainerFragment:
// fragments go into one container with a back stack named by screen keys; activity screens are started by intent.
package ru.terrakok.cicerone.android.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import java.util.LinkedList

open class SupportAppNavigator(
    protected val activity: FragmentActivity,
    protected val fragmentManager: FragmentManager,
    protected val containerId: Int
) : Navigator {
    /** The keys of the back stack, kept in step with the fragment manager while commands are applied. */
    protected var localStackCopy = LinkedList<String?>()

    override fun applyCommands(commands: Array<out Command>) {
        fragmentManager.executePendingTransactions()
        localStackCopy = LinkedList()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).name)
        }
        for (command in commands) applyCommand(command)
    }

    protected open fun applyCommand(command: Command) {
        when (command) {
            is Forward -> activityForward(command)
            is Replace -> activityReplace(command)
            is BackTo -> backTo(command)
            is Back -> fragmentBack()
        }
    }

    protected open fun activityForward(command: Forward) {
        val screen = command.screen as SupportAppScreen
        val intent = screen.getActivityIntent(activity)
        if (intent != null) activity.startActivity(intent) else fragmentForward(command)
    }

    protected open fun fragmentForward(command: Forward) {
        val screen = command.screen as SupportAppScreen
        val fragment = createFragment(screen)
        val transaction = fragmentManager.beginTransaction()
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction)
        transaction.replace(containerId, fragment).addToBackStack(screen.screenKey).commit()
        localStackCopy.add(screen.screenKey)
    }

    /** Pops the top fragment; at the root the activity is finished. */
    protected open fun fragmentBack() {
        if (localStackCopy.size > 0) {
            fragmentManager.popBackStack()
            localStackCopy.removeLast()
        } else {
            activityBack()
        }
    }

    protected open fun activityBack() {
        activity.finish()
    }

    /** An activity screen is started and this activity finished; a fragment takes the top fragment's place. */
    protected open fun activityReplace(command: Replace) {
        val screen = command.screen as SupportAppScreen
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            activity.startActivity(intent)
            activity.finish()
        } else {
            fragmentReplace(command)
        }
    }

    protected open fun fragmentReplace(command: Replace) {
        val screen = command.screen as SupportAppScreen
        val fragment = createFragment(screen)
        if (localStackCopy.size > 0) {
            fragmentManager.popBackStack()
            localStackCopy.removeLast()
            val transaction = fragmentManager.beginTransaction()
            setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction)
            transaction.replace(containerId, fragment).addToBackStack(screen.screenKey).commit()
            localStackCopy.add(screen.screenKey)
        } else {
            val transaction = fragmentManager.beginTransaction()
            setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction)
            transaction.replace(containerId, fragment).commit()
        }
    }

    /** Back to the latest screen with the command's key; a null screen, or one not in the stack, means the root. */
    protected open fun backTo(command: BackTo) {
        val screen = command.screen
        if (screen == null) {
            backToRoot()
            return
        }
        val key = screen.screenKey
        val index = localStackCopy.lastIndexOf(key)
        if (index != -1) {
            while (localStackCopy.size > index + 1) localStackCopy.removeLast()
            fragmentManager.popBackStack(key, 0)
        } else {
            backToRoot()
        }
    }

    private fun backToRoot() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        localStackCopy.clear()
    }

    protected open fun createFragment(screen: SupportAppScreen): Fragment =
        screen.fragment ?: throw RuntimeException("Can't create a screen: " + screen.screenKey)

    /** The hook where subclasses set animations or shared elements on the transaction. */
    protected open fun setupFragmentTransaction(
        command: Command,
        currentFragment: Fragment?,
        nextFragment: Fragment?,
        fragmentTransaction: FragmentTransaction
    ) {
    }
}
