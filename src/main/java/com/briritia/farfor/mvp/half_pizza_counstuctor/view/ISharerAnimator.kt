/*
 * Defines an observable animation source. Listeners subscribe for events that carry an optional
 * new value, an action of START, STOP or VALUE_CHANGE, and a SHOW or HIDE direction.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor.view

typealias animationObserver <T> = (ISharerAnimator.AnimationEvent<T>) -> Unit

interface ISharerAnimator<T> {
    fun subscribe(listener: animationObserver<T>)
    fun unsubscribe(listener: animationObserver<T>)

    class AnimationEvent<T>(val newValue: T? = null, val action: Action, val direction: Direction) {
        enum class Action {
            START, STOP, VALUE_CHANGE
        }

        enum class Direction {
            SHOW, HIDE
        }
    }
}
