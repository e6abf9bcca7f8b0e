/*
 * Contract for back-office lookups, with licences keyed by a customer key and collections keyed by
 * a licence id, plus a data synchronization and a subscription list. Each request method hands its
 * result to a matching single-method callback.
 */
package com.zalreza.inabox.inabox.ServerConnection.BackOffice;

import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CompanyData;
import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Data.Subscription;

import java.util.List;

public interface IBackOfficeServer {

    void Companies(CompaniesCallback callback);

    void Licenses(int cleCustomer, LicenseCallback callback);

    void Collections(int licenceId, CollectionsCallback callback);

    void SynchronizeData(SynchronizeDataCallback callback);

    void Subscriptions(SubscriptionsCallback callback);

    interface CompaniesCallback {
        void onCompaniesLoaded(int statusCode, List<CustomerObject> company);
    }

    interface LicenseCallback {
        void onLicenseLoaded(int statusCode, List<LicenceObject> license);
    }

    interface CollectionsCallback {
        void onCollectionsLoaded(int statusCode, List<CollectionObject> collection);
    }

    /**
     * Unlike the other callbacks, this one receives no status code, so a null data value is its
     * only failure signal.
     */
    interface SynchronizeDataCallback {
        void onSynchronizeDataCallback(CompanyData data);
    }

    interface SubscriptionsCallback {
        void onSubscriptionsCallback(int statusCode, List<Subscription> data);
    }
}
