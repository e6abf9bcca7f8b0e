package com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces;

import com.zalreza.inabox.inabox.Data.CompanyData;
import com.zalreza.inabox.inabox.Data.Subscription;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * interface for back office server
 */
public interface IBackOfficeServerAPI {
    /**
     * getting the data company
     * @return
     */
    @GET("subscription/GetDataOffline/IB")
    Call<CompanyData> getCompaniesData();

    /**
     * get subs and collection
     * @return
     */
    @GET("subscription/GetWebServiceCollections/ib")
    Call<List<Subscription>> getSubscriptions();
}
