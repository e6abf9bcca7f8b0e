package com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces;

import com.zalreza.inabox.inabox.LoginPackage.Data.LoginLevel1;
import com.zalreza.inabox.inabox.LoginPackage.Data.LoginLevel2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * interace of utilisation of token server
 */
public interface IAuthServerAPI {
    /**
     * level 1 login
     * @param body
     * @return
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/token")
    Call<LoginLevel1> loginLevel1(@Body String body);

    /**
     * level 2 login
     * @param body
     * @return
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/codemobile")
    Call<LoginLevel2> loginLevel2(@Body String body);
}
