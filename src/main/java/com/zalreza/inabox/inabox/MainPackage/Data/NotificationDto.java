/*
 * Holds one notification token string for transfer as a plain data object.
 */
package com.zalreza.inabox.inabox.MainPackage.Data;

public class NotificationDto {
    public String Token;
}
