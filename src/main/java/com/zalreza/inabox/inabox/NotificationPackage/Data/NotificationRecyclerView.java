/*
 * Plain holder for one notification's title, body, collection GUID and trace id.
 */
package com.zalreza.inabox.inabox.NotificationPackage.Data;

public class NotificationRecyclerView {
    public String notificationMsgBody;
    public String notificationMsgTitle;
    public String notificationCollectionGuid;
    public int notificationTraceId;
}
