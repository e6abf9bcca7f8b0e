/*
 * Holds the ObjectBox metadata for Trace: the database name, entity id 6, one Property per stored
 * field, and the shared id getter and cursor factory. TraceCursor reads each Property's model id
 * from here when it writes. These constants and the cursor's slot layout must therefore describe
 * the same fields. The interface methods only return static objects built at class load, in
 * declaration order, so every caller shares one metadata set.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Trace_ implements EntityInfo<Trace> {

    public static final String __DB_NAME = "Trace";
    /**
     * Entity id 6 in the model, distinct from the 5 used by ResumeOperationComptoir_.
     */
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "Trace";
    public static final Class<Trace> __ENTITY_CLASS = Trace.class;
    /**
     * Points ObjectBox at TraceCursor.Factory whenever it needs a cursor for writing Trace
     * objects.
     */
    public static final CursorFactory<Trace> __CURSOR_FACTORY = new TraceCursor.Factory();
    static final Trace_.TraceIdGetter __ID_GETTER = new Trace_.TraceIdGetter();
    /**
     * Created before the Property fields, each of which passes it to its constructor. If it were
     * declared later, it would still be null at that point.
     */
    public static final Trace_ __INSTANCE = new Trace_();
    /**
     * The constructor arguments are the owning entity info, the ordinal, the model property id,
     * the Java type and the name. The true marks the id property, and the final "id" is its
     * database name.
     */
    public static final io.objectbox.Property<Trace> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Typed Integer, so TraceCursor sends it through an int slot only when it is not null.
     */
    public static final io.objectbox.Property<Trace> CleTrace = new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "CleTrace");
    public static final io.objectbox.Property<Trace> CleTraceOriginal = new io.objectbox.Property<>(__INSTANCE, 2, 3, Integer.class, "CleTraceOriginal");
    /**
     * TraceCursor writes Date properties as long milliseconds.
     */
    public static final io.objectbox.Property<Trace> DatePreparation = new io.objectbox.Property<>(__INSTANCE, 3, 4, Date.class, "DatePreparation");
    public static final io.objectbox.Property<Trace> DateCloture = new io.objectbox.Property<>(__INSTANCE, 4, 5, Date.class, "DateCloture");
    public static final io.objectbox.Property<Trace> UserPreparation = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "UserPreparation");
    public static final io.objectbox.Property<Trace> UserCloture = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "UserCloture");
    public static final io.objectbox.Property<Trace> MontantCloture = new io.objectbox.Property<>(__INSTANCE, 7, 8, Double.class, "MontantCloture");
    /**
     * Ordinal 8 but model id 23. Ids do not track position, so anything that writes values must
     * use Property.id.
     */
    public static final io.objectbox.Property<Trace> MontantPreparation = new io.objectbox.Property<>(__INSTANCE, 8, 23, Double.class, "MontantPreparation");
    public static final io.objectbox.Property<Trace> Ecart = new io.objectbox.Property<>(__INSTANCE, 9, 9, Double.class, "Ecart");
    public static final io.objectbox.Property<Trace> EcartPourcent = new io.objectbox.Property<>(__INSTANCE, 10, 10, Double.class, "EcartPourcent");
    public static final io.objectbox.Property<Trace> MontantTheorique = new io.objectbox.Property<>(__INSTANCE, 11, 11, Double.class, "MontantTheorique");
    public static final io.objectbox.Property<Trace> Marge = new io.objectbox.Property<>(__INSTANCE, 12, 12, Double.class, "Marge");
    public static final io.objectbox.Property<Trace> TotalVentePaye = new io.objectbox.Property<>(__INSTANCE, 13, 13, Double.class, "TotalVentePaye");
    public static final io.objectbox.Property<Trace> TotalVenteCredit = new io.objectbox.Property<>(__INSTANCE, 14, 14, Double.class, "TotalVenteCredit");
    public static final io.objectbox.Property<Trace> TotalAvanceCredit = new io.objectbox.Property<>(__INSTANCE, 15, 15, Double.class, "TotalAvanceCredit");
    public static final io.objectbox.Property<Trace> TotalRetourJournee = new io.objectbox.Property<>(__INSTANCE, 16, 16, Double.class, "TotalRetourJournee");
    public static final io.objectbox.Property<Trace> TotalRemboursement = new io.objectbox.Property<>(__INSTANCE, 17, 17, Double.class, "TotalRemboursement");
    public static final io.objectbox.Property<Trace> TotalReglement = new io.objectbox.Property<>(__INSTANCE, 18, 18, Double.class, "TotalReglement");
    public static final io.objectbox.Property<Trace> TotalRetraitCaisse = new io.objectbox.Property<>(__INSTANCE, 19, 19, Double.class, "TotalRetraitCaisse");
    public static final io.objectbox.Property<Trace> TotalAlimentationCaisse = new io.objectbox.Property<>(__INSTANCE, 20, 20, Double.class, "TotalAlimentationCaisse");
    /**
     * Ordinal 21 maps to id 22. No property in this class uses model id 21.
     */
    public static final io.objectbox.Property<Trace> GuidCollection = new io.objectbox.Property<>(__INSTANCE, 21, 22, String.class, "GuidCollection");
    /**
     * From here to the end, each id is two ahead of its ordinal, ending with LastOperationDate at
     * ordinal 26, id 28.
     */
    public static final io.objectbox.Property<Trace> PanierMoyen = new io.objectbox.Property<>(__INSTANCE, 22, 24, Double.class, "PanierMoyen");
    public static final io.objectbox.Property<Trace> IndiceVente = new io.objectbox.Property<>(__INSTANCE, 23, 25, Double.class, "IndiceVente");
    public static final io.objectbox.Property<Trace> CA = new io.objectbox.Property<>(__INSTANCE, 24, 26, Double.class, "CA");
    public static final io.objectbox.Property<Trace> MontantInstance = new io.objectbox.Property<>(__INSTANCE, 25, 27, Double.class, "MontantInstance");
    public static final io.objectbox.Property<Trace> LastOperationDate = new io.objectbox.Property<>(__INSTANCE, 26, 28, Date.class, "LastOperationDate");

    /**
     * The same object as id, returned by getIdProperty.
     */
    public static final io.objectbox.Property<Trace> __ID_PROPERTY = id;

    /**
     * Entries follow ordinal order from 0 to 26, so index and ordinal agree for all 27 properties.
     */
    public static final io.objectbox.Property<Trace>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
            id,
            CleTrace,
            CleTraceOriginal,
            DatePreparation,
            DateCloture,
            UserPreparation,
            UserCloture,
            MontantCloture,
            MontantPreparation,
            Ecart,
            EcartPourcent,
            MontantTheorique,
            Marge,
            TotalVentePaye,
            TotalVenteCredit,
            TotalAvanceCredit,
            TotalRetourJournee,
            TotalRemboursement,
            TotalReglement,
            TotalRetraitCaisse,
            TotalAlimentationCaisse,
            GuidCollection,
            PanierMoyen,
            IndiceVente,
            CA,
            MontantInstance,
            LastOperationDate
    };


    @Override
    public Class<Trace> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public io.objectbox.Property<Trace>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Trace> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Trace> getIdGetter() {
        // The same getter instance that TraceCursor holds as ID_GETTER.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Trace> getCursorFactory() {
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

    static final class TraceIdGetter implements IdGetter<Trace> {
        @Override
        public long getId(Trace object) {
            // Reads the id field directly. A value of 0 means the object has not been put yet.
            return object.id;
        }
    }
}
