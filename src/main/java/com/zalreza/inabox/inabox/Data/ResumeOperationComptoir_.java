/*
 * Describes the ResumeOperationComptoir entity to ObjectBox: its database name, its entity id, its
 * eight mapped properties, and the helpers that read an object's id and create cursors. The static
 * fields are built once, in declaration order, when the class loads. Every interface method
 * returns one of those shared objects, so all callers see the same metadata. The Property
 * constants also serve as handles when queries name the entity's fields.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ResumeOperationComptoir_ implements EntityInfo<ResumeOperationComptoir> {
  public static final String __DB_NAME = "ResumeOperationComptoir";
  public static final int __ENTITY_ID = 5;
  public static final String __ENTITY_NAME = "ResumeOperationComptoir";
  public static final Class<ResumeOperationComptoir> __ENTITY_CLASS = ResumeOperationComptoir.class;
  public static final CursorFactory<ResumeOperationComptoir> __CURSOR_FACTORY = new ResumeOperationComptoirCursor.Factory();
  static final ResumeOperationComptoirIdGetter __ID_GETTER = new ResumeOperationComptoirIdGetter();
  /**
   * Created before the Property fields below because each of them passes this instance to its
   * constructor. If it were declared lower, it would still be null when they are built.
   */
  public static final ResumeOperationComptoir_ __INSTANCE = new ResumeOperationComptoir_();
  /**
   * Arguments are the ordinal (the position in __ALL_PROPERTIES), the model property id, the Java
   * type and the name. The true marks this as the id property, and the final "id" is its database
   * name.
   */
  public static final io.objectbox.Property<ResumeOperationComptoir> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final io.objectbox.Property<ResumeOperationComptoir> CleResumeOperation = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "CleResumeOperation");
  public static final io.objectbox.Property<ResumeOperationComptoir> CleTrace = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "CleTrace");
  public static final io.objectbox.Property<ResumeOperationComptoir> TypeOperation = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "TypeOperation");
  public static final io.objectbox.Property<ResumeOperationComptoir> NbrOperation = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "NbrOperation");
  public static final io.objectbox.Property<ResumeOperationComptoir> MontantTTC = new io.objectbox.Property<>(__INSTANCE, 5, 6, double.class, "MontantTTC");
  /**
   * The model property id does not follow the ordinal: here ordinal 6 carries id 9, while Payment
   * at ordinal 7 carries id 8. Code that writes values must therefore use Property.id, not the
   * position.
   */
  public static final io.objectbox.Property<ResumeOperationComptoir> CleTypeOperationOriginal = new io.objectbox.Property<>(__INSTANCE, 6, 9, int.class, "CleTypeOperationOriginal");
  /**
   * Typed as Double rather than double, unlike MontantTTC, so this property is handled as
   * nullable.
   */
  public static final io.objectbox.Property<ResumeOperationComptoir> Payment = new io.objectbox.Property<>(__INSTANCE, 7, 8, Double.class, "Payment");

  /**
   * Entries follow ordinal order, index 0 to 7.
   */
  public static final io.objectbox.Property<ResumeOperationComptoir>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
      id,
      CleResumeOperation,
      CleTrace,
      TypeOperation,
      NbrOperation,
      MontantTTC,
      CleTypeOperationOriginal,
      Payment
  };

  public static final io.objectbox.Property<ResumeOperationComptoir> __ID_PROPERTY = id;

  @Override
  public Class<ResumeOperationComptoir> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public io.objectbox.Property<ResumeOperationComptoir>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.Property<ResumeOperationComptoir> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ResumeOperationComptoir> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ResumeOperationComptoir> getCursorFactory() {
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

  static final class ResumeOperationComptoirIdGetter implements IdGetter<ResumeOperationComptoir> {
    @Override
    public long getId(ResumeOperationComptoir object) {
      // Reads the id field directly. In ObjectBox, 0 marks an object that has not been stored yet.
      return object.id;
    }
  }
}
