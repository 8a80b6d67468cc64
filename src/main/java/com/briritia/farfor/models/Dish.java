/*
 * Serializable menu-item model holding a name, a description, two picture strings, an element
 * count, growable filter and modification lists, and six selection flags. The getters return the
 * live lists, so callers that add to them change the dish itself.
 */
package com.briritia.farfor.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Dish implements Serializable{
    /**
     * These empty-string defaults are always overwritten by the constructor, so a null argument
     * leaves the field null.
     */
    private String name = "";
    private String description = "";
    private String picture = "";
    private String bigPicture = "";
    private ArrayList<String> filter;
    /**
     * Elements must be Serializable, or serializing a dish that has modifications throws
     * NotSerializableException.
     */
    private ArrayList<Modification> modifications;
    private int countElement;

    private boolean isSelectedBtn1;
    private boolean isSelectedBtn2;
    private boolean isSelectedBtn3;

    private boolean isSelectedBtn4;
    private boolean isSelectedBtn5;
    private boolean isSelectedBtn6;

    public Dish(String name, String picture, String bigPicture, String description, int countElement) {
        this.name = name;
        this.picture=picture;
        this.countElement=countElement;
        this.bigPicture = bigPicture;
        this.description = description;
        this.countElement=countElement;
        filter = new ArrayList<>();
        modifications = new ArrayList<>();
        // Flags 1 and 4 start true and the rest false. Nothing in this class keeps any flags
        // mutually exclusive; each setter changes one flag only.
        isSelectedBtn1 = true;
        isSelectedBtn2 = false;
        isSelectedBtn3 = false;
        isSelectedBtn4 = true;
        isSelectedBtn5 = false;
        isSelectedBtn6 = false;
    }
    public int getCountElement() {
        return countElement;
    }

    public void setCountElement(int countElement) {
        this.countElement = countElement;
    }

    public String getName() {
        return name;
    }
    /**
     * The accessors use boxed Boolean over primitive fields, so passing null to any setter throws
     * NullPointerException on unboxing.
     */
    public Boolean getSelectBtn1() {
        return isSelectedBtn1;
    }
    public void setSelectBtn1(Boolean b) {
       isSelectedBtn1 = b;
    }
    public Boolean getSelectBtn2() {
        return isSelectedBtn2;
    }
    public void setSelectBtn2(Boolean b) {
        isSelectedBtn2 = b;
    }
    public Boolean getSelectBtn3() {
        return isSelectedBtn3;
    }
    public void setSelectBtn3(Boolean b) {
        isSelectedBtn3 = b;
    }
    public Boolean getSelectBtn4() {
        return isSelectedBtn4;
    }
    public void setSelectBtn4(Boolean b) {
        isSelectedBtn4 = b;
    }
    public Boolean getSelectBtn5() {
        return isSelectedBtn5;
    }
    public void setSelectBtn5(Boolean b) {
        isSelectedBtn5 = b;
    }
    public Boolean getSelectBtn6() {
        return isSelectedBtn6;
    }
    public void setSelectBtn6(Boolean b) {
        isSelectedBtn6 = b;
    }
    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public void addModification(Modification modification) {
        modifications.add(modification);
    }

    public ArrayList<Modification> getModifications() {
        return modifications;
    }

    public void addFilter(String filter) {
        this.filter.add(filter);
    }

    public ArrayList<String> getFilters() {
        return filter;
    }

}
