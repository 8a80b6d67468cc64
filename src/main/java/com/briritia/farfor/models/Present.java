/*
 * Parses a present from JSON into an id, a description, a should_choose flag and a list of
 * PresentItem, and carries it through an Android Parcel. parseObject handles one object. fromJson
 * applies it to each array element and keeps only the ones that parse. The Parcel write and read
 * methods must stay in the same field order.
 */
package com.briritia.farfor.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class Present implements Parcelable {

    private int id;
    private List<PresentItem> presentItems;
    private String description;
    private boolean should_choose;

    public Present(int id, List<PresentItem> presentItems, String description, boolean should_choose) {
        this.id = id;
        this.presentItems = presentItems;
        this.description = description;
        this.should_choose = should_choose;
    }

    /**
     * Every key is required. A missing or mistyped key in the present, or in any one product,
     * throws JSONException and discards the whole present, not just that product.
     */
    public static Present parseObject(JSONObject object) throws JSONException {
        List<PresentItem> presentItems = new ArrayList<>();
        boolean should_choose = object.getBoolean("should_choose");
        int id = object.getInt("id");
        String description = object.getString("description");

        JSONArray products = object.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            int id_product = products.getJSONObject(i).getInt("id");
            int quantity = products.getJSONObject(i).getInt("quantity");
            String title = products.getJSONObject(i).getString("title");
            String photo = products.getJSONObject(i).getString("photo");
            String absolute_photo = products.getJSONObject(i).getString("absolute_photo");
            presentItems.add(new PresentItem(id_product, quantity, title, photo, absolute_photo));

        }
        return new Present(id, presentItems, description, should_choose);
    }

    /**
     * A failing element is printed and skipped, so one bad present does not empty the list. For
     * example, three elements where one lacks "description" give a list of two, in their original
     * order.
     */
    public static ArrayList<Present> fromJson(JSONArray jsonObjects) {
        ArrayList<Present> presents = new ArrayList<>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                Present present = parseObject(jsonObjects.getJSONObject(i));
                if (present != null) {
                    presents.add(present);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return presents;
    }

    public int getId() {
        return id;
    }

    public List<PresentItem> getPresentItems() {
        return presentItems;
    }

    public void setPresentItems(List<PresentItem> presentItems) {
        this.presentItems = presentItems;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShould_choose() {
        return should_choose;
    }

    public void setShould_choose(boolean should_choose) {
        this.should_choose = should_choose;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean travels as one byte, 1 or 0. The constructor below turns any nonzero byte back
     * into true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeTypedList(this.presentItems);
        dest.writeString(this.description);
        dest.writeByte(this.should_choose ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, with PresentItem.CREATOR
     * rebuilding the list.
     */
    protected Present(Parcel in) {
        this.id = in.readInt();
        this.presentItems = in.createTypedArrayList(PresentItem.CREATOR);
        this.description = in.readString();
        this.should_choose = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Present> CREATOR = new Parcelable.Creator<Present>() {
        @Override
        public Present createFromParcel(Parcel source) {
            return new Present(source);
        }

        @Override
        public Present[] newArray(int size) {
            return new Present[size];
        }
    };
}
