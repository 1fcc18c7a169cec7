/*
 * One size of a drink and its price as text; with no setters or constructor, only reflection fills
 * them.
 */
package com.alravel.amothersmilk.model;

public class ServicePriceList {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
