/*
 * Describes the CollectionObject entity to ObjectBox: its names, entity id, Java class,
 * properties, key property, key getter and cursor factory. Each getter returns one of these static
 * constants, so the store and CollectionObjectCursor share the same instances, including the
 * property ids the cursor copies into its own fields.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CollectionObject_ implements EntityInfo<CollectionObject> {

    public static final String __DB_NAME = "CollectionObject";

    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "CollectionObject";
    public static final Class<CollectionObject> __ENTITY_CLASS = CollectionObject.class;
    public static final CursorFactory<CollectionObject> __CURSOR_FACTORY = new CollectionObjectCursor.Factory();
    static final CollectionObjectIdGetter __ID_GETTER = new CollectionObjectIdGetter();
    /**
     * __INSTANCE has to be created before the Property fields below, because they pass it in.
     * Moved after them, it would reach them as null.
     */
    public final static CollectionObject_ __INSTANCE = new CollectionObject_();
    /**
     * Each Property gets its position in __ALL_PROPERTIES, then the id the cursor writes under.
     * Oid is also the key, through __ID_PROPERTY.
     */
    public final static Property<CollectionObject> Oid = new Property<>(__INSTANCE, 0, 1, long.class, "Oid", true, "Oid");
    public final static Property<CollectionObject> Id = new Property<>(__INSTANCE, 1, 2, int.class, "Id");
    public final static Property<CollectionObject> Code = new Property<>(__INSTANCE, 2, 3, String.class, "Code");
    /**
     * GUID is fourth by position but has id 6, so when fields are added or moved, ids must not be
     * read off positions.
     */
    public final static Property<CollectionObject> GUID = new Property<>(__INSTANCE, 3, 6, String.class, "GUID");
    public final static Property<CollectionObject> Label = new Property<>(__INSTANCE, 4, 4, String.class, "Label");
    public final static Property<CollectionObject> LicenceId = new Property<>(__INSTANCE, 5, 5, int.class, "LicenceId");
    public final static Property<CollectionObject> __ID_PROPERTY = Oid;

    /**
     * The order here matches positions 0 to 5 given above.
     */
    public final static Property<CollectionObject>[] __ALL_PROPERTIES = new Property[]{
            Oid,
            Id,
            Code,
            GUID,
            Label,
            LicenceId
    };

    @Override
    public Class<CollectionObject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<CollectionObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CollectionObject> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CollectionObject> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CollectionObject> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key straight from Oid; the cursor's getId goes through this getter.
     */
    static final class CollectionObjectIdGetter implements IdGetter<CollectionObject> {
        @Override
        public long getId(CollectionObject object) {
            return object.Oid;
        }
    }
}
