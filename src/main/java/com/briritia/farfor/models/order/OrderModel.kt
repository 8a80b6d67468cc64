/*
 * Represents one order from the API, including its items, optional cash amount, optional delivery
 * and optional bonus. writeToParcel flattens it into a fixed sequence, with a 0/1 flag before each
 * nullable part and a count before the items. createFromParcel reads that same sequence back,
 * handing nested parts to their own creators. getCreationDateParsed converts the stored timestamp
 * string into a Date when asked.
 */
package com.briritia.farfor.models.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderModel(
        @SerializedName("id")
        val id: Int,
        @SerializedName("created_datetime")
        val createdDateTime: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("cash_amount")
        val cashAmount: Float? = null,
        @SerializedName("items")
        val items: List<OrderItem>,
        @SerializedName("number_of_persons")
        val numberOfPersons: Int = 0,
        @SerializedName("payment_method")
        val paymentMethod: String,
        @SerializedName("delivery")
        val delivery: OrderDelivery?,
        @SerializedName("bonus")
        val bonus: Bonus? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(createdDateTime)
        parcel.writeString(status)
        // A flag of 1 followed by the float marks a present amount; a lone 0 marks null.
        cashAmount?.run {
            parcel.writeInt(1)
            parcel.writeFloat(this)
        } ?: kotlin.run { parcel.writeInt(0) }
        // The size comes first so the reader knows how many items follow. For example, with two
        // items this writes 2 and then two OrderItem blocks.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(numberOfPersons)
        parcel.writeString(paymentMethod)
        // Uses the same 1/0 presence flag as cashAmount. The nested write runs on the delivery
        // itself.
        delivery?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        bonus?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    /**
     * Builds a new formatter on each call, so no formatter state is kept between calls. A value
     * like 2019-05-01T12:30:00+0300 parses; text that does not match the pattern throws
     * ParseException, and the method returns null.
     */
    fun getCreationDateParsed(): Date? = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(createdDateTime)
    } catch (exception: ParseException) {
        null
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderModel> {
        override fun createFromParcel(source: Parcel): OrderModel = source.run {
            val id = readInt()
            val date = readString()
            val status = readString()
            // The flag decides whether a float follows. Reading the float without checking the
            // flag would consume the item count instead.
            val amount = if (readInt() != 0) readFloat() else null
            val itemCount = readInt()
            // The list is presized to itemCount. With a count of 0, repeat does nothing and the
            // list stays empty.
            val items = ArrayList<OrderItem>(itemCount).also { list ->
                repeat(itemCount) {
                    list.add(OrderItem.CREATOR.createFromParcel(source))
                }
            }
            val persons = readInt()
            val method = readString()
            // source and this refer to the same Parcel inside run, so the nested creator continues
            // reading from the current position.
            val delivery = if (readInt() != 0) OrderDelivery.CREATOR.createFromParcel(source) else null
            val bonus: Bonus? =  if (readInt() != 0)  Bonus.CREATOR.createFromParcel(source) else null

            return OrderModel(id, date, status, amount, items, persons, method, delivery, bonus)
        }

        override fun newArray(size: Int): Array<OrderModel?> {
            return Array(size){null}
        }
    }
}
