/*
 * One product inside a present: its product id, quantity, title, two photo strings and a selection
 * flag. Equality and hashing look only at the product id. The flag is not set by the constructor,
 * but the Parcel methods carry it along with the other fields.
 */
package com.briritia.farfor.models;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class PresentItem implements Parcelable{

    private int id_product;
    private int quantity;
    private String title;
    private String photo;
    /**
     * Starts false for every new item. Only setIsClicked or the Parcel constructor changes it.
     */
    private boolean isClicked=false;
    private String  absolute_photo;

    public  PresentItem(int id_product, int quantity, String title, String photo, String absolute_photo) {
        this.id_product = id_product;
        this.quantity = quantity;
        this.title = title;
        this.photo = photo;
        this.absolute_photo = absolute_photo;
    }

    public int getId_product() {
        return id_product;
    }

    public void setId_product(int id_product) {
        this.id_product = id_product;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setIsClicked(boolean clicked) {
        isClicked = clicked;
    }

    public String getAbsolute_photo() {
        return absolute_photo;
    }

    public void setAbsolute_photo(String absolute_photo) {
        this.absolute_photo = absolute_photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id_product);
        dest.writeInt(this.quantity);
        dest.writeString(this.title);
        dest.writeString(this.photo);
        // The flag is written as one byte between photo and absolute_photo, and the Parcel
        // constructor reads it back at that same position.
        dest.writeByte(this.isClicked ? (byte) 1 : (byte) 0);
        dest.writeString(this.absolute_photo);
    }

    protected PresentItem(Parcel in) {
        this.id_product = in.readInt();
        this.quantity = in.readInt();
        this.title = in.readString();
        this.photo = in.readString();
        this.isClicked = in.readByte() != 0;
        this.absolute_photo = in.readString();
    }

    public static final Parcelable.Creator<PresentItem> CREATOR = new Parcelable.Creator<PresentItem>() {
        @Override
        public PresentItem createFromParcel(Parcel source) {
            return new PresentItem(source);
        }

        @Override
        public PresentItem[] newArray(int size) {
            return new PresentItem[size];
        }
    };

    /**
     * Two items are equal when they share id_product, whatever their quantity, title or click
     * state. List.contains, indexOf and remove, and sets, treat such items as the same entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PresentItem that = (PresentItem) o;

        return id_product == that.id_product;

    }

    @Override
    public int hashCode() {
        // Returning id_product keeps hashCode consistent with equals, so equal items always share
        // a hash.
        return id_product;
    }
}
