/*
 * Declares a ping to the auth endpoint whose callback reports only the HTTP status.
 */
package com.zalreza.inabox.inabox.ServerConnection.Trace;

public interface Auth {

    void pingAuth(pingAuthCallback callback);

    interface pingAuthCallback {

        void onPingAuthCallback(int statusCode);
    }

}
