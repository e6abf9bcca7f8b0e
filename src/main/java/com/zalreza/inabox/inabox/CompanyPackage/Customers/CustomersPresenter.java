/*
 * Drives the customer screen against the back-office server and the local ObjectBox store taken
 * from App. loadData syncs customers, licences and collections into the store and then tells the
 * view to show data. loadCompanies fetches companies for display, and selectCompany saves the
 * chosen company's name and pharmacist flag in preferences before switching to its licences
 * fragment.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Customers;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.Helpers.Retrofit.BackOfficeAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IBackOfficeServerAPI;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.BackOfficeServer;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.IBackOfficeServer;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import retrofit2.Retrofit;

public class CustomersPresenter implements CustomersContract.UserActionsListener {

    private final CustomersContract.View mView;
    private final IBackOfficeServer mBackOfficeServer;

    private BoxStore store;


    CustomersPresenter(CustomersContract.View view, Application application) {
        Retrofit backOfficeRetrofit = BackOfficeAPI.getBackOfficeServer(false);
        IBackOfficeServerAPI backofficeApiServer = backOfficeRetrofit.create(IBackOfficeServerAPI.class);

        mBackOfficeServer = new BackOfficeServer(backofficeApiServer, application);
        mView = view;
        store = ((App) application).getBoxStore();
    }


    @Override
    public void loadCompanies() {
        mView.showProgress();
        EspressoIdlingResource.increment();
        mBackOfficeServer.Companies((state, data) -> {
            mView.hideProgress();
            EspressoIdlingResource.decrement();
            // An empty result shows the no-customers message and leaves the list as it was.
            if (data.size() > 0) {
                mView.enableErrorMessage(false);
                mView.showCompanies(data);
            } else {
                mView.enableErrorMessage(true);
            }
        });
    }


    @Override
    public void selectCompany(Context context, FragmentManager fragmentManager, CustomerObject data) {
        // Both preference writes happen before CompanyActivity.setLicencesFragment is called with
        // this customer.
        PrefsHelper.getInstance(context).setEnterpriseName(data.CompanyName);
        PrefsHelper.getInstance(context).setIsPharmacist(data.IsPharmacist);
        CompanyActivity.setLicencesFragment(fragmentManager, data);
    }

    @Override
    public void loadData() {
        mView.showProgress();
        // Progress is hidden whatever arrives, and a null result skips all storing.
        mBackOfficeServer.SynchronizeData(data -> {
            mView.hideProgress();
            if (data != null) {
                // Each non-empty list replaces its whole box by removeAll and then put, while a
                // null or empty list leaves the stored rows as they were. For example, 3 customers
                // and no licences give a customer box of exactly those 3, and the old licences
                // stay.
                if (data.Customers != null && data.Customers.size() > 0) {
                    final Box<CustomerObject> customerObjectBox = store.boxFor(CustomerObject.class);
                    customerObjectBox.removeAll();
                    customerObjectBox.put(data.Customers);
                }

                if (data.Licences != null && data.Licences.size() > 0) {
                    final Box<LicenceObject> licencesObjectBox = store.boxFor(LicenceObject.class);
                    licencesObjectBox.removeAll();
                    licencesObjectBox.put(data.Licences);
                }

                if (data.Collections != null && data.Collections.size() > 0) {
                    final Box<CollectionObject> collectionsObjectBox = store.boxFor(CollectionObject.class);
                    collectionsObjectBox.removeAll();
                    collectionsObjectBox.put(data.Collections);
                }
            }
            // Runs even when data is null, so the view goes on to load companies after every sync
            // attempt.
            mView.showData();
        });
    }
}
