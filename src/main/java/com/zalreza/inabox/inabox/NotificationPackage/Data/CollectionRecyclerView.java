package com.zalreza.inabox.inabox.NotificationPackage.Data;

import java.util.List;

/**
 * One collection, with its guid and name, and the notifications shown under it.
 */
public class CollectionRecyclerView {
    public String CollectionGuid;
    public String CollectionName;

    // la liste des notifications correspond à cet comptoire
    public List<NotificationRecyclerView> notifications;
}
