/*
 * Declares sending and updating a messaging token on the server. Both callbacks receive only an
 * HTTP status code, since neither call yields a result object.
 */
package com.zalreza.inabox.inabox.ServerConnection.Trace;

import com.zalreza.inabox.inabox.MainPackage.Data.NotificationDto;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationTokenDto;

public interface Firebase {

    void setFireBaseToken(NotificationDto notificationDto, setFireBaseTokenCallback callback);

    void updateFireBaseToken(NotificationTokenDto notificationTokenDto, upDateFireBaseTokenCallback callback);

    interface setFireBaseTokenCallback {

        void onFireBaseTokenSetCallback(int statusCode);
    }

    interface upDateFireBaseTokenCallback {

        void onUpdateFireBaseToken(int statusCode);
    }
}
