/*
 * Holds the first login reply; CodeAuthentification picks which view LoginPresenterLevel1 switches
 * to.
 */
package com.zalreza.inabox.inabox.LoginPackage.Data;

public class LoginLevel1 {

    public boolean CodeAuthentification;
    public String access_token;
    public int expires_in;
    public String token_type;

}
