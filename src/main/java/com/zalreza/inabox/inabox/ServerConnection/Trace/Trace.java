/*
 * Declares trace queries: a single trace, its sessions and operations, a paged list over dates,
 * and a batch synchronization. Each is answered through a callback that carries a status code and
 * a result.
 */
package com.zalreza.inabox.inabox.ServerConnection.Trace;

import com.zalreza.inabox.inabox.Data.Operation;
import com.zalreza.inabox.inabox.Data.Session;
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;

import java.util.Date;
import java.util.List;

public interface Trace {

    /**
     * cleTrace is boxed, so callers may pass null; the local implementation then returns the
     * latest trace.
     */
    void getTrace(Integer cleTrace, getTraceCallback callback);

    void getSessions(Integer cleTrace, String guidCollection, getSessionsCallback callback);

    void getOperations(Integer cleTrace, getOperationsCallback callback);

    void getListTrace(Date dateFrom, Date dateTo, Integer pageSize, int page, getListTracesCallback callback);

    /**
     * Takes an array of trace keys and receives trace objects back.
     */
    void synchronizeTraces(int[] cleTraces, synchronizeTraceCallback callback);

    interface getTraceCallback {

        void onLastTraceCallBack(int statusCode, TraceObject trace);
    }

    interface getSessionsCallback {

        void onSessionsCallBack(int statusCode, List<Session> sessions);
    }

    interface getOperationsCallback {

        void onOperationsCallBack(int statusCode, List<Operation> operations);
    }

    interface getListTracesCallback {

        void onListTracesCallback(int statusCode, List<TraceObject> traces);
    }

    interface synchronizeTraceCallback {

        void onSynchronizeTraceCallBack(int statusCode, List<TraceObject> traces);
    }
}
