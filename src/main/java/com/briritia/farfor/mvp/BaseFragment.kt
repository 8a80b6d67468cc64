/*
 * A fragment base that exchanges results through its host activity when that activity implements
 * IResultExcanger. registerLister wraps onFragmentResult in a callback, registers it with the
 * activity and records it so onDestroy can remove each recorded callback. notifyFragment sends
 * data the same way, and router is looked up first on the parent fragment and then on the
 * activity.
 */
package com.briritia.farfor.mvp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpAppCompatFragment
import com.briritia.common.interfaces.RouterProvider
import com.briritia.farfor.interfaces.IResultExcanger
import ru.terrakok.cicerone.Router

open class BaseFragment : MvpAppCompatFragment(){

    /**
     * Holds each id with the exact lambda instance, so removal can hand back the same callback
     * object that was registered.
     */
    private val myListeners = arrayListOf<MyResultListener>()

    /**
     * Does nothing if the activity is absent or lacks IResultExcanger; calling twice with one id
     * registers and records two separate callbacks.
     */
    fun registerLister(id : Int){

        val activity = activity

        if(activity is IResultExcanger) {
            val listener : (IResultExcanger.FragmentResult)->Unit = {
                onFragmentResult(id,it.data)
            }

            activity.registerListener(id,listener)

            myListeners.add(MyResultListener(id,listener))
        }

    }

    protected fun unregisterAll(){

        val activity = activity

        if(activity is IResultExcanger) {

            myListeners.forEach {
                activity.removeListener(it.id,it.callback)
            }
            // Cleared only inside the check, so entries stay recorded if the activity no longer
            // implements IResultExcanger.
            myListeners.clear()

        }
    }



    open fun onFragmentResult(id:Int,data:Any?){
    }

    fun notifyFragment(notificationId:Int,data: Any?){

        val activity = activity

        if(activity is IResultExcanger) {
            activity.notifyResult(notificationId,data)
        }


    }

    /**
     * Null when neither parent fragment nor activity is a RouterProvider.
     */
    open val router:Router? get() {

        val p = parentFragment
        if(p is RouterProvider){
            return p.router
        }
        val m = activity
        if(m is RouterProvider){
            return m.router
        }

        return null

    }



    class MyResultListener(val id:Int, val callback:(IResultExcanger.FragmentResult)->Unit)

    override fun onDestroy() {
        super.onDestroy()
        /**
         * onDetach comes after onDestroy, so the activity is still attached for the check in
         * unregisterAll.
         */
        unregisterAll()
    }
}
