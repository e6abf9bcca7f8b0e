/*
 * Provides back-office data. Companies, licences and collections come from the local ObjectBox
 * store, while company data and subscriptions are fetched through a Retrofit API. The store-backed
 * methods run synchronously and always report status 200, even when the result is empty. The
 * remote ones complete asynchronously and pass null data when no response arrives.
 */
package com.zalreza.inabox.inabox.ServerConnection.BackOffice;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v4.util.Preconditions;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CompanyData;
import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Data.Subscription;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IBackOfficeServerAPI;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackOfficeServer implements IBackOfficeServer {
    @NonNull
    private final IBackOfficeServerAPI mIBackOfficeServer;
    private final BoxStore store;

    public BackOfficeServer(@NonNull IBackOfficeServerAPI mIBackOfficeServer, @NonNull Application application) {
        Preconditions.checkNotNull(mIBackOfficeServer);
        this.mIBackOfficeServer = mIBackOfficeServer;
        // The application must be the App class or this cast throws; the box store it returns is
        // shared by every query below.
        store = ((App) application).getBoxStore();
    }

    @Override
    public void Companies(CompaniesCallback callback) {
        Box<CustomerObject> box = store.boxFor(CustomerObject.class);
        List<CustomerObject> customers = box.getAll();
        // Every stored customer is returned, without any filter.
        callback.onCompaniesLoaded(200, customers);
    }

    @Override
    public void Licenses(int cleCustomer, LicenseCallback callback) {

        Box<LicenceObject> box = store.boxFor(LicenceObject.class);
        // Loads all licences and filters them in memory: for cleCustomer 5 and stored CustomerId
        // values 5, 7, 5, two licences are returned, and no match yields an empty list.
        List<LicenceObject> licences = box.getAll();
        List<LicenceObject> licencesFiltred = new ArrayList<>();
        for(LicenceObject l : licences){
            if (l.CustomerId == cleCustomer) licencesFiltred.add(l);
        }
        callback.onLicenseLoaded(200, licencesFiltred);
    }

    @Override
    public void Collections(int licenceId, CollectionsCallback callback) {
        Box<CollectionObject> box = store.boxFor(CollectionObject.class);
        // Applies the same in-memory filter on LicenceId; a licence with no collections yields an
        // empty list, still with status 200.
        List<CollectionObject> collections = box.getAll();
        List<CollectionObject> collectionsFiltred = new ArrayList<>();
        for(CollectionObject c : collections){
            if (c.LicenceId == licenceId) collectionsFiltred.add(c);
        }
        callback.onCollectionsLoaded(200, collectionsFiltred);
    }

    @Override
    public void SynchronizeData(SynchronizeDataCallback callback) {
        mIBackOfficeServer.getCompaniesData().enqueue(new Callback<CompanyData>() {
            @Override
            public void onResponse(Call<CompanyData> call, Response<CompanyData> response) {
                // Only the body is passed, without the status code, so a failed request and a
                // non-success response both arrive as null; nothing is written to the local store
                // here.
                callback.onSynchronizeDataCallback(response.body());
            }

            @Override
            public void onFailure(Call<CompanyData> call, Throwable t) {
                callback.onSynchronizeDataCallback(null);
            }
        });

    }

    @Override
    public void Subscriptions(SubscriptionsCallback callback) {
        mIBackOfficeServer.getSubscriptions().enqueue(new Callback<List<Subscription>>() {
            @Override
            public void onResponse(Call<List<Subscription>> call, Response<List<Subscription>> response) {
                callback.onSubscriptionsCallback(response.code(),response.body());
            }

            @Override
            public void onFailure(Call<List<Subscription>> call, Throwable t) {
                callback.onSubscriptionsCallback(0,null);
            }
        });
    }
}
