/*
 * Loads a trace into the main view from the local ObjectBox store, optionally pulling it from the
 * trace server first. synchronizeData fetches the trace remotely and stores it, with its
 * ResumeOperationComptoir rows, if no local trace has the same CleTrace. It then calls loadData in
 * the callback for every code. loadData removes the pending notification for that trace and reads
 * the trace through TraceServiceDB. changingCollection updates the global customer and collection
 * settings from stored entities, and setFirebaseToken registers the push token remotely.
 */
package com.zalreza.inabox.inabox.MainPackage;

import android.app.Application;
import android.support.v4.util.Preconditions;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CollectionObject_;
import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Data.CustomerObject_;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Data.LicenceObject_;
import com.zalreza.inabox.inabox.Data.NotificationObject;
import com.zalreza.inabox.inabox.Data.NotificationObject_;
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir;
import com.zalreza.inabox.inabox.Data.Trace;
import com.zalreza.inabox.inabox.Data.Trace_;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationDto;
import com.zalreza.inabox.inabox.ServerConnection.Trace.ITraceServer;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceService;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceServiceDB;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class MainToDeletePresenter implements MainToDeleteContract.UserActionsListener {

    private BoxStore store;
    private final MainToDeleteContract.View mView;

    /**
     * Two implementations of one interface: the remote one fetches traces and uploads the token,
     * and the database one reads what synchronizeData stored.
     */
    private final ITraceServer mTraceServerAPI;
    private final ITraceServer mTraceServerDB;

    public MainToDeletePresenter(MainToDeleteContract.View view, Application app) {
        Preconditions.checkNotNull(view);
        this.mView = view;
        mTraceServerAPI =
                new TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI.class));
        mTraceServerDB =
                new TraceServiceDB(app);
        this.store = ((App)app).getBoxStore() ;

    }

    @Override
    public void loadData(Integer cleTrace) {
        mView.showProgress();
        EspressoIdlingResource.increment();
        // Opening a trace consumes its notification: the first NotificationObject with this trace
        // key is deleted before the read.
        if(cleTrace != null){
            Box boxNotification = this.store.boxFor(NotificationObject.class);
            NotificationObject notificationObject = (NotificationObject) boxNotification.query().equal(NotificationObject_.NotificationTraceKey, cleTrace).build().findFirst();
            if (notificationObject != null) {
                boxNotification.remove(notificationObject);
            }
        }
        mTraceServerDB.getTrace(cleTrace, (code, result) -> {
            EspressoIdlingResource.decrement();
            mView.hideProgress();
            // For codes other than 200 only the progress is hidden; neither showData nor hideData
            // runs.
            if (code == 200 && result.Trace != null) {
                mView.showData(result);
            } else if (code == 200 && result.Trace == null) {
                mView.hideData();

            }

        });
    }

    @Override
    public void setFirebaseToken(String firebaseToken) {
        NotificationDto notificationDto = new NotificationDto();
        notificationDto.Token = firebaseToken;
        // The callback's code is ignored, so currentFirebaseToken is set as soon as any callback
        // arrives.
        mTraceServerAPI.setFireBaseToken(notificationDto,
                (codePushNotification) ->
                        ApplicationConfiguration.currentFirebaseToken = notificationDto.Token
        );
    }

    @Override
    public void synchronizeData(Integer cleTrace) {
        mView.showProgress();
        // Zero is turned into null before the call. finalCleTrace copies the result because the
        // lambda needs an effectively final variable, so for 0 both the fetch and the later
        // loadData use null.
        if (cleTrace == 0) cleTrace = null;
        EspressoIdlingResource.increment();
        Box traceBox = this.store.boxFor(Trace.class);
        Box resumeOperationComptoirBox = this.store.boxFor(ResumeOperationComptoir.class);
        Integer finalCleTrace = cleTrace;
        mTraceServerAPI.getTrace(cleTrace, (code, result) -> {
            mView.hideProgress();
            EspressoIdlingResource.decrement();
            if (code == 200 && result.Trace != null) {
                // Stores only traces not already in the box, matched by CleTrace, so repeating a
                // sync for the same trace adds nothing. Each resume row is stamped with the
                // trace's CleTrace before storing so it links to that trace.
                if ((traceBox.query().equal(Trace_.CleTrace, result.Trace.CleTrace).build().find()).size() == 0) {
                    traceBox.put(result.Trace);
                    if (result.ResumeOperationComptoir != null)
                        for (int i = 0; i < result.ResumeOperationComptoir.size(); i++) {
                            result.ResumeOperationComptoir.get(i).CleTrace =
                                    result.Trace.CleTrace;
                        }
                    resumeOperationComptoirBox.put(result.ResumeOperationComptoir);
                }
            } else if (code == 401) {
                mView.switchToLogin();
            }
            loadData(finalCleTrace);
        });
    }

    @Override
    public void changingCollection(String collectionGuid) {
        // Walks from collection GUID to licence to customer. The globals change only when all
        // three are found, so a missing link leaves the previous collection settings untouched.
        CollectionObject collectionObject =
                this.store.boxFor(CollectionObject.class).query().equal(CollectionObject_.GUID, collectionGuid).build().findFirst();
        if (collectionObject != null) {
            LicenceObject licenceObject =
                    this.store.boxFor(LicenceObject.class).query().equal(LicenceObject_.Id, collectionObject.LicenceId).build().findFirst();
            if (licenceObject != null) {
                CustomerObject customerObject =
                        this.store.boxFor(CustomerObject.class).query().equal(CustomerObject_.Id, licenceObject.CustomerId).build().findFirst();
                if (customerObject != null) {
                    ApplicationConfiguration.CodeCustomer = customerObject.Code;
                    ApplicationConfiguration.CollectionGuid = collectionObject.GUID;
                    ApplicationConfiguration.CollectionName = collectionObject.Label;
                }
            }
        }
    }

}
