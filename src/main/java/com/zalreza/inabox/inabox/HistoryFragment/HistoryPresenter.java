/*
 * Drives the history screen. Every request first shows progress, then a data source answers
 * through a callback that hides progress and updates the view. Loading uses the network source
 * when a connection is available and the on-device database otherwise, with the same paging
 * arguments. Synchronizing gathers the keys of stored traces for the current collection and sends
 * them to the server. It then adds to the ObjectBox store only the returned traces whose key is
 * not already present, along with their linked resume records.
 */
package com.zalreza.inabox.inabox.HistoryFragment;

import android.app.Application;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir;
import com.zalreza.inabox.inabox.Data.Trace;
import com.zalreza.inabox.inabox.Data.Trace_;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI;
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.Trace.ITraceServer;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceService;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceServiceDB;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.Date;
import java.util.List;

public class HistoryPresenter implements HistoryContract.UserActionsListener {

    private final HistoryContract.View mView;
    /**
     * Remote source built from the Retrofit trace client, used for online listing and for every
     * synchronization.
     */
    private final ITraceServer mTraceServerAPI;
    /**
     * Local source, used for listing only when no network is available.
     */
    private final ITraceServer mTraceServerDB;
    /**
     * Store taken from the App instance, so the Application passed to the constructor must be an
     * App or the cast throws.
     */
    private BoxStore store;

    public HistoryPresenter(HistoryContract.View view, Application application) {
        mView = view;
        mTraceServerAPI = new TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI.class));
        mTraceServerDB = new TraceServiceDB(application);
        store = ((App) application).getBoxStore();
    }

    @Override
    public void openDatePicker() {
        mView.showDatePicker();
    }

    @Override
    public void openDatePickerList() {
        mView.showOptionMenu();
    }

    @Override
    public void loadList(Application application, Date dateStart, Date dateEnd, Integer take, int page) {
        // Both branches below hide progress inside their callback, whatever the status.
        mView.showProgress();
        if (ApplicationConfiguration.isNetworkAvailable(application)) {
            mTraceServerAPI.getListTrace(dateStart, dateEnd, take, page, (statusCode, traceObjects) -> {
                mView.hideProgress();
                // A 200 with rows shows them and a 200 with none hides the data. Any other status
                // leaves the current display unchanged apart from the progress.
                if (statusCode == 200 && traceObjects.size() > 0) {
                    mView.showData(traceObjects);
                } else if (statusCode == 200 && traceObjects.size() == 0) {
                    mView.hideData();
                }
            });
        } else {
            mTraceServerDB.getListTrace(dateStart, dateEnd, take, page, (statusCode, traceObjects) -> {
                mView.hideProgress();
                if (statusCode == 200 && traceObjects.size() > 0) {
                    mView.showData(traceObjects);
                } else if (statusCode == 200 && traceObjects.size() == 0) {
                    mView.hideData();
                }
            });
        }
    }

    @Override
    public void synchronizeData() {
        mView.showProgress();
        // Marks pending work for Espresso. The matching decrement runs in the server callback, so
        // tests wait until the reply arrives.
        EspressoIdlingResource.increment();
        Box<Trace> traceBox = store.boxFor(Trace.class);
        Box<ResumeOperationComptoir> resumeBox = store.boxFor(ResumeOperationComptoir.class);
        // Collects the CleTrace keys of stored traces whose GuidCollection equals the configured
        // collection. If none match, an empty array is sent.
        List<Trace> traces = traceBox.query()
                .equal(Trace_.GuidCollection, ApplicationConfiguration.CollectionGuid).build().find();
        int[] cleTraces = new int[traces.size()];
        for (int i = 0; i < traces.size(); i++) {
            cleTraces[i] = traces.get(i).CleTrace;
        }
        mTraceServerAPI.synchronizeTraces(cleTraces, (statusCode, traceObjects) -> {

            mView.hideProgress();
            EspressoIdlingResource.decrement();
            if (statusCode == 200 && traceObjects.size() > 0) {
                for (TraceObject t : traceObjects) {
                    // A trace is stored only when no local trace has the same CleTrace. This also
                    // skips a repeat within the same response, because the first copy is already
                    // put. For example, if key 42 is already stored, that TraceObject and its
                    // resume records are ignored.
                    if (traceBox.query().equal(Trace_.CleTrace, t.Trace.CleTrace).build().find().size() == 0) {
                        traceBox.put(t.Trace);
                        if (t.ResumeOperationComptoir != null) {
                            for (int i = 0; i < t.ResumeOperationComptoir.size(); i++) {
                                // Each resume record gets its parent's CleTrace before saving,
                                // which links it to that trace in the local store.
                                t.ResumeOperationComptoir.get(i).CleTrace = t.Trace.CleTrace;
                            }
                            resumeBox.put(t.ResumeOperationComptoir);
                        }
                    }
                }
            } else if (statusCode == 401) {
                // A 401 sends the user back to login, a 500 shows the server error dialog, and
                // other statuses take no branch.
                mView.switchToLogin();
            } else if (statusCode == 500) {
                mView.showErrorDialog(R.string.serverError, R.string.connectionError, R.style.Error, R.drawable.ic_error_red_900_24dp);
            }
            // Runs for every status, after any inserts above have finished.
            mView.showLoadedData();
        });
    }
}
