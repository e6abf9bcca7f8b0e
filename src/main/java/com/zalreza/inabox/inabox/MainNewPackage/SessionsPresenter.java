/*
 * Static helpers that fetch trace, session and subscription data and push the firebase token, each
 * building a fresh service on every call. Results come back through Listener, where null stands
 * for any non-200 reply or missing body, so each of the three callbacks must handle null.
 * setFirebaseToken has no listener; it saves the token in PrefsHelper once the server callback
 * runs.
 */
package com.zalreza.inabox.inabox.MainNewPackage;

import android.app.Application;
import android.content.Context;

import com.zalreza.inabox.inabox.Data.Session;
import com.zalreza.inabox.inabox.Data.Subscription;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.Helpers.Retrofit.BackOfficeAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IBackOfficeServerAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationDto;
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.BackOfficeServer;
import com.zalreza.inabox.inabox.ServerConnection.Trace.ITraceServer;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceService;

import java.util.List;

public class SessionsPresenter {




    public static void synchronizeData(Listener listener,Integer cleTrace) {
        ITraceServer mTraceServer = new TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI.class));

        mTraceServer.getTrace(cleTrace, (code, result) -> {
            // Forwards the whole TraceObject only when its Trace is set; a 200 with no Trace is
            // reported as null, just like an error.
            if (code == 200 && result.Trace != null) {
                listener.traceResponse(result);
            }else{
                listener.traceResponse(null);
            }

        });
    }


    public static void getSessions(Listener listener, Integer cleTrace,String collectionGuid) {
        ITraceServer mTraceServer = new TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI.class));
        // Same rules as getOperations: the list on 200, and null for any other reply or a failure.
        mTraceServer.getSessions(cleTrace, collectionGuid, (code, result) -> {
            if (code == 200 && result != null) {
                listener.sessionsResponse(result);
            } else {
                listener.sessionsResponse(null);
            }
        });
    }

    /**
     * The callback ignores its argument, so the token is saved to preferences whatever the server
     * replied, but only after the callback runs.
     */
    public static void setFirebaseToken(Context context, String firebaseToken) {
        ITraceServer mTraceServer = new TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI.class));
        NotificationDto notificationDto = new NotificationDto();
        notificationDto.Token = firebaseToken;
        mTraceServer.setFireBaseToken(notificationDto,
                (codePushNotification) ->
                        PrefsHelper.getInstance(context).setFirebaseToken(notificationDto.Token)
        );
    }


    /**
     * Looks up the back office subscription whose collection GUID equals
     * ApplicationConfiguration.CollectionGuid.
     */
    public static void getSubscription(Listener listener,Application application) {
        BackOfficeServer mBackOfficeServer =
                new BackOfficeServer(
                        BackOfficeAPI.getBackOfficeServer(true).create(IBackOfficeServerAPI.class),
                        application);
        mBackOfficeServer.Subscriptions(
                (code, subscriptions) -> {
                    if (code == 200 && subscriptions != null) {
                        Subscription subscription = null;
                        // Scans every entry without breaking, so if two subscriptions share the
                        // current CollectionGuid the last one wins. With no match the listener
                        // receives null, exactly as for an error.
                        for (Subscription subscriptionItem : subscriptions) {
                            int compare = subscriptionItem.getCollectionGuid().compareTo(ApplicationConfiguration.CollectionGuid);
                            if (compare == 0) {
                                subscription = subscriptionItem;
                            }
                        }
                        listener.subscriptionsResponse(subscription);
                    }else{
                        listener.subscriptionsResponse(null);
                    }
                });
    }




    /**
     * One listener serves all three fetches; an implementer receives only the callback matching
     * the method it called.
     */
    interface Listener {
        void traceResponse(TraceObject traceObject);
        void sessionsResponse(List<Session> sessions);
        void subscriptionsResponse(Subscription subscription);
    }
}
