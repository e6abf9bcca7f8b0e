/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the generated *Cursor classes. Their put(entity) hands the entity's values to the
 * collect… calls below, keyed by property id (an id of 0 leaves the slot out). A call with
 * PUT_FLAG_FIRST starts a new object; the call with PUT_FLAG_COMPLETE stores the values collected
 * so far under its key (0 asks for a new one) and returns the stored id.
 *
 * The digits in each name count its slots: strings, byte arrays, longs, ints, floats, doubles.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStore;
    private final Map<Integer, Object> values = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    protected long collect313311(long cursor, long keyIfComplete, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idInt1, int valueInt1,
                                 int idInt2, int valueInt2, int idInt3, int valueInt3,
                                 int idFloat, float valueFloat, int idDouble, double valueDouble) {
        begin(flags);
        collect(idStr1, valueStr1);
        collect(idStr2, valueStr2);
        collect(idStr3, valueStr3);
        collect(idBytes, valueBytes);
        collect(idLong1, valueLong1);
        collect(idLong2, valueLong2);
        collect(idLong3, valueLong3);
        collect(idInt1, valueInt1);
        collect(idInt2, valueInt2);
        collect(idInt3, valueInt3);
        collect(idFloat, valueFloat);
        collect(idDouble, valueDouble);
        return end(keyIfComplete, flags);
    }

    protected long collect400000(long cursor, long keyIfComplete, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idStr4, String valueStr4) {
        begin(flags);
        collect(idStr1, valueStr1);
        collect(idStr2, valueStr2);
        collect(idStr3, valueStr3);
        collect(idStr4, valueStr4);
        return end(keyIfComplete, flags);
    }

    protected long collect004000(long cursor, long keyIfComplete, int flags,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idLong4, long valueLong4) {
        begin(flags);
        collect(idLong1, valueLong1);
        collect(idLong2, valueLong2);
        collect(idLong3, valueLong3);
        collect(idLong4, valueLong4);
        return end(keyIfComplete, flags);
    }

    protected long collect002033(long cursor, long keyIfComplete, int flags,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
                                 int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
                                 int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        begin(flags);
        collect(idLong1, valueLong1);
        collect(idLong2, valueLong2);
        collect(idFloat1, valueFloat1);
        collect(idFloat2, valueFloat2);
        collect(idFloat3, valueFloat3);
        collect(idDouble1, valueDouble1);
        collect(idDouble2, valueDouble2);
        collect(idDouble3, valueDouble3);
        return end(keyIfComplete, flags);
    }

    private void begin(int flags) {
        if ((flags & PUT_FLAG_FIRST) != 0) {
            values.clear();
        }
    }

    private void collect(int propertyId, Object value) {
        if (propertyId != 0) {
            values.put(propertyId, value);
        }
    }

    private long end(long key, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        long id = boxStore.boxFor(entityInfo.getEntityClass()).store(key, new HashMap<>(values));
        values.clear();
        return id;
    }
}
