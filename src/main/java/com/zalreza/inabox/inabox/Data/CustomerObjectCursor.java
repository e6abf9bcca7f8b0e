/*
 * Writes CustomerObject entities into the store through ObjectBox's cursor. Because there are five
 * strings, put first sends four of them in a call with no key. It then sends the fifth string, the
 * int Id and the nullable Boolean, together with the key, in a second call, and stores the
 * returned key in Oid. Factory lets the store build this cursor for a transaction.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for the customer entity
 */

public final class CustomerObjectCursor extends Cursor<CustomerObject> {
    private static final CustomerObject_.CustomerObjectIdGetter ID_GETTER = CustomerObject_.__ID_GETTER;

    private final static int __ID_Id = CustomerObject_.Id.id;
    private final static int __ID_Code = CustomerObject_.Code.id;
    private final static int __ID_CompanyName = CustomerObject_.CompanyName.id;
    private final static int __ID_CompanyName2 = CustomerObject_.CompanyName2.id;
    private final static int __ID_Abbreviation = CustomerObject_.Abbreviation.id;
    private final static int __ID_Abbreviation2 = CustomerObject_.Abbreviation2.id;
    private final static int __ID_IsPharmacist = CustomerObject_.IsPharmacist.id;

    public CustomerObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CustomerObject_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CustomerObject entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CustomerObject entity) {
        String Code = entity.Code;
        // A null string gets id 0, the marker both calls use for empty slots. For example, a
        // customer with no CompanyName passes 0 with null for it and is stored without that
        // property.
        int __id2 = Code != null ? __ID_Code : 0;
        String CompanyName = entity.CompanyName;
        int __id3 = CompanyName != null ? __ID_CompanyName : 0;
        String CompanyName2 = entity.CompanyName2;
        int __id4 = CompanyName2 != null ? __ID_CompanyName2 : 0;
        String Abbreviation = entity.Abbreviation;
        int __id5 = Abbreviation != null ? __ID_Abbreviation : 0;
        // The properties are split over two calls. The four strings go first with PUT_FLAG_FIRST and no
        // id, then the rest follow with PUT_FLAG_COMPLETE and the Oid. Keep this order.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id2, Code, __id3, CompanyName, __id4, CompanyName2, __id5, Abbreviation);
        String Abbreviation2 = entity.Abbreviation2;
        int __id6 = Abbreviation2 != null ? __ID_Abbreviation2 : 0;
        Boolean IsPharmacist = entity.IsPharmacist;
        // IsPharmacist is a boxed Boolean, so it can be null, and then it gets id 0 like a missing
        // string.
        int __id7 = IsPharmacist != null ? __ID_IsPharmacist : 0;
        // The Boolean is unboxed only when __id7 is non-zero, so a null never reaches the
        // conditional that would throw. True is written as 1 and false as 0, while null is sent as
        // id 0 with value 0. The returned key is assigned to Oid.
        return entity.Oid = collect313311(this.cursor, entity.Oid, PUT_FLAG_COMPLETE, __id6, Abbreviation2, 0, null, 0, null, 0, null, __ID_Id, entity.Id, __id7, __id7 != 0 ? IsPharmacist ? 1 : 0 : 0, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    }

    static final class Factory implements CursorFactory<CustomerObject> {
        @Override
        public Cursor<CustomerObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CustomerObjectCursor(tx, cursor, boxStore);
        }
    }
}
