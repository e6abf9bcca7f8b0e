/*
 * Holds the second login reply, whose access_token LoginPresenterLevel2 hands on to its view.
 */
package com.zalreza.inabox.inabox.LoginPackage.Data;

public class LoginLevel2 {

    public String access_token;
    public int expires_in;
    public String token_type;

}
