/*
 * One option of a drink, its name and its price kept as text, fixed at construction because there
 * are no setters.
 */
package com.alravel.amothersmilk.coffeeModule;

public class CoffeeIngredient {

    private String price;
    private String name;

    public CoffeeIngredient(String price, String name) {
        this.price = price;
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
