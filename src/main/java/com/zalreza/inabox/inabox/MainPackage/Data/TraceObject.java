/*
 * Groups one Trace with its list of ResumeOperationComptoir records so both travel as a single
 * object.
 */
package com.zalreza.inabox.inabox.MainPackage.Data;

import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir;
import com.zalreza.inabox.inabox.Data.Trace;

import java.util.ArrayList;

public class TraceObject {

    public Trace Trace;

    public ArrayList<ResumeOperationComptoir> ResumeOperationComptoir;

}
