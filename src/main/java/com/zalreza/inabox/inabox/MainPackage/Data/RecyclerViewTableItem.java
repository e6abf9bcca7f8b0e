/*
 * Holds one table row: an operation type, a count and an amount kept as a string, with the
 * constructor setting all three fields.
 */
package com.zalreza.inabox.inabox.MainPackage.Data;

public class RecyclerViewTableItem {
    public  String operationType;
    public  int numberOfTimes;
    public  String amount;
    public RecyclerViewTableItem(String operationType, int numberOfTimes, String amount){
        this.operationType = operationType;
        this.numberOfTimes = numberOfTimes;
        this.amount =amount;
    }
}
