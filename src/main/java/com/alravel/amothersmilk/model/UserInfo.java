/*
 * The signed-in customer, saved as JSON by SharePref; it is also the answer type of addToCart,
 * whose code and message have no setters.
 */
package com.alravel.amothersmilk.model;

public class UserInfo {

    private String code;
    private String message;
    private String username;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
