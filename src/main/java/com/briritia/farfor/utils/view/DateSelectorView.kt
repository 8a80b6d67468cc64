/*
 * Wraps an inflated layout as a read-only date field. Taps on an overlay open a material date
 * picker set to the held date, or to today if none is held. The picked date is stored, shown as
 * day.month.year text and passed to onDateSelected. The edit text is made non-editable in init, so
 * input comes only from the picker. Setting disabled toggles the wrapper and edit text and makes
 * taps do nothing. The activity must be a FragmentActivity, because the dialog is shown through
 * its support fragment manager.
 */
package com.briritia.farfor.utils.view

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import me.pelmetia.extension.onClick
import ru.farfor.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateSelectorView(val view: View, val activity: Activity) {

    var disabled = false
        set(value) {
            field = value
            onDisabledChanged(value)
        }
    var onClick: (() -> Unit)? = null
    private var date: Date? = null
    var label: String? = null
        set(value) {
            field = value
            view.findViewById<TextView>(R.id.labelHint)?.text = value
        }
    /**
     * Reads always come from the edit text, so the backing field only records the last value set
     * here.
     */
    var text: String? = null
        get() = view.findViewById<EditText>(R.id.inputField).text.toString()
        set(value) {
            field = value
            view.findViewById<EditText>(R.id.inputField)?.setText(value)
        }
    //handlers
    var onDateSelected: ((date: Date) -> Unit)? = null
    private var dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("ru"))
    var hint: String = ""
        set(value) {
            field = value
            view.findViewById<EditText>(R.id.inputField).hint = value
        }

    private fun onClicked() {
        if(disabled) return
        showDateDialog()
    }

    init {
        view.findViewById<LinearLayout>(R.id.editWrapper).isSelected = true
        disbaleEditing(getEditText())
        // Clicks are taken by the overlay view rather than the edit text, which cannot take focus.
        view.findViewById<LinearLayout>(R.id.clickIntercaptor).onClick {
            onClicked()
        }
        view.findViewById<TextView>(R.id.labelHint).isSelected = true
    }

    fun onDisabledChanged(value: Boolean) {
        view.findViewById<LinearLayout>(R.id.editWrapper).isEnabled = !disabled
        view.findViewById<EditText>(R.id.inputField).isEnabled = !disabled
    }

    fun disbaleEditing(editText: EditText) {
        editText.isFocusable = false
        editText.isClickable = true
        editText.inputType = InputType.TYPE_NULL
    }

    fun getEditText(): EditText {
        return view.findViewById<EditText>(R.id.inputField)
    }

    fun setDate(date: Date?) {
        this.date = date
        // A null date clears the text, because stringfiyDate returns an empty string for it.
        text = stringfiyDate(date)
    }

    private fun stringfiyDate(date: Date?): String? {
        if(date == null) return ""
        return try{
            dateFormat.format(date)
        }catch (e: Exception){
            null
        }
    }

    /**
     * Builds the picked date on today's calendar, so the time of day is the current one. The month
     * is zero-based, as in Calendar.
     */
    private val onDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
        }
        onDateSelected(calendar.time)
    }

    private fun showDateDialog(){
        val calendar = Calendar.getInstance()
        val date = if (this.date != null) this.date else Calendar.getInstance().time
        calendar.time = date
        showDateDialog(calendar)
    }

    private fun showDateDialog(calendar: Calendar) {
        val dialog = DatePickerDialog.newInstance(onDateSetListener, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        // Dates after the current moment cannot be picked.
        dialog.maxDate = Calendar.getInstance()
        dialog.show((activity as FragmentActivity).supportFragmentManager, "ffdsf")
    }

    /**
     * The date is stored before the callback is notified, so the callback sees the text already
     * updated.
     */
    private fun onDateSelected(date: Date) {
        setDate(date)
        onDateSelected?.invoke(date)
    }

}
