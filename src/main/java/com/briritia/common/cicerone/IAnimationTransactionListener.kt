/*
 * Callback that receives the command, both fragments and the transaction, each possibly null, so
 * it can configure that transaction.
 */
package com.briritia.common.cicerone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ru.terrakok.cicerone.commands.Command

interface IAnimationTransactionListener {
    fun setupFragmentTransaction(command: Command?, currentFragment: Fragment?, nextFragment: Fragment?, fragmentTransaction: FragmentTransaction?)
}
