/*
 * Shows a material date picker seeded from a MyDate and reports the picked date through
 * OnDateSelected. MyDate months are one higher than the picker's, so the month is shifted by one
 * in each direction.
 */
package com.briritia.farfor.utils.view

import androidx.fragment.app.FragmentManager
import com.briritia.farfor.utils.model.time.MyDate
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar

class DatePickerDialogWrapper(val fm: FragmentManager, val onDateSelected: OnDateSelected) {

    private val onDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // For example, a picker monthOfYear of 0 becomes MyDate month 1.
            val newDate = MyDate(year, monthOfYear + 1, dayOfMonth)
            onDateSelected.onNewDateSelected(newDate)
        }
    }

    interface OnDateSelected {
        fun onNewDateSelected(date: MyDate)
    }

    fun showDateDialog(date: MyDate) : DatePickerDialog {
        val dialog = DatePickerDialog.newInstance(
            onDateSetListener,
            date.year,
            date.month - 1,
            date.day
        )
        // Sets the minimum date to now, so earlier days cannot be picked.
        dialog.minDate = Calendar.getInstance()
        dialog.show(fm, "DatePickerDialogWrapper")
        // The dialog is returned so the caller can adjust or dismiss it.
        return dialog
    }

}
