/*
 * Writes NotificationObject entities to the store; NotificationObject_ hands this cursor out
 * through its Factory. put splits an entity into two native collect calls. The first carries the
 * four strings, and the second, completing call carries the date and the two ints and returns the
 * stored ID. That ID is copied back into entity.Id.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class NotificationObjectCursor extends Cursor<NotificationObject> {

    private final static NotificationObject_.NotificationObjectIdGetter ID_GETTER = NotificationObject_.__ID_GETTER;

    /**
     * Property ids are read from the NotificationObject_ descriptors, so put sends model ids, for
     * example 8 for NotificationCollectionGuid.
     */
    private final static int __ID_NotificationTraceKey = NotificationObject_.NotificationTraceKey.id;
    private final static int __ID_NotificationCollectionGuid = NotificationObject_.NotificationCollectionGuid.id;
    private final static int __ID_Body = NotificationObject_.Body.id;
    private final static int __ID_Title = NotificationObject_.Title.id;
    private final static int __ID_CollectionName = NotificationObject_.CollectionName.id;
    private final static int __ID_NotificationDate = NotificationObject_.NotificationDate.id;
    private final static int __ID_NotificationType = NotificationObject_.NotificationType.id;

    public NotificationObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NotificationObject_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NotificationObject entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(NotificationObject entity) {
        String NotificationCollectionGuid = entity.NotificationCollectionGuid;
        // A null string gets property id 0, which marks its collect slot as unused, so the
        // property is left unset; the local names follow the model ids.
        int __id8 = NotificationCollectionGuid != null ? __ID_NotificationCollectionGuid : 0;
        String Body = entity.Body;
        int __id4 = Body != null ? __ID_Body : 0;
        String Title = entity.Title;
        int __id5 = Title != null ? __ID_Title : 0;
        String CollectionName = entity.CollectionName;
        int __id6 = CollectionName != null ? __ID_CollectionName : 0;

        // PUT_FLAG_FIRST with key 0 opens the object; only strings fit collect400000's four string
        // slots.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id8, NotificationCollectionGuid, __id4, Body, __id5, Title, __id6, CollectionName);

        Date NotificationDate = entity.NotificationDate;
        // A set date is stored as epoch milliseconds from getTime; a null date gets id 0, and the
        // guarded value 0 keeps getTime from being called on null.
        int __id7 = NotificationDate != null ? __ID_NotificationDate : 0;

        // Final write of the remaining properties; returns the assigned ID.
        long __assignedId = collect004000(cursor, entity.Id, PUT_FLAG_COMPLETE,
                __id7, __id7 != 0 ? NotificationDate.getTime() : 0, __ID_NotificationTraceKey, entity.NotificationTraceKey, __ID_NotificationType, entity.NotificationType, 0, 0);
        // Writing the assigned ID back means an entity first put with Id 0 is inserted, and a
        // later put of the same object updates that row.
        entity.Id = __assignedId;

        return __assignedId;
    }

    /**
     * The store calls createCursor through NotificationObject_.__CURSOR_FACTORY to get a cursor
     * bound to a transaction.
     */
    static final class Factory implements CursorFactory<NotificationObject> {
        @Override
        public Cursor<NotificationObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NotificationObjectCursor(tx, cursor, boxStore);
        }
    }
}
