/*
 * Carries the second login step's form fields and renders them as one form string.
 */
package com.zalreza.inabox.inabox.LoginPackage.Data;

public class LoginObjectLevel2 {


    public String grant_type;
    public String Code;
    public String Token;

    /**
     * Joins the fields without encoding, so a null Code gives grant_type=x&Code=null&Token=y.
     */
    public String toString(){

       return "grant_type="+grant_type
                +"&Code="+Code
                +"&Token="+Token;
    }
}
