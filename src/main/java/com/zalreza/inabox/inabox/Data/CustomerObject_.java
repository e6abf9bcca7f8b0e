/*
 * Describes the CustomerObject entity to ObjectBox: its names, entity id, Java class, eight
 * properties, key property, key getter and cursor factory. Each getter returns one of these static
 * constants, so the store and CustomerObjectCursor share the same instances, and the cursor copies
 * its property ids from the fields here.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CustomerObject_ implements EntityInfo<CustomerObject> {

    public static final String __DB_NAME = "CustomerObject";

    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "CustomerObject";
    public static final Class<CustomerObject> __ENTITY_CLASS = CustomerObject.class;
    public static final CursorFactory<CustomerObject> __CURSOR_FACTORY = new CustomerObjectCursor.Factory();
    static final CustomerObjectIdGetter __ID_GETTER = new CustomerObjectIdGetter();
    /**
     * __INSTANCE has to exist before the Property fields below, because each of them is passed it.
     * Declared later, it would reach them as null.
     */
    public final static CustomerObject_ __INSTANCE = new CustomerObject_();
    /**
     * Oid is position 0 with id 1 and is the key, through __ID_PROPERTY. The other seven follow in
     * field order, and each id is its position plus one.
     */
    public final static Property<CustomerObject> Oid = new Property<>(__INSTANCE, 0, 1, long.class, "Oid", true, "Oid");
    public final static Property<CustomerObject> Id = new Property<>(__INSTANCE, 1, 2, int.class, "Id");
    public final static Property<CustomerObject> Code = new Property<>(__INSTANCE, 2, 3, String.class, "Code");
    public final static Property<CustomerObject> CompanyName = new Property<>(__INSTANCE, 3, 4, String.class, "CompanyName");
    public final static Property<CustomerObject> CompanyName2 = new Property<>(__INSTANCE, 4, 5, String.class, "CompanyName2");
    public final static Property<CustomerObject> Abbreviation = new Property<>(__INSTANCE, 5, 6, String.class, "Abbreviation");
    public final static Property<CustomerObject> Abbreviation2 = new Property<>(__INSTANCE, 6, 7, String.class, "Abbreviation2");
    /**
     * It is typed Boolean.class to match the nullable field, which the cursor writes as 1, 0 or
     * leaves absent.
     */
    public final static Property<CustomerObject> IsPharmacist = new Property<>(__INSTANCE, 7, 8, Boolean.class, "IsPharmacist");
    public final static Property<CustomerObject> __ID_PROPERTY = Oid;

    /**
     * The order matches positions 0 to 7. getAllProperties returns this very array, so a change to
     * it is seen by every caller.
     */
    public final static Property<CustomerObject>[] __ALL_PROPERTIES = new Property[]{
            Oid,
            Id,
            Code,
            CompanyName,
            CompanyName2,
            Abbreviation,
            Abbreviation2,
            IsPharmacist
    };

    @Override
    public Class<CustomerObject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<CustomerObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CustomerObject> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CustomerObject> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CustomerObject> getCursorFactory() {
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
     * Reads the key straight from Oid for the cursor's getId.
     */
    static final class CustomerObjectIdGetter implements IdGetter<CustomerObject> {
        @Override
        public long getId(CustomerObject object) {
            return object.Oid;
        }
    }
}
