/*
 * Hosts the customer, licence and collection pickers one at a time in a single container and
 * drives Up navigation between them. onCreate either hands over to MainActivity when a collection
 * guid was saved earlier, or shows the customers step. The static fields hold the toolbar, the
 * current step and the last chosen customer. They are shared with the static setLicencesFragment
 * and setCollectionsFragment, so those may run only after onCreate has assigned actionBar.
 */
package com.zalreza.inabox.inabox.CompanyPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.test.espresso.IdlingResource;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zalreza.inabox.inabox.CompanyPackage.Collections.CollectionsFragment;
import com.zalreza.inabox.inabox.CompanyPackage.Customers.CustomersFragment;
import com.zalreza.inabox.inabox.CompanyPackage.Licences.LicencesFragment;
import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.R;

public class CompanyActivity extends AppCompatActivity {

    /**
     * Step codes stored in currentfragment; onBack switches on them to choose the previous step.
     */
    static final int CUSTOMERS_FRAGMENT = 1;
    static final int LICENCES_FRAGMENT = 2;
    static final int COLLECTIONS_FRAGMENT = 3;

    static Toolbar toolbar;
    static ActionBar actionBar;
    /**
     * Starts at the customers step; being static, the value is shared by every instance of this
     * activity in the process.
     */
    static int currentfragment = CUSTOMERS_FRAGMENT;
    /**
     * Customer last passed to setLicencesFragment, kept so that going back from collections can
     * rebuild that customer's licence list.
     */
    static CustomerObject currentCustomerObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);

        toolbar = findViewById(R.id.company_activity_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        final SharedPreferences sharedPreferences = getSharedPreferences("TraceComptoirSharedPreferences",
                MODE_PRIVATE);
        final String collectionGuid = sharedPreferences.getString("COLLECTION_GUID", "");
        final String customerCode = sharedPreferences.getString("CUSTOMER_CODE", "");

        // A non-empty saved guid means a collection was already picked: the saved guid and
        // customer code go back into ApplicationConfiguration, and the activity opens MainActivity
        // and finishes, so the pickers never show. A missing key reads as the empty default and
        // leads to the customers step.
        if (collectionGuid.compareTo("") != 0) {
            ApplicationConfiguration.CollectionGuid = collectionGuid;
            ApplicationConfiguration.CodeCustomer = customerCode;
            startActivity(new Intent(CompanyActivity.this, MainActivity.class));
            finish();
        } else {
            setCustomersFragment();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up is handled by onBack, and the item is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exposes the idling resource used by Espresso tests.
     */
    public IdlingResource getCountingIdlingResource() {
        return EspressoIdlingResource.getIdlingResource();
    }

    public void setCustomersFragment() {

        actionBar.setTitle(getString(R.string.title_companies_list));
        currentfragment = CUSTOMERS_FRAGMENT;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses replace, so the container holds only this step's fragment.
        transaction.replace(R.id.company_activity_fragment, CustomersFragment.newInstance());
        transaction.commit();

    }

    /**
     * Maps Up to the previous step: customers leaves through the normal back handling, licences
     * returns to customers, and collections rebuilds the licences of currentCustomerObject. Any
     * other value of currentfragment does nothing.
     */
    private void onBack() {
        switch (currentfragment) {
            case CUSTOMERS_FRAGMENT:
                onBackPressed();
                break;
            case LICENCES_FRAGMENT:
                setCustomersFragment();
                break;
            case COLLECTIONS_FRAGMENT:
                setLicencesFragment(getSupportFragmentManager(), currentCustomerObject);
                break;
        }
    }

    /**
     * Switches to the licences step for one customer. The title becomes its company name, the
     * customer is kept for back navigation, and its code goes into ApplicationConfiguration. Its
     * id reaches the fragment under the key customerID; for example, a customer with Id 7 gives
     * arguments {customerID=7}.
     */
    public static void setLicencesFragment(FragmentManager fragmentManager, CustomerObject customerObject) {
        actionBar.setTitle(customerObject.CompanyName);
        currentfragment = LICENCES_FRAGMENT;
        currentCustomerObject = customerObject;
        ApplicationConfiguration.CodeCustomer = customerObject.Code;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LicencesFragment licencesFragment = LicencesFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putInt("customerID", customerObject.Id);
        licencesFragment.setArguments(bundle);


        transaction.replace(R.id.company_activity_fragment, licencesFragment);
        transaction.commit();
    }

    /**
     * Switches to the collections step for one licence, titling the bar with its label and passing
     * its id under licenseID. currentCustomerObject is left as is, so Up from here returns to the
     * licences of the customer shown last.
     */
    public static void setCollectionsFragment(FragmentManager fragmentManager, LicenceObject licenseObject) {
        actionBar.setTitle(licenseObject.Label);
        currentfragment = COLLECTIONS_FRAGMENT;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CollectionsFragment collectionsFragment = CollectionsFragment.newInstance();
        ApplicationConfiguration.LicenseLabel = licenseObject.Label;
        Bundle bundle = new Bundle();
        bundle.putInt("licenseID", licenseObject.Id);
        collectionsFragment.setArguments(bundle);

        transaction.replace(R.id.company_activity_fragment, collectionsFragment);
        transaction.commit();
    }
}
