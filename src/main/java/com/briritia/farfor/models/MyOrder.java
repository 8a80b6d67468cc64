/*
 * Models one order of the user, built either from a JSON order object by parseObject or from an
 * Android Parcel. fromJson walks a JSON array and hands each element to parseObject, dropping any
 * element that throws. The creation time is kept as the raw string and is parsed into a Date only
 * when a date getter is called. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, since a Parcel stores no field names.
 */
package com.briritia.farfor.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrder implements Parcelable {

    private int idOrder;
    private String status;
    private String payment_method;
    private int number_of_person;
    private int bonus_charged;
    private float bonus_paid;
    private String created_datatime;
    private ArrayList<OrderItem> orderItems;
    private String street;
    private String house;
    private String apartment;
    private String typeDelivery;
    private String datetimeDelivery;
    private float cash_amount;

    public MyOrder(int idOrder, String status, String payment_method, int number_of_person, int bonus_charged, float bonus_paid, String created_datatime, ArrayList<OrderItem> orderItems, String street, String house, String apartment, String typeDelivery, String datetimeDelivery, float cash_amount) {
        this.idOrder = idOrder;
        this.status = status;
        this.payment_method = payment_method;
        this.number_of_person = number_of_person;
        this.bonus_charged = bonus_charged;
        this.bonus_paid = bonus_paid;
        this.created_datatime = created_datatime;
        this.orderItems = orderItems;
        this.street = street;
        this.house = house;
        this.apartment = apartment;
        this.typeDelivery = typeDelivery;
        this.datetimeDelivery = datetimeDelivery;
        this.cash_amount = cash_amount;
    }

    /**
     * Builds an order from one JSON object. Every key read with get* is required and throws
     * JSONException when it is absent or of the wrong type, so one missing field loses the whole
     * order. Only the address block and the apartment are optional.
     */
    public static MyOrder parseObject(JSONObject object) throws JSONException {
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        int idOrder = object.getInt("id");
        String status = object.getString("status");
        // The value is read as a double and narrowed to float, so amounts with more than about
        // seven significant digits lose precision. bonus_paid below is narrowed the same way.
        float cash_amount = (float) object.getDouble("cash_amount");
        String payment_method = object.getString("payment_method");
        int number_of_person = object.getInt("number_of_persons");
        // The "bonus" object must exist. getInt truncates a fractional value, so a charged_amount
        // of 12.7 becomes 12.
        int bonus_charged = object.getJSONObject("bonus").getInt("charged_amount");
        float bonus_paid = (float) object.getJSONObject("bonus").getDouble("paid_amount");
        String created_datatime = object.getString("created_datetime");
        // These empty-string defaults make a missing address give "" rather than null.
        String street = "";
        String house = "";
        String apartment = "";
        String datetimeDelivery = "";
        // All four reads share one try block, so the first missing key skips the rest. For
        // example, with no "house", the delivery datetime stays empty even if present, while
        // street keeps its value. A missing "apartment" only leaves the apartment empty.
        try {
            street = object.getJSONObject("delivery").getJSONObject("address").getString("street");
            apartment = object.getJSONObject("delivery").getJSONObject("address").optString("apartment", "");
            house = object.getJSONObject("delivery").getJSONObject("address").getString("house");
            datetimeDelivery = object.getJSONObject("delivery").getString("datetime");
        } catch (JSONException e) {
            // address and delivery time are optional; the remaining fields stay empty
        }

        // This read sits outside the try, so "delivery" and its "type" are required. An order
        // without them throws here, even though the address reads above tolerated a missing
        // delivery block.
        String typeDelivery = object.getJSONObject("delivery").getString("type");


        // Each element needs price and quantity at its top level, and id, name, image_url, weight,
        // sizes and description inside "product". One incomplete item makes parseObject throw for
        // the whole order.
        JSONArray items = object.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            String image_url = items.getJSONObject(i).getJSONObject("product").getString("image_url");
            String title = items.getJSONObject(i).getJSONObject("product").getString("name");
            int weight_product = items.getJSONObject(i).getJSONObject("product").getInt("weight");
            String weight_comment = items.getJSONObject(i).getJSONObject("product").getString("sizes");
            String description_product = items.getJSONObject(i).getJSONObject("product").getString("description");
            float amount = (float) items.getJSONObject(i).getDouble("price");
            int quantity = items.getJSONObject(i).getInt("quantity");
            int id_product = items.getJSONObject(i).getJSONObject("product").getInt("id");
            orderItems.add(new OrderItem(image_url, title, weight_product, weight_comment, description_product, amount, quantity, id_product));
        }


        return new MyOrder(idOrder, status, payment_method, number_of_person, bonus_charged, bonus_paid, created_datatime, orderItems, street, house, apartment, typeDelivery, datetimeDelivery, cash_amount);
    }

    /**
     * Parses each element on its own. A JSONException from one element is printed and that element
     * is skipped, so the result holds only the orders that parsed, in array order. For example,
     * three elements where the middle one lacks "status" yield a list of two. An empty array
     * yields an empty list.
     */
    public static ArrayList<MyOrder> fromJson(JSONArray jsonObjects) {
        ArrayList<MyOrder> orders = new ArrayList<MyOrder>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            JSONObject jOrder = null;
            try {
                jOrder = jsonObjects.getJSONObject(i);
                MyOrder order = parseObject(jOrder);
                if (order != null) {
                    orders.add(order);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
        return orders;
    }

    public int getIdOrder() {
        return idOrder;
    }

    public void setIdOrder(int idOrder) {
        this.idOrder = idOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public int getNumber_of_person() {
        return number_of_person;
    }

    public int getBonus_charged() {
        return bonus_charged;
    }

    public float getBonus_paid() {
        return bonus_paid;
    }


    /**
     * The pattern's Z expects a numeric offset such as +0300. Text that does not fit the pattern
     * gives null instead of an exception. A new formatter is built on each call, so no
     * SimpleDateFormat instance is shared.
     */
    public Date getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            return sdf.parse(created_datatime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns null when getDate does. Otherwise the day, full month name, year and 24-hour time
     * are formatted in the device's default locale and time zone. getDateSmallFormat works the
     * same way without the time.
     */
    public String getDateFullFormat() {
        Date date = getDate();
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat("dd MMMM yyyy, HH:mm").format(date);
    }

    public String getDateSmallFormat() {
        Date date = getDate();
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat("dd MMMM yyyy").format(date);
    }

    /**
     * Only "courier" has a label. Any other type yields an empty string.
     */
    public String deliveryTypeToString() {
        String type = typeDelivery;
        String strType = "";
        switch (type) {
            case "courier":
                strType = "Курьер";
                break;
        }
        return strType;
    }


    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public float getCash_amount() {
        return cash_amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order, and the Parcel constructor reads them back one for one.
     * Adding, removing or reordering a field here needs the same change there, or every later
     * field is read misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idOrder);
        dest.writeString(this.status);
        dest.writeString(this.payment_method);
        dest.writeInt(this.number_of_person);
        dest.writeInt(this.bonus_charged);
        dest.writeFloat(this.bonus_paid);
        dest.writeString(this.created_datatime);
        // A null list is recorded as such, so createTypedArrayList on the read side gives back
        // null. Each item is rebuilt through OrderItem.CREATOR.
        dest.writeTypedList(this.orderItems);
        dest.writeString(this.street);
        dest.writeString(this.house);
        dest.writeString(this.apartment);
        dest.writeString(this.typeDelivery);
        dest.writeString(this.datetimeDelivery);
        dest.writeFloat(this.cash_amount);
    }

    protected MyOrder(Parcel in) {
        this.idOrder = in.readInt();
        this.status = in.readString();
        this.payment_method = in.readString();
        this.number_of_person = in.readInt();
        this.bonus_charged = in.readInt();
        this.bonus_paid = in.readFloat();
        this.created_datatime = in.readString();
        this.orderItems = in.createTypedArrayList(OrderItem.CREATOR);
        this.street = in.readString();
        this.house = in.readString();
        this.apartment = in.readString();
        this.typeDelivery = in.readString();
        this.datetimeDelivery = in.readString();
        this.cash_amount = in.readFloat();
    }

    /**
     * Android looks up this static field by name to recreate MyOrder instances from a Parcel.
     */
    public static final Creator<MyOrder> CREATOR = new Creator<MyOrder>() {
        @Override
        public MyOrder createFromParcel(Parcel source) {
            return new MyOrder(source);
        }

        @Override
        public MyOrder[] newArray(int size) {
            return new MyOrder[size];
        }
    };
}
