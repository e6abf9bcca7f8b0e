/*
 * Writes CollectionObject entities into the store through ObjectBox's cursor. The property ids are
 * read once from CollectionObject_ into static fields. put packs the three strings and two ints
 * into one call and stores the returned key back in Oid. Factory lets the store build this cursor
 * for a transaction.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for the collection entity
 */

public final class CollectionObjectCursor extends Cursor<CollectionObject> {
    private static final CollectionObject_.CollectionObjectIdGetter ID_GETTER = CollectionObject_.__ID_GETTER;

    private final static int __ID_Id = CollectionObject_.Id.id;
    private final static int __ID_Code = CollectionObject_.Code.id;
    private final static int __ID_GUID = CollectionObject_.GUID.id;
    private final static int __ID_Label = CollectionObject_.Label.id;
    private final static int __ID_LicenceId = CollectionObject_.LicenceId.id;

    public CollectionObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CollectionObject_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CollectionObject entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CollectionObject entity) {
        String Code = entity.Code;
        // A null string gets id 0, the same marker the call uses for its empty slots further on.
        // For example, a collection with no Code passes 0 with null and is stored without that
        // property.
        int __id3 = Code != null ? __ID_Code : 0;
        String GUID = entity.GUID;
        int __id4 = GUID != null ? __ID_GUID : 0;
        String Label = entity.Label;
        int __id5 = Label != null ? __ID_Label : 0;

        // FIRST and COMPLETE together mark the whole object as written in this one call. The
        // returned key goes into Oid, so an entity put with Oid 0 comes back holding its new key.
        return entity.Oid = collect313311(this.cursor, entity.Oid, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id3, Code, __id4, GUID, __id5, Label, 0, null, __ID_Id, entity.Id, __ID_LicenceId, entity.LicenceId, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    }

    static final class Factory implements CursorFactory<CollectionObject> {
        @Override
        public Cursor<CollectionObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CollectionObjectCursor(tx, cursor, boxStore);
        }
    }
}
