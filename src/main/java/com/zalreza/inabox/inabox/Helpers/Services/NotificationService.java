/*
 * Turns incoming Firebase data messages about traces into system notifications and stored
 * NotificationObject records. onMessageReceived reads the notification type from the data payload,
 * checks it against the user's preference for that type, and passes accepted messages to
 * sendNotification. sendNotification looks up the collection named by guidCollection in the
 * ObjectBox store, saves a record of the message, then posts a notification whose tap opens
 * ClotureDetailActivity on the trace. A static counter gives each posted notification and its
 * pending intents one shared id.
 */
package com.zalreza.inabox.inabox.Helpers.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalreza.inabox.inabox.CloturePackage.ClotureDetailActivity;
import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CollectionObject_;
import com.zalreza.inabox.inabox.Data.NotificationObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.FragmentHelper;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.R;

import io.objectbox.Box;

import java.util.Date;

import static android.content.ContentValues.TAG;

public class NotificationService extends FirebaseMessagingService {


    /**
     * Every instance shares this counter. It serves as the notification id and as the
     * PendingIntent request codes, and goes up by one per notification. Being static, it starts
     * again at 0 when the process is recreated, so a new notification can reuse an id and replace
     * one still on screen.
     */
    public static int notificationID = 0;

    public NotificationService() {
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Only data payloads are handled; a message with an empty data map is logged and ignored.
        if (remoteMessage.getData().size() > 0) {
            // A missing notificationEnum counts as NOTIF_PSYCHOTROPE. A non-numeric one throws
            // NumberFormatException.
            Integer notificationType = remoteMessage.getData().get("notificationEnum") != null ?
                    Integer.valueOf(remoteMessage.getData().get("notificationEnum")) :
                    ApplicationConfiguration.NOTIF_PSYCHOTROPE;

            // If the user has turned this type off, the message is dropped entirely, so it is
            // neither shown nor stored.
            if (canShowNotif(notificationType))
                sendNotification(remoteMessage, notificationType);
        }

    }

