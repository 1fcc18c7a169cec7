/*
 * Holds the shop's answer to the coffeeIngredients call: a code and message, the drink's sizes
 * with prices, and its groups of options. The only constructor sets name and ingredients. The
 * other fields have no setters, so they get values only when something sets them reflectively, as
 * a JSON converter does, and are otherwise null.
 */
package com.alravel.amothersmilk.coffeeModule;

import com.alravel.amothersmilk.model.ServicePriceList;

import java.util.List;

public class CoffeeResponse {

    private String code;
    private String message;
    /**
     * Absent when the menu entry has no sizes; the local ShopServer then still answers code "200",
     * with a message saying no size is available.
     */
    private List<ServicePriceList> servicePriceList;
    private List<CoffeeIngredientGroup> coffeeIngredientGroup;
    private String name;
    private List<CoffeeIngredient> ingredients;

    public CoffeeResponse(String name, List<CoffeeIngredient> ingredients) {
        this.name = name;
        this.ingredients = ingredients;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ServicePriceList> getServicePriceList() {
        return servicePriceList;
    }

    public List<CoffeeIngredientGroup> getCoffeeIngredientGroup() {
        return coffeeIngredientGroup;
    }

    public String getName() {
        return name;
    }

    public List<CoffeeIngredient> getIngredients() {
        return ingredients;
    }
}
