/*
 * Declares a two-step login: loginlevel1 exchanges a username and password, and loginlevel2
 * exchanges a token and a code. Each step reports an HTTP status and a result through its own
 * callback.
 */
package com.zalreza.inabox.inabox.ServerConnection.Auth;

import com.zalreza.inabox.inabox.LoginPackage.Data.LoginLevel1;
import com.zalreza.inabox.inabox.LoginPackage.Data.LoginLevel2;

public interface ILoginServer {

    void loginlevel1(String username, String password, LoginLevel1Callback callback);

    void loginlevel2(String token, String code, LoginLevel2Callback callback);

    interface LoginLevel1Callback {
        void onLevel1Login(int statusCode, LoginLevel1 result);
    }

    interface LoginLevel2Callback {
        void onLevel2Login(int statusCode, LoginLevel2 result);
    }
}