    private void sendNotification(RemoteMessage remoteMessage, Integer notificationType) {

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Alternating off/on durations in milliseconds, starting with a 500 ms delay: wait, buzz,
        // pause, buzz, pause.
        long[] pattern = new long[]{500, 500, 500, 500, 500};
        String title_collection = "";
        // getCollectionObject returns null both when guidCollection is missing and when no stored
        // collection has that GUID.
        CollectionObject collectionObject = getCollectionObject(remoteMessage.getData().get("guidCollection"));


        // An unknown collection gets a placeholder labelled "Collection" so the record can still
        // be stored, but the title gets no suffix. A known collection labelled L turns title T
        // into "T - L".
        if (collectionObject == null) {
            collectionObject = new CollectionObject();
            collectionObject.GUID = remoteMessage.getData().get("guidCollection");
            collectionObject.Label = "Collection";
        } else {
            title_collection = " - " + collectionObject.Label;
        }

        // cleTrace must be present and numeric. Integer.parseInt throws NumberFormatException on
        // null or non-digit text, and that happens before anything is stored or shown.
        addNotificationToDatabase(collectionObject,
                Integer.parseInt(remoteMessage.getData().get("cleTrace")),
                remoteMessage.getData().get("body"),
                remoteMessage.getData().get("title"),
                notificationType);

        Uri sound = Uri.parse("android.resource://com.zalreza.inabox.inabox/" + R.raw.alert);
        String channelId = "Alerte";
        // Channels exist only from Android O on. Creating a channel or group whose id already
        // exists does not reset the user's changes, so this can run on every message. On these
        // versions the channel, not setSound, setVibrate or setPriority, decides sound, vibration
        // and importance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,"my_channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("This is my channel");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.setGroup("group_one");
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("group_one","Group one"));
            notificationManager.createNotificationChannel(channel);
        }

        // These extras tell ClotureDetailActivity which trace, collection and notification type to
        // open. The same intent backs both the wearable action and the tap.
        Intent resultIntent = new Intent(this, ClotureDetailActivity.class);
        resultIntent.putExtra("traceKey",Integer.parseInt(remoteMessage.getData().get("cleTrace")));
        resultIntent.putExtra("collectionGuid",remoteMessage.getData().get("guidCollection"));
        resultIntent.putExtra("typeNotification",notificationType);

        // Android compares PendingIntents without their extras. Reusing a request code would
        // return an existing PendingIntent that still carries another notification's extras, so
        // the request code is the current counter value.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, NotificationService.notificationID,
                resultIntent, PendingIntent.FLAG_IMMUTABLE);
        // This action is added only through WearableExtender, so it shows on wearable devices,
        // labelled with the message title, and not on the phone's notification.
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                R.drawable.ic_notifications_black_24dp,
                remoteMessage.getData().get("title"),

                resultPendingIntent).build();

        // The collapsed text renders the HTML-encoded body back to its characters, while the
        // expanded BigTextStyle text shows it raw.
        String encodedText = TextUtils.htmlEncode(remoteMessage.getData().get("body"));
        // setLargeIcon parses notificationEnum again with the same null default as
        // onMessageReceived, so it gets the same value as notificationType. The subtext is the
        // user name held by PrefsHelper.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,channelId)
                .setChannelId(channelId)
                .setContentTitle(remoteMessage.getData().get("title") + title_collection)
                .setContentText(Html.fromHtml(encodedText))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("body")))
                .setSubText(PrefsHelper.getInstance(this).getUserName())
                .setNumber(1)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_history_white_24dp)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_ALL)
                .setLargeIcon(getLargeIcon(remoteMessage.getData().get("notificationEnum") != null ?
                                Integer.valueOf(remoteMessage.getData().get("notificationEnum")) :
                                ApplicationConfiguration.NOTIF_PSYCHOTROPE))
                .extend(new NotificationCompat.WearableExtender()
                        .addAction(action)
                );
        builder.setAutoCancel(true);
        // The tap intent is wrapped in a TaskStackBuilder, so the detail screen opens with the
        // parent activities declared for MainActivity beneath it.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT is used with a request code unique to this notification, so
        // refreshing the extras cannot overwrite another notification's tap target.
        PendingIntent clickPendingIntent = stackBuilder.getPendingIntent(NotificationService.notificationID, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(clickPendingIntent);
        builder.setVibrate(pattern);
        builder.setSound(sound);
        // The post-increment posts this notification under the same id as its request codes, then
        // moves the counter on. For example, the first message posts id 0 and leaves the counter
        // at 1.
        notificationManager.notify(NotificationService.notificationID++, builder.build());

    }


    /***
     * Ajout de la notification en base de donné. elle seront visualisée dans le centre de note
     * @param collectionObject collection dont provient la notification
     * @param notificationTraceKey clep de la trace
     * @param notificationMessage message à afficher
     * @param notificationTitle titre à afficher
     * @param notificationType type de notification
     */
    public void addNotificationToDatabase(CollectionObject collectionObject, int notificationTraceKey,String notificationMessage,String notificationTitle,int notificationType) {

        // A message without guidCollection leaves the GUID null, so no record is stored, yet the
        // system notification is still shown.
        if (collectionObject.GUID == null)
            return;

        Box<NotificationObject> notificationObjectBox =
                ((App) getApplication()).getBoxStore().boxFor(NotificationObject.class);

        NotificationObject notificationObject = new NotificationObject();

        notificationObject.NotificationTraceKey = notificationTraceKey;
        notificationObject.NotificationCollectionGuid = collectionObject.GUID;
        notificationObject.Body = notificationMessage;
        notificationObject.Title = notificationTitle;
        notificationObject.CollectionName = collectionObject != null ? collectionObject.Label : "";
        // This is the time the device received the message, not a time sent by the server.
        notificationObject.NotificationDate = new Date();
        notificationObject.NotificationType = notificationType;


        notificationObjectBox.put(notificationObject);
    }

    /**
     * recuperation de la collection en base de donné
     * @param guidCollection guid de la collection de l'objet
     * @return
     */
    CollectionObject getCollectionObject(String guidCollection) {
        if (guidCollection == null)
            return null;

        // Returns the first stored collection whose GUID equals the argument, or null when none
        // matches.
        return ((App) getApplication()).getBoxStore().boxFor(CollectionObject.class).query().equal(CollectionObject_.GUID, guidCollection).build().findFirst();
    }


    /****
     * verifie si la notification peut s'afficher selon les notifications parametres
     * @param notificationType
     * @return
     */
    private boolean canShowNotif(Integer notificationType) {
        // A null type and any type without a matching case are shown by default; only the listed
        // types consult a preference.
        boolean result = true;

        if (notificationType == null) {
            result = true;
        } else {

            // Each listed type reads its own flag from PrefsHelper, so turning one off hides only
            // that type.
            switch (notificationType) {
                case ApplicationConfiguration.NOTIF_OPEN_CASE:
                    result = PrefsHelper.getInstance(getApplication()).canOpenCase();
                    break;
                case ApplicationConfiguration.NOTIF_CLOSE_CASE:
                    result = PrefsHelper.getInstance(getApplication()).canCloseCase();
                    break;
                case ApplicationConfiguration.NOTIF_OPEN_SESSION:
                    result = PrefsHelper.getInstance(getApplication()).canOpenSession();
                    break;
                case ApplicationConfiguration.NOTIF_CLOSE_SESSION:
                    result = PrefsHelper.getInstance(getApplication()).canCloseSession();
                    break;
                case ApplicationConfiguration.NOTIF_DELETE_OPERATION:
                    result = PrefsHelper.getInstance(getApplication()).canDeleteOperation();
                    break;
                case ApplicationConfiguration.NOTIF_PSYCHOTROPE:
                    result = PrefsHelper.getInstance(getApplication()).canPsychotrope();
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /***
     * retoune l'icone d'un notification selon son type d'event
     * @param notificationType
     * @return
     */
    private Bitmap getLargeIcon(Integer notificationType) {
        Bitmap result;

        // A null or unrecognised type falls back to the generic notification icon; each known type
        // maps to its own 72dp drawable.
        if (notificationType == null) {
            result = FragmentHelper.getBitmapfromRessource(this, R.drawable.ic_notifications_black_24dp);
        } else {

            switch (notificationType) {
                case ApplicationConfiguration.NOTIF_OPEN_CASE:
                    result = FragmentHelper.getBitmapfromRessource(this, R.drawable.ic_store_open_black_72dp);
                    break;
                case ApplicationConfiguration.NOTIF_CLOSE_CASE:
                    result = FragmentHelper.getBitmapfromRessource(this, R.drawable.ic_store_close_black_72dp);
                    break;
                case ApplicationConfiguration.NOTIF_OPEN_SESSION:
                    result = FragmentHelper.getBitmapfromRessource(this, R.drawable.ic_session_open_black_72dp);
                    break;
                case ApplicationConfiguration.NOTIF_CLOSE_SESSION:
                    result = FragmentHelper.getBitmapfromRessource(this, R.drawable.ic_session_close_black_72dp);
                    break;
                case ApplicationConfiguration.NOTIF_DELETE_OPERATION:
                    result = FragmentHelper.getBitmapfromRessource(this, R.drawable.ic_delete_forever_black_72dp);
                    break;
                case ApplicationConfiguration.NOTIF_PSYCHOTROPE:
                    result = FragmentHelper.getBitmapfromRessource(this, R.drawable.ic_psychotrope_72dp);
                    break;
                default:
                    result = FragmentHelper.getBitmapfromRessource(this, R.drawable.ic_notifications_black_24dp);
                    break;
            }
        }

        return result;
    }
}
