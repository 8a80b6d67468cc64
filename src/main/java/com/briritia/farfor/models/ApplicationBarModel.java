/*
 * Mutable holder of three display strings for the application bar: basket price, basket item count
 * and city name. The no-argument constructor leaves all three null until the setters run.
 */
package com.briritia.farfor.models;

public class ApplicationBarModel {

    /**
     * Price and count are stored as strings, so any formatting is done by whoever sets them.
     */
    private String basketPrice;
    private String basketItemsCount;
    private String cityName;

    public String getBasketPrice() {
        return basketPrice;
    }

    public void setBasketPrice(String basketPrice) {
        this.basketPrice = basketPrice;
    }

    public String getBasketItemsCount() {
        return basketItemsCount;
    }

    public void setBasketItemsCount(String basketItemsCount) {
        this.basketItemsCount = basketItemsCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public ApplicationBarModel(String basketPrice, String basketItemsCount, String cityName) {
        this.basketPrice = basketPrice;
        this.basketItemsCount = basketItemsCount;
        this.cityName = cityName;
    }

    public ApplicationBarModel() {
    }
}
