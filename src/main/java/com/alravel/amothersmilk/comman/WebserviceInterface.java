/*
 * Declares the two Retrofit calls to the shop. Each is a POST of an already built JSON string,
 * relative to the client's base URL, and the caller runs the returned Call.
 */
package com.alravel.amothersmilk.comman;

import com.alravel.amothersmilk.coffeeModule.CoffeeResponse;
import com.alravel.amothersmilk.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WebserviceInterface {

    @POST("coffeeIngredients")
    Call<CoffeeResponse> getCoffeeIngredients(@Body String json);

    @POST("addToCart")
    Call<UserInfo> getAddCart(@Body String json);
}
