/*
 * Implements the two-step login against a Retrofit auth API. Each method fills a request object,
 * sends its string form asynchronously and relays the outcome to the caller's callback. A received
 * response passes its HTTP status and parsed body, and Retrofit leaves that body null for
 * non-success codes. A network or conversion failure is reported as status 0 with a null result,
 * so callers must check both values.
 */
package com.zalreza.inabox.inabox.ServerConnection.Auth;

import android.support.annotation.NonNull;
import android.support.v4.util.Preconditions;

import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IAuthServerAPI;
import com.zalreza.inabox.inabox.LoginPackage.Data.LoginLevel1;
import com.zalreza.inabox.inabox.LoginPackage.Data.LoginLevel2;
import com.zalreza.inabox.inabox.LoginPackage.Data.LoginObjectLevel1;
import com.zalreza.inabox.inabox.LoginPackage.Data.LoginObjectLevel2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginServer implements ILoginServer {

    @NonNull
    private final IAuthServerAPI authServer;

    public LoginServer(@NonNull IAuthServerAPI authServerAPI) {
        // Fails when the object is built, rather than at the first login, if no API is supplied.
        authServer = Preconditions.checkNotNull(authServerAPI);
    }


    @Override
    public void loginlevel1(String username, String password, final LoginLevel1Callback callback) {
        LoginObjectLevel1 loginObject = new LoginObjectLevel1();
        // The request carries a fixed password grant type along with the user's credentials.
        loginObject.grant_type = "password";
        loginObject.username = username;
        loginObject.password = password;
        authServer.loginLevel1(loginObject.toString()).enqueue(new Callback<LoginLevel1>(){
            @Override
            public void onResponse(Call<LoginLevel1> call, Response<LoginLevel1> response) {
                callback.onLevel1Login(response.code(),response.body());

            }
            @Override
            public void onFailure(Call<LoginLevel1> call, Throwable t) {
                callback.onLevel1Login(0, null);
            }
        });
    }

    @Override
    public void loginlevel2(String token, String code, final LoginLevel2Callback callback) {
        LoginObjectLevel2 loginObject = new LoginObjectLevel2();
        // Uses the same password grant type as level one, together with the code and the token
        // from the earlier step.
        loginObject.grant_type = "password";
        loginObject.Code = code;
        loginObject.Token = token;
        authServer.loginLevel2(loginObject.toString()).enqueue(new Callback<LoginLevel2>(){
            @Override
            public void onResponse(Call<LoginLevel2> call, Response<LoginLevel2> response) {
                callback.onLevel2Login(response.code(),response.body());
            }
            @Override
            public void onFailure(Call<LoginLevel2> call, Throwable t) {
                callback.onLevel2Login(0,null);
            }
        });

    }

}
