/*
 * Stored notification record, written by NotificationObjectCursor and described by
 * NotificationObject_.
 */
package com.zalreza.inabox.inabox.Data;

import java.util.Date;

public class NotificationObject implements Comparable<NotificationObject> {

    public long Id;

    public int NotificationTraceKey;

    public String NotificationCollectionGuid;

    public String Body;

    public String Title;

    public String CollectionName;

    public Date NotificationDate;

    public int NotificationType;

    /**
     * Sorts in descending order of collection GUID: "b" comes before "a". Both GUIDs must be
     * non-null.
     */
    @Override
    public int compareTo(NotificationObject other) {
        return other.NotificationCollectionGuid.compareTo(this.NotificationCollectionGuid);
    }
}
