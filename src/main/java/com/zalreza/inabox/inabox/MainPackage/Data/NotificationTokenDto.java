/*
 * Pairs a previous notification token with its replacement in one data object.
 */
package com.zalreza.inabox.inabox.MainPackage.Data;

public class NotificationTokenDto {
    public String OldToken;
    public String NewToken;
}
