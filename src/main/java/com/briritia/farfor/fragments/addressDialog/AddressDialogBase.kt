/*
 * Base for an address edit dialog driven by AddressEditDialogPresenter: buildBundle packs an
 * optional AddressModel and a City, and providePresenter reads them back to build the presenter.
 * onViewCreated copies each presenter field into its input and writes every edit back. The street
 * input autocompletes from a SuggestionsAdapter that the presenter refills through
 * setupListOfStreets, and a picked suggestion goes back to the presenter. The presenter in turn
 * reports field errors, locks the street input, or finishes with closeSuccess, which notifies the
 * target fragment. Subclasses may override the field getters to point at other views.
 */
package com.briritia.farfor.fragments.addressDialog

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText

import com.arellomobile.mvp.MvpAppCompatDialogFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.fragments.addressDialog.adapter.SuggestionsAdapter
import com.briritia.farfor.models.City
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.mvp.checkout.fragments.model.StreetVM
import com.briritia.farfor.utils.CustomInputField
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.TextListener

import ru.farfor.R

abstract class AddressDialogBase: MvpAppCompatDialogFragment(), AddressEditDialogView {

    @InjectPresenter
    lateinit var presenter: AddressEditDialogPresenter

    companion object {
        /**
         * The keys "data" and "city" must match those read in providePresenter. A null address is
         * stored as is, while the city is required later.
         */
        fun buildBundle(addAddressModel: AddressModel?, city: City): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("data", addAddressModel)
            bundle.putParcelable("city", city)
            return bundle
        }
    }

    lateinit var autocompleteStreetAdapter: SuggestionsAdapter

    @ProvidePresenter
    fun providePresenter(): AddressEditDialogPresenter {
        val args = arguments!!

        val data: AddressModel? = args.getParcelable("data")
        val city: City = args.getParcelable("city")!!

        return AddressEditDialogPresenter(data, city)
    }

    /**
     * The text is set before the listener is added, so filling the field does not write back. From
     * then on, each change overwrites field.obj.
     */
    fun bind(editText: EditText, field: ObservableObject<String>) {
        editText.setText(field.obj);
        editText.addTextChangedListener(TextListener { field.obj = it })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        bind(streetField.editText as EditText, presenter.street)
        bind(houseField.editText as EditText, presenter.house)
        bind(apartmantField.editText as EditText, presenter.apartment)
        bind(enteranceField.editText as EditText, presenter.porch)
        bind(commentField.editText as EditText, presenter.notes)
        bind(intercomField.editText as EditText, presenter.intercom)
        // Floor is bound only when the layout has a floorEditText view.
        floorEditText?.editText?.let {
            bind(it, presenter.floor)
        }

        commentField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        commentField.multiline = true

        // The adapter starts empty; setupListOfStreets fills it with the presenter's results.
        autocompleteStreetAdapter = SuggestionsAdapter(context!!, arrayListOf())

        val streetEditText = streetField.editText
        streetEditText.setAdapter(autocompleteStreetAdapter)
        streetEditText.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val street =
                    try {
                        autocompleteStreetAdapter.getItem(position)
                    } catch (e: Exception) {
                        null
                    }
                if (street != null) {
                    onStreetSelected(street)
                }
            }

    }

    private fun onStreetSelected(streetVM: StreetVM) {
        presenter.streetSuggestionSelected(streetVM)
    }

    /**
     * Sends RESULT_FIRST_USER with no data to the target fragment, if there is one, and then
     * closes.
     */
    override fun closeSuccess() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_FIRST_USER, null)
        dismiss()
    }

    override fun setupListOfStreets(streets: List<StreetVM>) {
        autocompleteStreetAdapter.setItems(streets)
    }

    override fun showFieldsErrors(errors: List<AddressEditDialogPresenter.FieldError>) {
        // Old messages are cleared first, so a field that is now valid loses its error. Only
        // STREET and HOUSE errors are shown, and each message is a string resource id.
        streetField.errorMessage = ""
        houseField.errorMessage = ""

        for (e in errors) {
            when (e.field) {
                AddressEditDialogPresenter.AddressField.STREET ->
                    streetField.errorMessage = getString(e.message)
                AddressEditDialogPresenter.AddressField.HOUSE ->
                    houseField.errorMessage = getString(e.message)
                else -> {
                }
            }
        }
    }

    /**
     * Each getter looks the view up again and throws when the fragment has no view, so they work
     * only between view creation and destruction.
     */
    open val streetField: CustomInputField
        get() = view!!.findViewById(R.id.streetET)

    open val houseField: CustomInputField
        get() = view!!.findViewById(R.id.houseET)

    open val apartmantField: CustomInputField
        get() = view!!.findViewById(R.id.apartmentET)

    open val enteranceField: CustomInputField
        get() = view!!.findViewById(R.id.entranceET)

    open val commentField: CustomInputField
        get() = view!!.findViewById(R.id.commentTV)

    open val intercomField: CustomInputField
        get() = view!!.findViewById(R.id.intercomET)

    open val floorEditText: CustomInputField?
        get() = view!!.findViewById(R.id.floorEditText)

    override fun setStreetEditable(editable: Boolean){
        // The field is disabled exactly when the presenter says it is not editable.
        streetField.disabled = !editable
    }
}
