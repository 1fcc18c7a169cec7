package com.alravel.amothersmilk.coffeeModule;

import com.alravel.amothersmilk.model.ServicePriceList;

import java.util.List;

public class CoffeeResponse {

    private String code;
    private String message;
    private List<ServicePriceList> servicePriceList;
    private List<CoffeeIngredientGroup> coffeeIngredientGroup;
    private String name;
    private List<CoffeeIngredient> games;

    public CoffeeResponse(String name, List<CoffeeIngredient> games) {
        this.name = name;
        this.games = games;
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

    public List<CoffeeIngredient> getGames() {
        return games;
    }
}
