/*
 * Promo code screen: an input field with a side icon, an apply/reset button and a description
 * line, all driven by the host through properties and callbacks. The host sets promoCodeStatus and
 * message. The status setter sets the button text, whether the button is enabled, the side icon
 * and the input type, and stores which action id the button will report. A button tap hides the
 * keyboard and passes that id to onApplyButtonClicked. Any edit resets the status to NOT_ENTERED
 * and passes the new text to onPromocodeTextChanged. Setting text or promoCodeStatus touches the
 * inflated views, so it belongs after the view exists.
 */
package com.briritia.farfor.mvp.basketScreen.promocodeFragment

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.briritia.farfor.utils.TextListener
import kotlinx.android.synthetic.main.fragment_promocode.*
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class PromocodeFragment: Fragment() {

    companion object {
        /**
         * A button state with nothing to report: a tap in this state only hides the keyboard.
         */
        private const val BUTTON_ID_NO_VALUE = -1
        /**
         * The ids passed to onApplyButtonClicked: APPLY while the status is NOT_ENTERED, CLEAR
         * when it is ACCEPTED or NOT_APPLYED.
         */
        const val BUTTON_ID_APPLY = 1
        const val BUTTON_ID_CLEAR = 2
    }

    enum class PromocodeStatus { NOT_ENTERED, WRONG, ACCEPTED, NOT_APPLYED }

    var onApplyButtonClicked: ((buttonState: Int) -> Unit)? = null
    var onPromocodeTextChanged: ((text: String) -> Unit)? = null

    /**
     * Only the promoCodeStatus setter changes this value; it stays NO_VALUE until onViewCreated
     * sets NOT_ENTERED.
     */
    private var buttonState: Int = BUTTON_ID_NO_VALUE

    // Message that show as error or name
    var message: String = ""
        set(value) {
            field = value
            // Draws the message again using the current status, with null treated as NOT_ENTERED.
            updateMessage(value, promoCodeStatus ?: PromocodeStatus.NOT_ENTERED)
        }


    var text: String = ""
        set(value) {
            field = value
            promocodeTV.text = text
        }

    var promoCodeStatus: PromocodeStatus? = PromocodeStatus.NOT_ENTERED
        set(value) {
            field = value

            // The button is enabled apply (APPLY) for NOT_ENTERED, reset with a green check
            // (CLEAR) for ACCEPTED, disabled apply with a close icon (NO_VALUE) for WRONG, and
            // reset with a close icon (CLEAR) for NOT_APPLYED. Null leaves the views and
            // buttonState as they were.
            when(value){
                PromocodeStatus.NOT_ENTERED -> {
                    buttonTV.text = getString(R.string.apply)
                    promocodeTV.showClearButton = false
                    buttonTV.isEnabled = true
                    buttonState =
                        BUTTON_ID_APPLY
                }
                PromocodeStatus.ACCEPTED -> {
                    buttonState =
                        BUTTON_ID_CLEAR
                    buttonTV.text = getString(R.string.promocode_reset)
                    promocodeTV.setClearButtonImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.checked_green)!!)
                    promocodeTV.showClearButton = true
                    buttonTV.isEnabled = true
                }
                PromocodeStatus.WRONG -> {
                    buttonState =
                        BUTTON_ID_NO_VALUE
                    buttonTV.text = getString(R.string.apply)
                    promocodeTV.setClearButtonImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.ic_close)!!)
                    promocodeTV.showClearButton = true
                    buttonTV.isEnabled = false
                }
                PromocodeStatus.NOT_APPLYED -> {
                    buttonState =
                        BUTTON_ID_CLEAR
                    buttonTV.text = getString(R.string.promocode_reset)
                    promocodeTV.setClearButtonImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.ic_close)!!)
                    promocodeTV.showClearButton = true
                    buttonTV.isEnabled = true
                }
                null -> {}
            }
            // An accepted code can't be edited because of TYPE_NULL; any other status restores
            // plain text input, and the type is written only when it differs.
            if(value == PromocodeStatus.ACCEPTED){
                promocodeTV.editText.inputType = InputType.TYPE_NULL
            }else if(promocodeTV.editText.inputType != InputType.TYPE_CLASS_TEXT){
                promocodeTV.editText.inputType = InputType.TYPE_CLASS_TEXT
            }
            // The stored message is drawn again so that it moves to the slot that matches the new
            // status.
            updateMessage(message, value ?: PromocodeStatus.NOT_ENTERED)
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_promocode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached first, then the status is set, which makes buttonState APPLY
        // and shows the empty screen.
        initListeners()
        promoCodeStatus = PromocodeStatus.NOT_ENTERED
    }

    fun initListeners() {
        //нажатие на кнопку: скрываем клавиатуру и передаём состояние кнопки
        buttonTV.onClick {
            // The keyboard is hidden on every tap, even when there is no state to report.
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(promocodeTV.editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            if (buttonState == BUTTON_ID_NO_VALUE) return@onClick
            onApplyButtonClicked?.invoke(buttonState)
        }

        //при изменении значения в editText сбрасываем статус промокода
        promocodeTV.editText.addTextChangedListener(TextListener {
            // Any edit drops the status back to NOT_ENTERED, so the host must set the status again
            // after it checks the new text.
            promoCodeStatus = PromocodeStatus.NOT_ENTERED
            onPromocodeTextChanged?.invoke(it)
        })

        //нажатие на кнопку очистки поля для ввода
        promocodeTV.onClearButtonClicked = { clearCode()}

        // The keyboard's Send action goes through buttonTV.performClick below, so Send and a tap
        // follow the same path.
        promocodeTV.editText.imeOptions = EditorInfo.IME_ACTION_SEND

        //обработка клавиши Send
        promocodeTV.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    buttonTV.performClick()
                    return true
                }
                // Other editor actions are not consumed here.
                return false
            }
        })
    }

    fun clearCode(){
        promocodeTV.text = ""
        // Setting NOT_ENTERED directly makes sure the button returns to apply and the message
        // slots are cleared.
        promoCodeStatus = PromocodeStatus.NOT_ENTERED
    }

    fun updateMessage(message: String, status: PromocodeStatus){
        // Both slots are cleared first so that only the one that matches the status shows the
        // message. For example, message "expired" with WRONG fills the error and leaves the
        // description empty and hidden; NOT_ENTERED shows neither.
        setName("")
        setError("")
        when(status){
            PromocodeStatus.ACCEPTED -> {
                setName(message)
            }
            PromocodeStatus.WRONG ->{
                setError(message)
            }
            PromocodeStatus.NOT_APPLYED ->{
                setError(message)
            }
            PromocodeStatus.NOT_ENTERED -> {}
        }
    }

    fun setError(error: String) {
        promocodeTV.errorMessage = error //Текст о неправильном промокоде
    }

    fun setName(name: String) {
        promoСodeDescription.text = name
        // An empty name hides the description line.
        promoСodeDescription.visibleOrGone(name.isNotEmpty())
    }
}
