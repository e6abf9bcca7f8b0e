/*
 * Describes the NotificationObject entity to the ObjectBox store. It holds names, entity id 4,
 * eight Property descriptors, an ID getter and the factory for NotificationObjectCursor.
 * MyObjectBox registers __INSTANCE with the store builder. NotificationObjectCursor reads its
 * property ids from the descriptors declared here. Those ids must match the NotificationObject
 * entry in MyObjectBox's model.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class NotificationObject_ implements EntityInfo<NotificationObject> {

    public static final String __DB_NAME = "NotificationObject";

    /**
     * Must equal the id given to "NotificationObject" in MyObjectBox's model (4).
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "NotificationObject";

    public static final Class<NotificationObject> __ENTITY_CLASS = NotificationObject.class;

    public static final CursorFactory<NotificationObject> __CURSOR_FACTORY = new NotificationObjectCursor.Factory();

    static final NotificationObjectIdGetter __ID_GETTER = new NotificationObjectIdGetter();

    /**
     * Created before the Property fields because static initializers run in order and each
     * Property takes this instance as its owner.
     */
    public final static NotificationObject_ __INSTANCE = new NotificationObject_();

    /**
     * Unlike LicenceObject_, the key here is the field named Id; true marks it as the ID property.
     */
    public static final Property<NotificationObject> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    public static final Property<NotificationObject> NotificationTraceKey = new Property<>(__INSTANCE, 1, 2, int.class, "NotificationTraceKey");

    /**
     * Ordinal 2 is its position in __ALL_PROPERTIES, while 8 is its model id; the two need not
     * agree, but the id must match MyObjectBox.
     */
    public static final Property<NotificationObject> NotificationCollectionGuid = new Property<>(__INSTANCE, 2, 8, String.class, "NotificationCollectionGuid");

    public static final Property<NotificationObject> Body = new Property<>(__INSTANCE, 3, 4, String.class, "Body");

    public static final Property<NotificationObject> Title = new Property<>(__INSTANCE, 4, 5, String.class, "Title");

    public static final Property<NotificationObject> CollectionName = new Property<>(__INSTANCE, 5, 6, String.class, "CollectionName");

    /**
     * Date-typed property; the cursor stores it as epoch milliseconds.
     */
    public static final Property<NotificationObject> NotificationDate = new Property<>(__INSTANCE, 6, 7, Date.class, "NotificationDate");

    /**
     * Ordinal 7 but model id 9, the entity's last property id.
     */
    public static final Property<NotificationObject> NotificationType = new Property<>(__INSTANCE, 7, 9, int.class, "NotificationType");

    @Override
    public Class<NotificationObject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<NotificationObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NotificationObject> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NotificationObject> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NotificationObject> getCursorFactory() {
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

    static final class NotificationObjectIdGetter implements IdGetter<NotificationObject> {
        @Override
        public long getId(NotificationObject object) {
            // This value is the key the store uses, and the cursor writes the assigned ID back to
            // this same field.
            return object.Id;
        }
    }

    /**
     * Entries follow ordinals 0 to 7 and are built after the fields they reference, so none is
     * null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<NotificationObject>[] __ALL_PROPERTIES = new Property[]{
        Id,
        NotificationTraceKey,
        NotificationCollectionGuid,
        Body,
        Title,
        CollectionName,
        NotificationDate,
        NotificationType
    };

    public final static Property<NotificationObject> __ID_PROPERTY = Id;

}
