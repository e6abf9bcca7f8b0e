package com.zalreza.inabox.inabox.LoginPackage.Data;

public class LoginObjectLevel1 {


    public String grant_type;
    public String username;
    public String password;

    /**
     * Builds a form-style body, e.g. grant_type "password", username "u", password "p" gives
     * "grant_type=password&username=u&password=p". A null field is written as "null".
     */
    public String toString(){

       return "grant_type="+grant_type
                +"&username="+username
                +"&password="+password;
    }
}
