/*
 * Reads and clears ObjectBox data through the BoxStore held by the App application class, so the
 * context's application must be an App. removeTracesDB empties the Trace and
 * ResumeOperationComptoir boxes once, gated by the app version and a preference flag. The two
 * lookups return the first match or null.
 */
package com.zalreza.inabox.inabox.Helpers;

import android.content.Context;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CollectionObject_;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Data.LicenceObject_;
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir;
import com.zalreza.inabox.inabox.Data.Trace;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class StorageHelper {


    /*clears the stored traces once on version 1.0.0.6*/

    public static void removeTracesDB(Context context) {
        BoxStore boxStore = ((App)context.getApplicationContext()).getBoxStore() ;
        if (ApplicationConfiguration.getAppVersionName(context).compareTo("1.0.0.6") == 0 && PrefsHelper.getInstance(context).getCanRemoveTraces() ) {
            Box<Trace> traces = boxStore.boxFor(Trace.class) ;
            Box<ResumeOperationComptoir> resumeOperationComptoirs = boxStore.boxFor(ResumeOperationComptoir.class) ;
            traces.removeAll();
            resumeOperationComptoirs.removeAll() ;
            // The flag is cleared only after both boxes are emptied, so later launches of the same
            // version keep their new data.
            PrefsHelper.getInstance(context).setCanRemoveTraces(false) ;
        }
    }

    public static CollectionObject getCollection(Context context, String guid) {
        BoxStore boxStore = ((App)context.getApplicationContext()).getBoxStore() ;
        Box<CollectionObject> collections = boxStore.boxFor(CollectionObject.class) ;
        // findFirst returns null when no collection has this GUID; a new query is built on every
        // call.
        return  collections.query().equal(CollectionObject_.GUID, guid).build().findFirst() ;
    }

    public static LicenceObject getLicence(Context context, int id) {
        BoxStore boxStore = ((App)context.getApplicationContext()).getBoxStore() ;
        Box<LicenceObject> licences = boxStore.boxFor(LicenceObject.class) ;
        return licences.query().equal(LicenceObject_.Id, id).build().findFirst() ;
    }

}
