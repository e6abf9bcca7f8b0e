/*
 * Builds the ObjectBox store configuration for six entities. builder() pairs the binary model from
 * getModel with each entity's EntityInfo instance. getModel declares every entity and property
 * with an int id and a long uid, plus the highest ids used. Those ids must match the Property ids
 * in each entity's underscore class, such as LicenceObject_. If they differ, the store and the
 * cursors address different properties.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    /**
     * Returns the builder unbuilt, so callers can add settings before building the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each registered __INSTANCE supplies the cursor factory and ID getter for its entity;
        // every entity registered here also has to be declared in getModel.
        builder.entity(CollectionObject_.__INSTANCE);
        builder.entity(CustomerObject_.__INSTANCE);
        builder.entity(LicenceObject_.__INSTANCE);
        builder.entity(NotificationObject_.__INSTANCE);
        builder.entity(ResumeOperationComptoir_.__INSTANCE);
        builder.entity(Trace_.__INSTANCE);
        return builder;
    }

    /**
     * Declares the schema as flat bytes; every entity follows the same order: entity id and last
     * property id, flags, properties, then entityDone.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id must name the highest entity declared below, Trace at 6, with the
        // same uid.
        modelBuilder.lastEntityId(6, 5808896289246419256L);
        // Zero ids here match a model that declares no indexes and no relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // 1, 8119914161724393935
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CollectionObject");
        // lastPropertyId names the highest property id, 6, which belongs to GUID even though GUID
        // is listed fourth; declaration order does not have to follow id order.
        entityBuilder.id(1, 8119914161724393935L).lastPropertyId(6, 7575062283306704255L);
        // USE_NO_ARG_CONSTRUCTOR has the store create each object through its no-arg constructor
        // and then fill its fields.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // The second argument is the stored type and follows the Java field type, as LicenceObject_
        // shows.
        entityBuilder.property("Oid", PropertyType.Long)
                .id(1, 3994424118482329249L).flags(PropertyFlags.ID);
        // NOT_NULL goes with primitive fields such as int, which cannot hold null; see MontantTTC,
        // a primitive double, in ResumeOperationComptoir.
        entityBuilder.property("Id", PropertyType.Int)
                .id(2, 6928310310875111588L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("Code", PropertyType.String)
                .id(3, 5146573844789945493L);
        entityBuilder.property("GUID", PropertyType.String)
                .id(6, 7575062283306704255L);
        entityBuilder.property("Label", PropertyType.String)
                .id(4, 926923165200064716L);
        entityBuilder.property("LicenceId", PropertyType.Int)
                .id(5, 3078578107325920486L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        // 2, 8289092246358960205
        entityBuilder = modelBuilder.entity("CustomerObject");
        entityBuilder.id(2, 8289092246358960205L).lastPropertyId(8, 8916677166417140242L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("Oid", PropertyType.Long)
                .id(1, 2614106545588771405L).flags(PropertyFlags.ID);
        entityBuilder.property("Id", PropertyType.Int)
                .id(2, 8930472708916265134L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("Code", PropertyType.String)
                .id(3, 3370099169670307635L);
        entityBuilder.property("CompanyName", PropertyType.String)
                .id(4, 2534255671068847281L);
        entityBuilder.property("CompanyName2", PropertyType.String)
                .id(5, 263943465652534671L);
        entityBuilder.property("Abbreviation", PropertyType.String)
                .id(6, 2203964194640169833L);
        entityBuilder.property("Abbreviation2", PropertyType.String)
                .id(7, 2496777324627701961L);
        // NON_PRIMITIVE_TYPE marks a boxed field that may be null, as with the Double Payment
        // field in ResumeOperationComptoir.
        entityBuilder.property("IsPharmacist", PropertyType.Bool)
                .id(8, 8916677166417140242L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.entityDone();

        // 3, 6754086158822504113
        entityBuilder = modelBuilder.entity("LicenceObject");
        // Entity id 3 and property ids 1 to 6 match LicenceObject_, and lastPropertyId 6 is
        // CustomerId's id.
        entityBuilder.id(3, 6754086158822504113L).lastPropertyId(6, 8600182935122177358L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("Oid", PropertyType.Long)
                .id(1, 6863770705614269495L).flags(PropertyFlags.ID);
        entityBuilder.property("Id", PropertyType.Int)
                .id(2, 3621919484205302039L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("Code", PropertyType.String)
                .id(3, 4783264748777682879L);
        entityBuilder.property("GUID", PropertyType.String)
                .id(4, 5397327038234988565L);
        entityBuilder.property("Label", PropertyType.String)
                .id(5, 1397131446208502936L);
        entityBuilder.property("CustomerId", PropertyType.Int)
                .id(6, 8600182935122177358L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        // 4, 8566260366796106855
        entityBuilder = modelBuilder.entity("NotificationObject");
        // lastPropertyId 9 is NotificationType; the ids used are 1, 2 and 4 to 9, and
        // NotificationCollectionGuid is listed third with id 8, as its Property in
        // NotificationObject_ also says.
        entityBuilder.id(4, 8566260366796106855L).lastPropertyId(9, 2425269614074586623L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 824655096034380969L).flags(PropertyFlags.ID);
        entityBuilder.property("NotificationTraceKey", PropertyType.Int)
                .id(2, 5341387214503703416L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("NotificationCollectionGuid", PropertyType.String)
                .id(8, 193609162285469564L);
        entityBuilder.property("Body", PropertyType.String)
                .id(4, 6508721059674127530L);
        entityBuilder.property("Title", PropertyType.String)
                .id(5, 6376358809110690604L);
        entityBuilder.property("CollectionName", PropertyType.String)
                .id(6, 8043032899887170414L);
        // PropertyType.Date goes with the java.util.Date field declared in NotificationObject_.
        entityBuilder.property("NotificationDate", PropertyType.Date)
                .id(7, 8534534991151316662L);
        entityBuilder.property("NotificationType", PropertyType.Int)
                .id(9, 2425269614074586623L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        // 5, 6059060274103831043
        entityBuilder = modelBuilder.entity("ResumeOperationComptoir");
        entityBuilder.id(5, 6059060274103831043L).lastPropertyId(9, 5618925677927397989L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // The lowercase name "id" matches the field name in ResumeOperationComptoir, where the key
        // is id rather than Oid.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 8395469862653340771L).flags(PropertyFlags.ID);
        // The long CleResumeOperation and CleTrace fields are stored as Long with NOT_NULL.
        entityBuilder.property("CleResumeOperation", PropertyType.Long)
                .id(2, 8577390745214686311L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("CleTrace", PropertyType.Long)
                .id(3, 6209364070482721647L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("TypeOperation", PropertyType.String)
                .id(4, 3776752427467947659L);
        entityBuilder.property("NbrOperation", PropertyType.String)
                .id(5, 5304434193861668373L);
        entityBuilder.property("MontantTTC", PropertyType.Double)
                .id(6, 8634450412299501678L).flags(PropertyFlags.NOT_NULL);
        // Listed before Payment but carries id 9, the lastPropertyId for this entity; id 7 is not
        // declared here.
        entityBuilder.property("CleTypeOperationOriginal", PropertyType.Int)
                .id(9, 5618925677927397989L).flags(PropertyFlags.NOT_NULL);
        // Boxed Double field, so null is allowed; ResumeOperationComptoirCursor writes it only
        // when it is set.
        entityBuilder.property("Payment", PropertyType.Double)
                .id(8, 750322232932310649L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.entityDone();

        // 6, 5808896289246419256
        entityBuilder = modelBuilder.entity("Trace");
        // lastPropertyId 28 is LastOperationDate; MontantPreparation uses id 23 and is listed
        // between ids 8 and 9, and id 21 is not declared.
        entityBuilder.id(6, 5808896289246419256L).lastPropertyId(28, 7095899226453431617L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 3484204109753960693L).flags(PropertyFlags.ID);
        entityBuilder.property("CleTrace", PropertyType.Int)
                .id(2, 3361643037270021257L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("CleTraceOriginal", PropertyType.Int)
                .id(3, 3538650317421255160L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("DatePreparation", PropertyType.Date)
                .id(4, 965482254050734372L);
        entityBuilder.property("DateCloture", PropertyType.Date)
                .id(5, 4320409202238916012L);
        entityBuilder.property("UserPreparation", PropertyType.String)
                .id(6, 3783234255032867429L);
        entityBuilder.property("UserCloture", PropertyType.String)
                .id(7, 86549488334550822L);
        entityBuilder.property("MontantCloture", PropertyType.Double)
                .id(8, 9009261585492355522L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("MontantPreparation", PropertyType.Double)
                .id(23, 2673322068857322419L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("Ecart", PropertyType.Double)
                .id(9, 4274598738305737308L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("EcartPourcent", PropertyType.Double)
                .id(10, 1297302442279303458L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("MontantTheorique", PropertyType.Double)
                .id(11, 115715033524569515L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("Marge", PropertyType.Double)
                .id(12, 7258412229522765374L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("TotalVentePaye", PropertyType.Double)
                .id(13, 1254465153148453351L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("TotalVenteCredit", PropertyType.Double)
                .id(14, 7220893922318049913L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("TotalAvanceCredit", PropertyType.Double)
                .id(15, 4542315061565051570L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("TotalRetourJournee", PropertyType.Double)
                .id(16, 4960292639664936436L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("TotalRemboursement", PropertyType.Double)
                .id(17, 2295884324533518478L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("TotalReglement", PropertyType.Double)
                .id(18, 1557193933874410599L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("TotalRetraitCaisse", PropertyType.Double)
                .id(19, 2302526902376591714L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("TotalAlimentationCaisse", PropertyType.Double)
                .id(20, 7990537684926231300L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("GuidCollection", PropertyType.String)
                .id(22, 5373739150626928555L);
        entityBuilder.property("PanierMoyen", PropertyType.Double)
                .id(24, 2430453867076054052L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("IndiceVente", PropertyType.Double)
                .id(25, 3357595656325401271L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("CA", PropertyType.Double)
                .id(26, 6803330247233931263L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("MontantInstance", PropertyType.Double)
                .id(27, 1892694407145051530L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("LastOperationDate", PropertyType.Date)
                .id(28, 7095899226453431617L);
        entityBuilder.entityDone();

        // The resulting bytes go to the BoxStoreBuilder constructor in builder().
        return modelBuilder.build();
    }
}
