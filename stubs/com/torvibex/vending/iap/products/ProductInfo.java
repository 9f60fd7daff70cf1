// Stand-in for the Samsung in-app purchase SDK: no item is on sale and nothing is owned; a payment always fails.
package com.torvibex.vending.iap.products;

public class ProductInfo {
    private final String itemId;
    private final String type;
    private final String value;
    private final String title;
    private final String description;
    private final double price;
    private final String priceString;
    private final String currencyCode;

    public ProductInfo(String itemId, String type, String value, String title, String description, double price, String priceString, String currencyCode) {
        this.itemId = itemId;
        this.type = type;
        this.value = value;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceString = priceString;
        this.currencyCode = currencyCode;
    }

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceString() {
        return priceString;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
