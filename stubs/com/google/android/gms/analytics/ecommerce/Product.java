// Stand-in for Google Play services analytics ecommerce Product: holds the product fields.
package com.google.android.gms.analytics.ecommerce;

public class Product {
    private String id;
    private String name;
    private String category;
    private String brand;
    private String couponCode;
    private int quantity;
    private double price;

    public Product setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public Product setName(String name) {
        this.name = name;
        return this;
    }

    public Product setCategory(String category) {
        this.category = category;
        return this;
    }

    public Product setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public Product setCouponCode(String couponCode) {
        this.couponCode = couponCode;
        return this;
    }

    public Product setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public Product setPrice(double price) {
        this.price = price;
        return this;
    }
}
