/*
 * Pairs the customer-picking screen with its presenter. View shows companies, progress and an
 * empty message, and showData tells it when a sync ends; UserActionsListener syncs data, loads
 * companies and selects one.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Customers;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.zalreza.inabox.inabox.Data.CustomerObject;

import java.util.List;

public interface CustomersContract {
    interface View {

        void showCompanies(List<CustomerObject> data);

        void showProgress();

        void hideProgress();

        void enableErrorMessage(boolean enable);

        void showData();

    }

    interface UserActionsListener {

        void loadCompanies();

        void selectCompany(Context context, FragmentManager fragmentManager, CustomerObject data);

        void loadData();
    }
}
