/*
 * Declares the Trace entity for ObjectBox: a long id plus two Integer, three Date, three String
 * and eighteen Double fields. Every field except the id can be null.
 */
package com.zalreza.inabox.inabox.Data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;

@Entity
public class Trace {

    /**
     * Leave this at 0 for a new object. TraceCursor.put writes back the id the store assigns.
     */
    @Id
    public long id;

    public Integer CleTrace;

    public Integer CleTraceOriginal;

    /**
     * Stored as epoch milliseconds through getTime(). A null value is skipped on write.
     */
    public Date DatePreparation;

    public Date DateCloture;

    public String UserPreparation;

    public String UserCloture;

    /**
     * The store does not write null Double fields, so reading such a field back gives null, not 0.
     */
    public Double MontantCloture;

    public Double MontantPreparation;

    public Double Ecart;

    public Double EcartPourcent;

    public Double MontantTheorique;

    public Double Marge;

    public Double TotalVentePaye;

    public Double TotalVenteCredit;

    public Double TotalAvanceCredit;

    public Double TotalRetourJournee;

    public Double TotalRemboursement;

    public Double TotalReglement;

    public Double TotalRetraitCaisse;

    public Double TotalAlimentationCaisse;

    public String GuidCollection;

    public Double PanierMoyen;

    public Double IndiceVente;

    public Double CA;

    public Double MontantInstance;

    public Date LastOperationDate;

}
