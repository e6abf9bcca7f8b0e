/*
 * Describes the LicenceObject entity to the ObjectBox store: its names, entity id 3, six Property
 * descriptors, an ID getter and a cursor factory. MyObjectBox hands __INSTANCE to the store
 * builder, and the store then reads everything else through the EntityInfo getters below. Each
 * Property id here has to equal the id declared for the same LicenceObject property in
 * MyObjectBox's model.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LicenceObject_ implements EntityInfo<LicenceObject> {

    public static final String __DB_NAME = "LicenceObject";

    /**
     * Must equal the id passed to entityBuilder.id for "LicenceObject" in MyObjectBox (3).
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "LicenceObject";

    public static final Class<LicenceObject> __ENTITY_CLASS = LicenceObject.class;

    public static final CursorFactory<LicenceObject> __CURSOR_FACTORY = new LicenceObjectCursor.Factory();

    static final LicenceObjectIdGetter __ID_GETTER = new LicenceObjectIdGetter();

    /**
     * Java runs static initializers in text order, so __INSTANCE has to be created before the
     * Property fields that take it as their owner; placed below them, they would receive null.
     */
    public final static LicenceObject_ __INSTANCE = new LicenceObject_();

    /**
     * Arguments are owner, ordinal (0), model property id (1), Java type, name, true marking the
     * ID property, and stored name.
     */
    public static final Property<LicenceObject> Oid = new Property<>(__INSTANCE, 0, 1, long.class, "Oid", true, "Oid");

    public static final Property<LicenceObject> Id = new Property<>(__INSTANCE, 1, 2, int.class, "Id");

    public static final Property<LicenceObject> Code = new Property<>(__INSTANCE, 2, 3, String.class, "Code");

    public static final Property<LicenceObject> GUID = new Property<>(__INSTANCE, 3, 4, String.class, "GUID");

    public static final Property<LicenceObject> Label = new Property<>(__INSTANCE, 4, 5, String.class, "Label");

    public static final Property<LicenceObject> CustomerId = new Property<>(__INSTANCE, 5, 6, int.class, "CustomerId");

    @Override
    public Class<LicenceObject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<LicenceObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LicenceObject> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LicenceObject> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LicenceObject> getCursorFactory() {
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

    static final class LicenceObjectIdGetter implements IdGetter<LicenceObject> {
        @Override
        public long getId(LicenceObject object) {
            // The store key is the long Oid field; LicenceObject's int Id is stored as an ordinary
            // property.
            return object.Oid;
        }
    }

    /**
     * Built after all six Property fields by static order, so no entry is null; entries follow
     * ordinals 0 to 5.
     */
    @SuppressWarnings("unchecked")
    public final static Property<LicenceObject>[] __ALL_PROPERTIES = new Property[]{
        Oid,
        Id,
        Code,
        GUID,
        Label,
        CustomerId
    };

    public final static Property<LicenceObject> __ID_PROPERTY = Oid;

}
