/*
 * Writes LicenceObject entities into the store through ObjectBox's cursor. The property ids are
 * read once from LicenceObject_ into static fields. put sends the three strings, Id and CustomerId
 * in a single call and stores the returned key in Oid. Factory lets the store build this cursor
 * for a transaction.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class LicenceObjectCursor extends Cursor<LicenceObject> {
    private static final LicenceObject_.LicenceObjectIdGetter ID_GETTER = LicenceObject_.__ID_GETTER;

    private final static int __ID_Id = LicenceObject_.Id.id;
    private final static int __ID_Code = LicenceObject_.Code.id;
    private final static int __ID_GUID = LicenceObject_.GUID.id;
    private final static int __ID_Label = LicenceObject_.Label.id;
    private final static int __ID_CustomerId = LicenceObject_.CustomerId.id;

    public LicenceObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LicenceObject_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LicenceObject entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LicenceObject entity) {
        String Code = entity.Code;
        // A null string gets id 0, the marker used for the call's empty slots. For example, a
        // licence with a null GUID is stored without it.
        int __id3 = Code != null ? __ID_Code : 0;
        String GUID = entity.GUID;
        int __id4 = GUID != null ? __ID_GUID : 0;
        String Label = entity.Label;
        int __id5 = Label != null ? __ID_Label : 0;

        // FIRST and COMPLETE mark the whole object as written in one call. The returned key is
        // assigned to Oid, so a new licence comes back holding its key.
        return entity.Oid = collect313311(this.cursor, entity.Oid, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id3, Code, __id4, GUID, __id5, Label, 0, null, __ID_Id, entity.Id, __ID_CustomerId, entity.CustomerId, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    }

    static final class Factory implements CursorFactory<LicenceObject> {
        @Override
        public Cursor<LicenceObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LicenceObjectCursor(tx, cursor, boxStore);
        }
    }
}
