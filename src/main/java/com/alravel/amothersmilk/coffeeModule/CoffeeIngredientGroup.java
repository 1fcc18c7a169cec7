/*
 * A named group of a drink's options, holding a name and a list of CoffeeIngredient, both set
 * after construction; either stays null until it is set.
 */
package com.alravel.amothersmilk.coffeeModule;

import java.util.List;

public class CoffeeIngredientGroup {

    private String name;
    private List<CoffeeIngredient> ingredient;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CoffeeIngredient> getIngredient() {
        return ingredient;
    }

    public void setIngredient(List<CoffeeIngredient> ingredient) {
        this.ingredient = ingredient;
    }
}
