/*
 * Shows which pizza halves are selected: either two half-pizza panels inside a union wrapper, or
 * one full-pizza panel when both halves carry the same id. Every change to the left or right item
 * goes through pizzaInfoUpdated into updateView. updateView picks between the two modes and passes
 * the items to the child panels. setSamePizza does the mode switch by toggling the visibility of
 * the wrapper and the full panel. When animated, it places the swap between two
 * AnimationHelper.change calls and keeps the running animator in currentAnimation, so each new
 * switch cancels the previous one.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.briritia.farfor.utils.view.half_pizza_selection_view.HalfPizzaItem
import me.pelmetia.extension.gone
import me.pelmetia.extension.visible
import ru.farfor.R

class SelectedPizzaUnitonInformationView :LinearLayout{


    private val leftPizzaInfo :HalfPizzaInformationView
    private val rightPizzaInfo :HalfPizzaInformationView
    private val unionImage : ImageView
    private val samePizzaInfo :HalfPizzaInformationView
    private val pizzaUnionWrapper : ViewGroup





    constructor(context: Context) : super(context) {
        View.inflate(context,R.layout.view_half_pizaa_selected_pizzas_information,this)
        leftPizzaInfo =  findViewById(R.id.left_pizza_info)
        rightPizzaInfo =  findViewById(R.id.right_pizza_info)
        unionImage =  findViewById(R.id.union_image_info)
        samePizzaInfo =  findViewById(R.id.same_pizza)
        // The panel used when both halves match always shows its item as a whole pizza.
        samePizzaInfo.isFullPizza = true
        pizzaUnionWrapper = findViewById(R.id.pizza_union_wrapper)


        // Replaces the layout ids with generated unique ones, so later R.id lookups no longer find
        // these children and the fields are the only references to them.
        leftPizzaInfo.id = View.generateViewId()
        rightPizzaInfo.id = View.generateViewId()
        unionImage.id = View.generateViewId()
        samePizzaInfo.id = View.generateViewId()
        pizzaUnionWrapper.id = View.generateViewId()
        pizzaInfoUpdated(false)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context,attributeSet) {
        View.inflate(context,R.layout.view_half_pizaa_selected_pizzas_information,this)
        leftPizzaInfo =  findViewById(R.id.left_pizza_info)
        rightPizzaInfo =  findViewById(R.id.right_pizza_info)
        unionImage =  findViewById(R.id.union_image_info)
        samePizzaInfo =  findViewById(R.id.same_pizza)
        samePizzaInfo.isFullPizza = true
        pizzaUnionWrapper = findViewById(R.id.pizza_union_wrapper)


        leftPizzaInfo.id = View.generateViewId()
        rightPizzaInfo.id = View.generateViewId()
        unionImage.id = View.generateViewId()
        samePizzaInfo.id = View.generateViewId()
        pizzaUnionWrapper.id = View.generateViewId()

        pizzaInfoUpdated(false)



    }


    private var leftPizzaValue :HalfPizzaItem? = null
    private var m_LeftPizza :HalfPizzaItem? = null
    /**
     * Assigning this property always redraws without animation; setLeftPizza is the animated
     * route.
     */
    var leftPizza :HalfPizzaItem?
        get() = m_LeftPizza
        set(value) {
            leftPizzaValue = value
            m_LeftPizza = leftPizzaValue
            pizzaInfoUpdated(false)
        }


    private var m_RightPizza :HalfPizzaItem? = null
    private var rightPizzaValue :HalfPizzaItem? = null
    var rightPizza :HalfPizzaItem?
        get() = m_RightPizza
        set(value) {
            rightPizzaValue = value
            m_RightPizza = rightPizzaValue
            pizzaInfoUpdated(false)
        }




    fun setLeftPizza(leftPizza :HalfPizzaItem?,animated :Boolean){
        m_LeftPizza = leftPizza
        pizzaInfoUpdated(animated)
    }

    fun setRightPizza(rightPizza :HalfPizzaItem?,animated :Boolean){
        m_RightPizza = rightPizza
        pizzaInfoUpdated(animated)
    }




    /**
     * Latest animator returned by AnimationHelper.change; setSamePizza cancels it before starting
     * any new switch.
     */
    private var currentAnimation :ValueAnimator? = null





    private fun pizzaInfoUpdated(animated: Boolean){
        val left = m_LeftPizza
        val right = m_RightPizza
        animation
        updateView(left,right, animated)
    }


    private var isSamePizza = false

    /**
     * With animated false the swap happens at once. With animated true, a call that keeps the
     * current mode is also done at once: the full panel is already visible and the item is
     * non-null, or the panel is already hidden and the item is null. Only a real mode change runs
     * change(false), swaps the content in its finish callback, then runs change(true).
     */
    private fun setSamePizza(pizzaItem: HalfPizzaItem?,animated: Boolean){
        this.currentAnimation?.cancel()

        if (!animated){
            if (pizzaItem!= null){
                pizzaUnionWrapper.gone()
                samePizzaInfo.setPizzaInfo(pizzaItem,false)

                samePizzaInfo.visible()

            } else {
                pizzaUnionWrapper.visible()
                samePizzaInfo.setPizzaInfo(null, false)
                samePizzaInfo.gone()
            }
        } else {


            if (samePizzaInfo.visibility == View.VISIBLE && pizzaItem!= null){
                setSamePizza(pizzaItem,false)
                return
            }

            if (samePizzaInfo.visibility == View.GONE && pizzaItem== null){
                setSamePizza(null,false)
                return
            }
            // The second animator replaces the first in currentAnimation, so a later call cancels
            // whichever stage is running.
            this.currentAnimation = AnimationHelper.change(this,false, animationFinished = {
                setSamePizza(pizzaItem,false)
                this.currentAnimation =  AnimationHelper.change(this,true, animationFinished = {
                })

            })
        }

    }




    /**
     * Example: left id 3 and right id 3 show the single full panel with the left item; ids 3 and 7
     * show the union wrapper with both halves.
     */
    private fun updateView(leftPizza :HalfPizzaItem?, rightPizza :HalfPizzaItem?,animated: Boolean){
        if (leftPizza == null && rightPizza == null){
            setSamePizza(null,animated)
            // When both items are null, the half panels are cleared without animation even if
            // animated is true.
            leftPizzaInfo.setPizzaInfo(leftPizza,false)
            rightPizzaInfo.setPizzaInfo(rightPizza,false)
        } else{
            if (leftPizza?.id == rightPizza?.id){
                setSamePizza(leftPizza,animated)
            } else{
                setSamePizza(null,animated)
            }


            // A half panel is set again only when its current item differs by equals, which avoids
            // needless redraws and animations.
            if (leftPizzaInfo.pizzaInfo != leftPizza ){
                leftPizzaInfo.setPizzaInfo(leftPizza,animated)
            }
            if (rightPizzaInfo.pizzaInfo != rightPizza ){
                rightPizzaInfo.setPizzaInfo(rightPizza,animated)
            }
        }
    }




}
