/*
 * Checks the address dialog presenter's field validation. After the app's components are built
 * from the Robolectric application, a presenter is made for one city. A local helper sets the
 * typed street text, validates an address model, and reduces each error to its field and message
 * resource. Three cases cover empty input, a typed street that was never found, and a complete
 * address.
 */
package com.briritia.farfor.fragments.addressDialog

import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import com.briritia.farfor.models.Country
import com.briritia.farfor.models.address.AddAddressModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.farfor.R

@RunWith(RobolectricTestRunner::class)
class AddressEditDialogPresenterTest {

    @Test
    fun anAddressNeedsAFoundStreetAndAHouse() {
        DaggerUtils.buildComponents(RuntimeEnvironment.getApplication())
        val presenter = AddressEditDialogPresenter(null, City(7, 3, "Town", CityType.ALIAS, "town", Country("Land", 375), null))
        fun errors(typed: String, street: String?, house: String?): List<Pair<AddressEditDialogPresenter.AddressField, Int>> {
            // The typed text is held apart from the model's street value. With text typed but no
            // street value, the error is street_not_found rather than required_field.
            presenter.street.obj = typed
            // Of the model's arguments, the fourth is the found street and the seventh is the
            // house; the other nullable ones stay null.
            return presenter.checkFields(AddAddressModel(7, "alias", null, street, null, null, house, null, null, null, null))
                    .map { it.field to it.message }
        }
        // Both required errors come back, street first and house second.
        assertEquals(listOf(AddressEditDialogPresenter.AddressField.STREET to R.string.required_field,
                AddressEditDialogPresenter.AddressField.HOUSE to R.string.required_field), errors("", null, ""))
        assertEquals(listOf(AddressEditDialogPresenter.AddressField.STREET to R.string.street_not_found), errors("Nowhere", null, "5"))
        // A typed street, a found street and a house together give no errors.
        assertEquals(emptyList<Any>(), errors("Main street", "12", "5"))
    }
}
