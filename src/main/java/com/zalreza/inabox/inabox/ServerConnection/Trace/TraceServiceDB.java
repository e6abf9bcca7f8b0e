/*
 * Answers trace queries from the local ObjectBox store instead of the network, pairing each stored
 * trace with its resume rows from a second box. Lookups are scoped to
 * ApplicationConfiguration.CollectionGuid, which must hold the current collection before a call.
 * Results are delivered synchronously on the calling thread with status 200.
 */
package com.zalreza.inabox.inabox.ServerConnection.Trace;

import android.app.Application;
import android.support.annotation.NonNull;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir;
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir_;
import com.zalreza.inabox.inabox.Data.Trace_;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationDto;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationTokenDto;
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TraceServiceDB implements ITraceServer {
    /**
     * The ObjectBox store obtained from App, shared by both boxes queried below.
     */
    private BoxStore store;

    public TraceServiceDB(@NonNull Application application) {
        // Requires the application to be the App class; the cast throws otherwise.
        store = ((App) application).getBoxStore();
    }

    @Override
    public void getTrace(Integer cleTrace, getTraceCallback callback) {
        // Uses two boxes, one for traces and one for their resume rows, linked by CleTrace.
        Box<com.zalreza.inabox.inabox.Data.Trace> boxTrace = store.boxFor(com.zalreza.inabox.inabox.Data.Trace.class);
        Box<ResumeOperationComptoir> boxResume = store.boxFor(ResumeOperationComptoir.class);
        TraceObject trace = new TraceObject();
        // A null key selects the most recent trace of the current collection by DateCloture; a
        // given key must also belong to that collection.
        if (cleTrace == null) {
            trace.Trace = boxTrace
                    .query()
                    .equal(Trace_.GuidCollection, ApplicationConfiguration.CollectionGuid)
                    .orderDesc(Trace_.DateCloture)
                    .build()
                    .findFirst();
        } else {
            trace.Trace = boxTrace
                    .query()
                    .equal(Trace_.GuidCollection, ApplicationConfiguration.CollectionGuid)
                    .equal(Trace_.CleTrace, cleTrace)
                    .build()
                    .findFirst();
        }
        // findFirst gives null when nothing matches; the callback then still receives status 200
        // with an empty TraceObject, so callers must check its Trace field.
        if (trace.Trace != null) {
            Query<ResumeOperationComptoir> query = boxResume
                    .query()
                    .equal(ResumeOperationComptoir_.CleTrace, trace.Trace.CleTrace)
                    .build();
            // When no resume rows exist, the list is left untouched instead of being set to an
            // empty one, unlike in getListTrace. The query runs once for the size check and again
            // for the copy.
            if (query.find().size() > 0) {
                trace.ResumeOperationComptoir = new ArrayList<>();
                trace.ResumeOperationComptoir.addAll(query.find());
            }
        }
        callback.onLastTraceCallBack(200, trace);

    }

    @Override
    public void getSessions(Integer cleTrace, String guidCollection, getSessionsCallback callback) {

    }

    @Override
    public void getOperations(Integer cleTrace, getOperationsCallback callback) {

    }

    @Override
    public void getListTrace(Date dateFrom, Date dateTo, Integer pageSize, int page, getListTracesCallback callback) {
        // Returns every matching trace at once; pageSize and page do not limit the result here.
        Box<com.zalreza.inabox.inabox.Data.Trace> boxTrace = store.boxFor(com.zalreza.inabox.inabox.Data.Trace.class);
        Box<ResumeOperationComptoir> boxResume = store.boxFor(ResumeOperationComptoir.class);
        List<TraceObject> traces = new ArrayList<>();
        // Returns the traces of the current collection whose DateCloture lies in the range. Each
        // one gets its resume rows, and the list is always created, empty when there are none. A
        // null bound leaves that side of the range open, as it does for the remote source.
        List<com.zalreza.inabox.inabox.Data.Trace> storedTraces = boxTrace.query().equal(Trace_.GuidCollection, ApplicationConfiguration.CollectionGuid)
                .between(Trace_.DateCloture, dateFrom != null ? dateFrom : new Date(Long.MIN_VALUE),
                        dateTo != null ? dateTo : new Date(Long.MAX_VALUE)).build().find();
        for (com.zalreza.inabox.inabox.Data.Trace t : storedTraces) {
            TraceObject trace = new TraceObject();
            trace.Trace = t;
            // Runs one resume query per trace, matched on that trace's key.
            Query<ResumeOperationComptoir> query = boxResume.query()
                    .equal(ResumeOperationComptoir_.CleTrace, trace.Trace.CleTrace)
                    .build();
            trace.ResumeOperationComptoir = new ArrayList<>();
            trace.ResumeOperationComptoir.addAll(query.find());
            traces.add(trace);
        }

        // The status is always 200, and an empty list means no trace fell within the range.
        callback.onListTracesCallback(200, traces);
    }

    @Override
    public void synchronizeTraces(int[] cleTraces, synchronizeTraceCallback callback) {

    }

    @Override
    public void setFireBaseToken(NotificationDto notificationDto, setFireBaseTokenCallback callback) {

    }

    @Override
    public void updateFireBaseToken(NotificationTokenDto notificationTokenDto, upDateFireBaseTokenCallback callback) {

    }

    @Override
    public void pingAuth(pingAuthCallback callback) {

    }

    @Override
    public void getPsychos(Date from, Date to, Integer pageSize, int page, getPsychosCallback callback) {

    }

    @Override
    public void getPsychoDetail(int psychoId, getPsychoDetailCallback callback) {

    }

}
