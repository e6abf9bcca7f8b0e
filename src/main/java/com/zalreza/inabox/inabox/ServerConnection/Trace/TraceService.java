/*
 * Implements the trace contract over a Retrofit API: every method starts an asynchronous call and
 * forwards its outcome to the caller's callback, with no retry or caching. A received response
 * passes its HTTP status and body, and Retrofit leaves that body null for non-success codes. A
 * transport or parsing failure is mapped to status 0 and, where a result is expected, to null.
 * Methods whose endpoint returns no body report only the status. The two date-filtered queries
 * format their bounds as text before the call.
 */
package com.zalreza.inabox.inabox.ServerConnection.Trace;

import android.support.annotation.NonNull;

import com.zalreza.inabox.inabox.Data.Operation;
import com.zalreza.inabox.inabox.Data.Psychotroph;
import com.zalreza.inabox.inabox.Data.PsychotrophDetail;
import com.zalreza.inabox.inabox.Data.Session;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationDto;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationTokenDto;
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TraceService implements ITraceServer {

    /**
     * This is the only state; it is set once and shared by all calls, so the service keeps no data
     * between requests.
     */
    private final ITraceServerAPI mTraceServerAPI;

    public TraceService(@NonNull ITraceServerAPI mTraceServerAPI) {
        this.mTraceServerAPI = mTraceServerAPI;
    }

    @Override
    public void getTrace(Integer cleTrace, final getTraceCallback callback) {
        // A null cleTrace is passed to the API as it is.
        mTraceServerAPI.getLastTrace(cleTrace).enqueue(new Callback<TraceObject>() {
            @Override
            public void onResponse(Call<TraceObject> call, Response<TraceObject> response) {
                callback.onLastTraceCallBack(response.code(), response.body());
            }

            @Override
            public void onFailure(Call<TraceObject> call, Throwable t) {
                // Status 0 is never a real HTTP code, so callers can tell a failed call from an
                // error response.
                callback.onLastTraceCallBack(0, null);
            }
        });
    }

    @Override
    public void getSessions(Integer cleTrace, String guidCollection, final getSessionsCallback callback) {
        // Sessions are requested for one trace key and one collection GUID together.
        mTraceServerAPI.getSessions(cleTrace, guidCollection).enqueue(new Callback<List<Session>>() {
            @Override
            public void onResponse(Call<List<Session>> call, Response<List<Session>> response) {
                callback.onSessionsCallBack(response.code(), response.body());
            }

            @Override
            public void onFailure(Call<List<Session>> call, Throwable t) {
                callback.onSessionsCallBack(0, null);
            }
        });
    }

    @Override
    public void getOperations(Integer cleTrace, final getOperationsCallback callback) {
        // Operations are fetched for one trace key, and the result list is forwarded as received.
        mTraceServerAPI.getOperations(cleTrace).enqueue(new Callback<List<Operation>>() {
            @Override
            public void onResponse(Call<List<Operation>> call, Response<List<Operation>> response) {
                callback.onOperationsCallBack(response.code(), response.body());
            }

            @Override
            public void onFailure(Call<List<Operation>> call, Throwable t) {
                callback.onOperationsCallBack(0, null);
            }
        });
    }

    @Override
    public void getListTrace(Date dateFrom, Date dateTo, Integer pageSize, int page, final getListTracesCallback callback) {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. It writes the month, then the day, each as two digits, then the four-digit
        // year, separated by slashes, in the device's default time zone.
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        String from = null, to = null;
        // A null bound stays null instead of being formatted, so only the bounds that are supplied
        // are sent as text.
        if (dateFrom != null) from = dateformat.format(dateFrom);
        if (dateTo != null) to = dateformat.format(dateTo);
        // pageSize may be null, while page is always sent.
        mTraceServerAPI.getListTraces(from, to, pageSize, page).enqueue(new Callback<List<TraceObject>>() {
            @Override
            public void onResponse(Call<List<TraceObject>> call, Response<List<TraceObject>> response) {
                callback.onListTracesCallback(response.code(), response.body());
            }

            @Override
            public void onFailure(Call<List<TraceObject>> call, Throwable t) {
                callback.onListTracesCallback(0, null);
            }
        });
    }

    @Override
    public void synchronizeTraces(int[] cleTraces, final synchronizeTraceCallback callback) {
        // The whole key array is sent in one request, and the response list is forwarded as
        // received.
        mTraceServerAPI.getSynchTraces(cleTraces).enqueue(new Callback<List<TraceObject>>() {
            @Override
            public void onResponse(Call<List<TraceObject>> call, Response<List<TraceObject>> response) {
                callback.onSynchronizeTraceCallBack(response.code(), response.body());
            }

            @Override
            public void onFailure(Call<List<TraceObject>> call, Throwable t) {
                callback.onSynchronizeTraceCallBack(0, null);
            }
        });
    }

    @Override
    public void setFireBaseToken(NotificationDto notificationDto, final setFireBaseTokenCallback callback) {
        // The endpoint returns no body, so only the status code is forwarded; 0 means no response
        // was received.
        mTraceServerAPI.setFirebaseToken(notificationDto).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onFireBaseTokenSetCallback(response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFireBaseTokenSetCallback(0);
            }
        });
    }

    @Override
    public void updateFireBaseToken(NotificationTokenDto notificationTokenDto, final upDateFireBaseTokenCallback callback) {
        // Reports status only, as setFireBaseToken does, for the token update request object.
        mTraceServerAPI.updateFirebaseToken(notificationTokenDto).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onUpdateFireBaseToken(response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onUpdateFireBaseToken(0);
            }
        });
    }

    @Override
    public void pingAuth(final pingAuthCallback callback) {
        // Status 0 means the request failed before any HTTP response, as distinct from a code the
        // server reported.
        mTraceServerAPI.pingAuth().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onPingAuthCallback(response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onPingAuthCallback(0);
            }
        });
    }

    @Override
    public void getPsychos(Date from, Date to, Integer pageSize, int page, final getPsychosCallback callback) {
        // Formats the bounds exactly as getListTrace does, so both endpoints receive dates in the
        // same month/day/year text form.
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        String dateFrom = null, dateTo = null;
        if (from != null) dateFrom = dateformat.format(from);
        if (to != null) dateTo = dateformat.format(to);
        mTraceServerAPI.getPsychotrophs(dateFrom, dateTo, pageSize, page).enqueue(new Callback<List<Psychotroph>>() {
            @Override
            public void onResponse(Call<List<Psychotroph>> call, Response<List<Psychotroph>> response) {
                callback.onGetPsychosCallback(response.code(), response.body());
            }

            @Override
            public void onFailure(Call<List<Psychotroph>> call, Throwable t) {
                callback.onGetPsychosCallback(0, null);
            }
        });
    }

    @Override
    public void getPsychoDetail(int psychoId, final getPsychoDetailCallback callback) {
        // psychoId is a primitive int, so, unlike in getTrace, no null key can be sent.
        mTraceServerAPI.getDetailPsychotroph(psychoId).enqueue(new Callback<List<PsychotrophDetail>>() {
            @Override
            public void onResponse(Call<List<PsychotrophDetail>> call, Response<List<PsychotrophDetail>> response) {
                callback.onGetPsychoDetailCallback(response.code(), response.body());
            }

            @Override
            public void onFailure(Call<List<PsychotrophDetail>> call, Throwable t) {
                callback.onGetPsychoDetailCallback(0, null);
            }
        });
    }

}
