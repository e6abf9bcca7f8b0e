/*
 * Writes a Trace into ObjectBox's native store. put spreads the entity's 26 non-id fields over
 * seven collect calls on one native cursor. The first call carries PUT_FLAG_FIRST, the middle ones
 * flag 0, and the last PUT_FLAG_COMPLETE, which carries the object's id and returns the stored id.
 * Each value travels with its model property id from Trace_, and a null field is sent with id 0 so
 * the store leaves that property unwritten. Factory gives Trace_ a way to build this cursor inside
 * a transaction.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class TraceCursor extends Cursor<Trace> {
  /**
   * rawCursor is the native cursor handle. Trace_.__INSTANCE supplies the property metadata the
   * base class needs.
   */
  public TraceCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
    super(tx, rawCursor, Trace_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Trace entity) {
    // Delegates to the getter shared with Trace_, which returns entity.id unchanged.
    return ID_GETTER.getId(entity);
  }

  /**
   * Returns the stored id and also writes it into entity.id. The first six collect calls pass key
   * 0, and only the last one, flagged complete, stores the object under entity.id. A key of 0
   * there asks the store for a new id.
   */
  @Override
  public final long put(Trace entity) {
    String UserPreparation = entity.UserPreparation;
    // Each __idN holds the model property id when the value is present and 0 otherwise. An id of 0
    // tells collect to skip that slot.
    int __id2 = UserPreparation != null ? __ID_UserPreparation : 0;
    String UserCloture = entity.UserCloture;
    int __id3 = UserCloture != null ? __ID_UserCloture : 0;
    String GuidCollection = entity.GuidCollection;
    int __id22 = GuidCollection != null ? __ID_GuidCollection : 0;
    // Dates go into long slots as getTime() milliseconds. The 0 substituted for null is never
    // stored, because its id is also 0.
    Date DatePreparation = entity.DatePreparation;
    int __id4 = DatePreparation != null ? __ID_DatePreparation : 0;
    Date DateCloture = entity.DateCloture;
    int __id5 = DateCloture != null ? __ID_DateCloture : 0;
    Date LastOperationDate = entity.LastOperationDate;
    int __id27 = LastOperationDate != null ? __ID_LastOperationDate : 0;
    Integer CleTrace = entity.CleTrace;
    // The __id6 != 0 guard below keeps a null Integer from being unboxed, which would throw a
    // NullPointerException.
    int __id6 = CleTrace != null ? __ID_CleTrace : 0;
    Integer CleTraceOriginal = entity.CleTraceOriginal;
    int __id7 = CleTraceOriginal != null ? __ID_CleTraceOriginal : 0;
    Double MontantCloture = entity.MontantCloture;
    int __id8 = MontantCloture != null ? __ID_MontantCloture : 0;
    // The slots here are three String pairs, then one byte-array pair left empty as (0, null),
    // three long pairs for the dates, three int pairs with the third unused, one unused float
    // pair, and one double pair. PUT_FLAG_FIRST opens the multi-call put.
    collect313311(cursor, 0, PUT_FLAG_FIRST,
            __id2, UserPreparation, __id3, UserCloture, __id22, GuidCollection, 0, null, __id4, DatePreparation != null ? DatePreparation.getTime() : 0, __id5, DateCloture != null ? DateCloture.getTime() : 0, __id27, LastOperationDate != null ? LastOperationDate.getTime() : 0, __id6, __id6 !=0 ? CleTrace : 0, __id7, __id7 !=0 ? CleTraceOriginal : 0, 0, 0, 0, 0, __id8, __id8 !=0 ? MontantCloture : 0);
    Double MontantPreparation = entity.MontantPreparation;
    int __id9 = MontantPreparation != null ? __ID_MontantPreparation : 0;
    Double Ecart = entity.Ecart;
    int __id10 = Ecart != null ? __ID_Ecart : 0;
    Double EcartPourcent = entity.EcartPourcent;
    int __id11 = EcartPourcent != null ? __ID_EcartPourcent : 0;
    // This call has two long, three float and three double slots, and only the doubles are used.
    // Each call therefore carries three nullable Double fields, with flag 0 marking a middle step.
    // The ternary unboxes a Double only when its id is non-zero, which means the value is present.
    collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id9, __id9 !=0 ? MontantPreparation : 0, __id10, __id10 !=0 ? Ecart : 0, __id11, __id11 !=0 ? EcartPourcent : 0);
    Double MontantTheorique = entity.MontantTheorique;
    int __id12 = MontantTheorique != null ? __ID_MontantTheorique : 0;
    Double Marge = entity.Marge;
    // For example, if Marge is null, __id13 is 0 and the call sends the pair (0, 0.0), which the
    // store ignores.
    int __id13 = Marge != null ? __ID_Marge : 0;
    Double TotalVentePaye = entity.TotalVentePaye;
    int __id14 = TotalVentePaye != null ? __ID_TotalVentePaye : 0;
    collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id12, __id12 !=0 ? MontantTheorique : 0, __id13, __id13 !=0 ? Marge : 0, __id14, __id14 !=0 ? TotalVentePaye : 0);
    Double TotalVenteCredit = entity.TotalVenteCredit;
    int __id15 = TotalVenteCredit != null ? __ID_TotalVenteCredit : 0;
    Double TotalAvanceCredit = entity.TotalAvanceCredit;
    int __id16 = TotalAvanceCredit != null ? __ID_TotalAvanceCredit : 0;
    Double TotalRetourJournee = entity.TotalRetourJournee;
    int __id17 = TotalRetourJournee != null ? __ID_TotalRetourJournee : 0;
    collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id15, __id15 !=0 ? TotalVenteCredit : 0, __id16, __id16 !=0 ? TotalAvanceCredit : 0, __id17, __id17 !=0 ? TotalRetourJournee : 0);
    Double TotalRemboursement = entity.TotalRemboursement;
    int __id18 = TotalRemboursement != null ? __ID_TotalRemboursement : 0;
    Double TotalReglement = entity.TotalReglement;
    int __id19 = TotalReglement != null ? __ID_TotalReglement : 0;
    Double TotalRetraitCaisse = entity.TotalRetraitCaisse;
    int __id20 = TotalRetraitCaisse != null ? __ID_TotalRetraitCaisse : 0;
    collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id18, __id18 !=0 ? TotalRemboursement : 0, __id19, __id19 !=0 ? TotalReglement : 0, __id20, __id20 !=0 ? TotalRetraitCaisse : 0);
    Double TotalAlimentationCaisse = entity.TotalAlimentationCaisse;
    int __id21 = TotalAlimentationCaisse != null ? __ID_TotalAlimentationCaisse : 0;
    Double PanierMoyen = entity.PanierMoyen;
    int __id24 = PanierMoyen != null ? __ID_PanierMoyen : 0;
    Double IndiceVente = entity.IndiceVente;
    int __id25 = IndiceVente != null ? __ID_IndiceVente : 0;
    collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id21, __id21 !=0 ? TotalAlimentationCaisse : 0, __id24, __id24 !=0 ? PanierMoyen : 0, __id25, __id25 !=0 ? IndiceVente : 0);
    Double CA = entity.CA;
    int __id26 = CA != null ? __ID_CA : 0;
    Double MontantInstance = entity.MontantInstance;
    int __id1 = MontantInstance != null ? __ID_MontantInstance : 0;
    // The final call passes entity.id as the key and PUT_FLAG_COMPLETE. It carries CA and
    // MontantInstance, leaves the third double pair empty, and returns the id under which the
    // object was stored: a fresh id when entity.id was 0.
    long id = collect002033(cursor, entity.id, PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id26, __id26 !=0 ? CA : 0, __id1, __id1 !=0 ? MontantInstance : 0, 0, 0);
    // Written back so the caller's object now holds its stored id. A later put of the same object
    // then updates it rather than inserting a new one.
    entity.id = id;
    return id;
  }

  /**
   * Trace_.__CURSOR_FACTORY uses this to create a TraceCursor for a given transaction and native
   * cursor.
   */
  static final class Factory implements CursorFactory<Trace> {
    @Override
    public Cursor<Trace> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new TraceCursor(tx, cursor, boxStore);
    }
  }

  private static final Trace_.TraceIdGetter ID_GETTER = Trace_.__ID_GETTER;

  /**
   * These are model property ids, not ordinals, read once from Trace_. For example,
   * __ID_MontantPreparation is 23 even though that property's ordinal is 8.
   */
  private final static int __ID_CleTrace = Trace_.CleTrace.id;
  private final static int __ID_CleTraceOriginal = Trace_.CleTraceOriginal.id;
  private final static int __ID_DatePreparation = Trace_.DatePreparation.id;
  private final static int __ID_DateCloture = Trace_.DateCloture.id;
  private final static int __ID_UserPreparation = Trace_.UserPreparation.id;
  private final static int __ID_UserCloture = Trace_.UserCloture.id;
  private final static int __ID_MontantCloture = Trace_.MontantCloture.id;
  private final static int __ID_MontantPreparation = Trace_.MontantPreparation.id;
  private final static int __ID_Ecart = Trace_.Ecart.id;
  private final static int __ID_EcartPourcent = Trace_.EcartPourcent.id;
  private final static int __ID_MontantTheorique = Trace_.MontantTheorique.id;
  private final static int __ID_Marge = Trace_.Marge.id;
  private final static int __ID_TotalVentePaye = Trace_.TotalVentePaye.id;
  private final static int __ID_TotalVenteCredit = Trace_.TotalVenteCredit.id;
  private final static int __ID_TotalAvanceCredit = Trace_.TotalAvanceCredit.id;
  private final static int __ID_TotalRetourJournee = Trace_.TotalRetourJournee.id;
  private final static int __ID_TotalRemboursement = Trace_.TotalRemboursement.id;
  private final static int __ID_TotalReglement = Trace_.TotalReglement.id;
  private final static int __ID_TotalRetraitCaisse = Trace_.TotalRetraitCaisse.id;
  private final static int __ID_TotalAlimentationCaisse = Trace_.TotalAlimentationCaisse.id;
  private final static int __ID_GuidCollection = Trace_.GuidCollection.id;
  private final static int __ID_PanierMoyen = Trace_.PanierMoyen.id;
  private final static int __ID_IndiceVente = Trace_.IndiceVente.id;
  private final static int __ID_CA = Trace_.CA.id;
  private final static int __ID_MontantInstance = Trace_.MontantInstance.id;
  private final static int __ID_LastOperationDate = Trace_.LastOperationDate.id;

}
