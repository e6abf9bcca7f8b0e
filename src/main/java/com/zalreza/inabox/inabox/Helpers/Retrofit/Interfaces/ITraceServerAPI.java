package com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces;

import com.zalreza.inabox.inabox.Data.Operation;
import com.zalreza.inabox.inabox.Data.Psychotroph;
import com.zalreza.inabox.inabox.Data.PsychotrophDetail;
import com.zalreza.inabox.inabox.Data.Session;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationDto;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationTokenDto;
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * interfce for trace server
 */
public interface ITraceServerAPI {

    /**
     * Sessions of one trace within one collection. Retrofit leaves out a query parameter whose
     * value is null, so either filter can be omitted.
     */
    @GET("sessions/")
    Call<List<Session>> getSessions(@Query("cleTrace") Integer cleTrace, @Query("guidCollection") String guidCollection);

    /**
     * last opened trace
     *
     * @param cleTrace
     * @return
     */
    @GET("tracemobile/")
    Call<TraceObject> getLastTrace(@Query("cleTrace") Integer cleTrace);

    /**
     * list trace opened ro closed
     *
     * @param startDate
     * @param endDate
     * @param pageSize
     * @param currentPage
     * @return
     */
    @GET("tracemobile/getTraces")
    Call<List<TraceObject>> getListTraces(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("take") Integer pageSize, @Query("skip") int currentPage);

    /**
     * get psychotrop in list forme
     *
     * @param startDate
     * @param endDate
     * @param pageSize
     * @param pageNumber
     * @return
     */
    @GET("ordonnancier")
    Call<List<Psychotroph>> getPsychotrophs(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("take") Integer pageSize, @Query("skip") int pageNumber);


    /**
     * get operation list from a trace
     *
     * @param cleTrace
     * @return
     */
    @GET("operations/GetTraceControlledOperations")
    Call<List<Operation>> getOperations(@Query("cleTrace") Integer cleTrace);

    /**
     * get the detail psychotroop
     *
     * @param cleOrdonnancier
     * @return
     */
    @GET("ordonnancier/getDetailOrdonnancier")
    Call<List<PsychotrophDetail>> getDetailPsychotroph(@Query("cleOrdonnancier") Integer cleOrdonnancier);

    /**
     * Checks that the current credentials are accepted. There is no body, so only the HTTP status
     * tells the outcome.
     */
    @GET("ping/auth")
    Call<Void> pingAuth();

    /**
     * Registers a device token with the trace server. The call returns no body.
     */
    @POST("notificationMobile")
    Call<Void> setFirebaseToken(@Body NotificationDto notificationDto);

    /**
     * Replaces a previously registered token. The body carries both the old and the new token.
     */
    @PATCH("notificationMobile")
    Call<Void> updateFirebaseToken(@Body NotificationTokenDto notificationTokenDto);

    /**
     * Synchronisation des traces
     * @param cleTraces
     * @return
     */
    @POST("tracemobile/PostSyncTraces")
    Call<List<TraceObject>> getSynchTraces(@Body int[] cleTraces);
}
