/*
 * Turns trace records into plain value holders for history list rows, copying seven fields from
 * the nested Trace of each TraceObject. The static converter builds a new list in input order. The
 * constructor checks nothing, so any boxed field may be null.
 */
package com.zalreza.inabox.inabox.HistoryFragment.Data;

import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecyclerViewHistoryItem {
    /**
     * Fields are public and mutable, filled once by the constructor or by getList.
     */
    public Double amount;
    public Double gap;
    public Double gapPercent;
    public Double ca;
    public Date date;
    public Integer cleTrace;
    public String collectionGuid;

    public RecyclerViewHistoryItem(Double amount, Double gap, Double gapPercent, Double ca, Date date, Integer cleTrace, String collectionGuid) {
        this.gap = gap;
        this.amount = amount;
        this.ca = ca;
        this.date = date;
        this.gapPercent = gapPercent;
        this.cleTrace = cleTrace;
        this.collectionGuid = collectionGuid;
    }

    /**
     * Returns one item per TraceObject in the same order, and an empty input gives an empty list.
     * A null entry or a null Trace throws NullPointerException when its fields are read.
     */
    public static List<RecyclerViewHistoryItem> getList(List<TraceObject> objects) {
        List<RecyclerViewHistoryItem> recyclerViewHistoryItemsList = new ArrayList<>();

        for (TraceObject object : objects) {

            recyclerViewHistoryItemsList.add(new RecyclerViewHistoryItem(
                    object.Trace.MontantCloture,
                    object.Trace.Ecart,
                    object.Trace.EcartPourcent,
                    object.Trace.CA,
                    object.Trace.DateCloture,
                    object.Trace.CleTrace,
                    object.Trace.GuidCollection));
        }
        return recyclerViewHistoryItemsList;
    }
}
