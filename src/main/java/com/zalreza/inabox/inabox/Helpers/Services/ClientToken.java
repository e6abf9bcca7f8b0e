/*
 * Keeps the trace server's record of this device's Firebase messaging token current. When Firebase
 * issues a new token, the previous one is read from shared preferences and both are sent to the
 * trace server in a PATCH. The new token is saved locally only after the server replies, and it
 * becomes the old token for the next refresh.
 */
package com.zalreza.inabox.inabox.Helpers.Services;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationTokenDto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/***
 * Service en charge de gerer lerecuperation du token generer par firebase
 */
public class ClientToken extends FirebaseMessagingService {

    private ITraceServerAPI traceServerAPI;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);

        traceServerAPI  = TraceAPI.getTraceServer().create(ITraceServerAPI.class);
        pref = getSharedPreferences("TraceComptoirSharedPreferences", MODE_PRIVATE);
        editor = pref.edit();
        NotificationTokenDto notificationTokenDto = new NotificationTokenDto();
        notificationTokenDto.NewToken = token;
        notificationTokenDto.OldToken = pref.getString("FIREBASE_TOKEN","");
        // When no token has been stored yet, no request is sent and the new token is not saved
        // here.
        if(!notificationTokenDto.OldToken.equals("")){
            Call<Void> update = traceServerAPI.updateFirebaseToken(notificationTokenDto);
            update.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Retrofit calls onResponse for any HTTP reply, error statuses included, so
                    // the token is saved whenever the server answered. A network failure leaves
                    // the stored value unchanged.
                    editor.putString("FIREBASE_TOKEN",token);
                    editor.commit();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            });
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
