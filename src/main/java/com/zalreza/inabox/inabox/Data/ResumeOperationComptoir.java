/*
 * Stored operation summary row; Payment may be null, while MontantTTC always holds a number.
 */
package com.zalreza.inabox.inabox.Data;

public class ResumeOperationComptoir {
    public long id;

    public long CleResumeOperation;

    public long CleTrace;

    public String TypeOperation;

    public String NbrOperation;

    public double MontantTTC;

    public int CleTypeOperationOriginal;

    public Double Payment;
}
