/*
 * Writes ResumeOperationComptoir entities to the store through two collect313311 calls. The first
 * call fills the string, long and double slots. The second, completing call carries only the
 * nullable Payment and returns the ID. That ID is copied back into entity.id.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ResumeOperationComptoirCursor extends Cursor<ResumeOperationComptoir> {

    private final static ResumeOperationComptoir_.ResumeOperationComptoirIdGetter ID_GETTER = ResumeOperationComptoir_.__ID_GETTER;

    /**
     * Model ids taken from the ResumeOperationComptoir_ descriptors, so the ids sent to the store
     * match the entity's model.
     */
    private final static int __ID_CleResumeOperation = ResumeOperationComptoir_.CleResumeOperation.id;
    private final static int __ID_CleTrace = ResumeOperationComptoir_.CleTrace.id;
    private final static int __ID_TypeOperation = ResumeOperationComptoir_.TypeOperation.id;
    private final static int __ID_NbrOperation = ResumeOperationComptoir_.NbrOperation.id;
    private final static int __ID_MontantTTC = ResumeOperationComptoir_.MontantTTC.id;
    private final static int __ID_CleTypeOperationOriginal = ResumeOperationComptoir_.CleTypeOperationOriginal.id;
    private final static int __ID_Payment = ResumeOperationComptoir_.Payment.id;

    public ResumeOperationComptoirCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ResumeOperationComptoir_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ResumeOperationComptoir entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ResumeOperationComptoir entity) {
        String TypeOperation = entity.TypeOperation;
        // A null string gets id 0, which leaves its slot unused, so the property stays unset.
        int __id4 = TypeOperation != null ? __ID_TypeOperation : 0;
        String NbrOperation = entity.NbrOperation;
        int __id5 = NbrOperation != null ? __ID_NbrOperation : 0;

        // Slot layout: three strings (two used), one byte array (unused), three longs, three ints,
        // one float and one double. The int CleTypeOperationOriginal is widened into the third
        // long slot, and MontantTTC fills the double slot.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id4, TypeOperation, __id5, NbrOperation, 0, null, 0, null,
                __ID_CleResumeOperation, entity.CleResumeOperation, __ID_CleTrace, entity.CleTrace, __ID_CleTypeOperationOriginal, entity.CleTypeOperationOriginal, 0, 0, 0, 0, 0, 0, 0, 0, __ID_MontantTTC, entity.MontantTTC);

        Double Payment = entity.Payment;
        // When Payment is null its id is 0 and the value passed is 0, so doubleValue is never
        // called on null.
        int __id8 = Payment != null ? __ID_Payment : 0;

        // Final write of the remaining property; returns the assigned ID.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id8, __id8 != 0 ? Payment.doubleValue() : 0);
        // Copies the assigned ID back, so a second put of the same object updates its row instead
        // of inserting a new one.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * The store calls createCursor through ResumeOperationComptoir_'s cursor factory to get a
     * cursor for a transaction.
     */
    static final class Factory implements CursorFactory<ResumeOperationComptoir> {
        @Override
        public Cursor<ResumeOperationComptoir> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ResumeOperationComptoirCursor(tx, cursor, boxStore);
        }
    }
}
