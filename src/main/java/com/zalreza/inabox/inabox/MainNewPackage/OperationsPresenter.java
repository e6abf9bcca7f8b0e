package com.zalreza.inabox.inabox.MainNewPackage;

import com.zalreza.inabox.inabox.Data.Operation;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI;
import com.zalreza.inabox.inabox.ServerConnection.Trace.ITraceServer;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceService;

import java.util.List;

public class OperationsPresenter {


    public static void getOperations(Listener listener, Integer cleTrace) {

        // A new service is built on each call. The listener is called with the list on 200, and
        // with null on any other reply, including 200 with a null body, or on a failure.
        ITraceServer mTraceServer = new TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI.class));
        mTraceServer.getOperations(cleTrace, (code, result) -> {
            if (code == 200 && result != null) {
                listener.operationsResponse(result);
            } else {
                listener.operationsResponse(null);
            }
        });
    }

    interface Listener {

        void operationsResponse(List<Operation> operations);
    }
}
