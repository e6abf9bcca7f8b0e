/*
 * Runs a three-page wizard in a pager the user cannot swipe, picking a company, then a licence,
 * then a collection. The presenter fetches each list and calls back into showCompanies,
 * showLicense or showCollection. Each of these moves the pager to its page, fills that page's
 * spinner and keeps the first entry, and a list of one entry is selected right away. The Prev and
 * Next buttons replay the presenter call for the neighbouring step from the kept entries. The
 * final choice ends in switchActivity, which saves it and opens MainActivity, and loading starts
 * when the adapter builds the first page.
 */
package com.zalreza.inabox.inabox.CompanyPackage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.CustomViews.NonSweepableViewPager;
import com.zalreza.inabox.inabox.LoginPackage.LoginActivity;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class CompanyFragment extends Fragment implements CompanyContract.View {

    private CompanyContract.UserActionsListener mActionListener;
    private SharedPreferences.Editor editor;
    private ProgressDialog progressDialog;

    /**
     * Entries chosen most recently on each page, or the first entry of the newest list. Next
     * replays the choice held here, and a null value makes that button do nothing on its page.
     */
    private CustomerObject Company;
    private LicenceObject License;
    private CollectionObject Collection;

    /**
     * Page layouts in pager order; each index is the page number used by showCompanies,
     * showLicense and showCollection, and the length sets both the page count and the number of
     * dots.
     */
    private int[] layouts;

    NonSweepableViewPager viewPager;
    LinearLayout dotsLayout;
    ImageButton btnPrev;
    ImageButton btnNext;

    public CompanyFragment() {
    }

    /**
     * Set the first time a one-entry collection list is selected automatically, and nothing in
     * this class clears it. Later one-entry collection lists therefore wait for a spinner pick or
     * Next.
     */
    private boolean isBackClick = false;

    public static CompanyFragment newInstance() {
        return new CompanyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The presenter is given the Application, which its constructor casts to App to reach the
        // object store.
        mActionListener = new CompanyPresenter(CompanyFragment.this, getActivity().getApplication());

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progressMsg));
        progressDialog.setTitle(getString(R.string.progressTitle));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);

        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                getString(R.string.sharedPref), Context.MODE_PRIVATE);
        // Editor used both to save the chosen collection and to clear the access token.
        editor = sharedPref.edit();

        // Must be assigned before addBottomDots and the adapter, since both read its length.
        layouts = new int[]{
                R.layout.fragment_pick_company,
                R.layout.fragment_pick_licence,
                R.layout.fragment_pick_collection};

        // adding bottom dots

        addBottomDots(0);
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        viewPager.setCurrentItem(0);
        btnPrev.setVisibility(View.GONE);
        // From page 1, going back reloads the companies, whose callback moves the pager to page 0.
        // From page 2 it re-selects the kept company, whose licence callback moves the pager to
        // page 1. On page 0 the button only hides itself.
        btnPrev.setOnClickListener(v -> {
            int current = viewPager.getCurrentItem();
            if (current == 0)
                btnPrev.setVisibility(View.GONE);
            else if (current == 1) {
                btnPrev.setVisibility(View.VISIBLE);
                mActionListener.loadCompanies();
            } else if (current == 2) {
                if (Company != null) {
                    btnPrev.setVisibility(View.VISIBLE);
                    mActionListener.selectCompany(Company);
                }
            }
        });
        // For a given page only one of the three checks matches, and it resends the kept choice so
        // the presenter advances to the next step.
        btnNext.setOnClickListener(v -> {
            int current = viewPager.getCurrentItem();
            if (current == 0) {
                if (Company != null)
                    mActionListener.selectCompany(Company);
            }
            if (current == 1) {
                if (License != null)
                    mActionListener.selectLicense(License);
            }
            if (current == 2) {
                if (Collection != null)
                    mActionListener.selectCollection(Collection);
            }
        });

    }


    @Override
    public void showCompanies(List<CustomerObject> lstCompanies) {

        viewPager.setCurrentItem(0);
        btnPrev.setVisibility(View.GONE);

        // Spinner rows are the company names in list order, so a row position is also an index
        // into lstCompanies.
        List<String> lstStrCompanies = new ArrayList<>();
        for (CustomerObject li : lstCompanies)
            lstStrCompanies.add(li.CompanyName);

        MaterialSpinner spinner = viewPager.findViewById(R.id.companies_spinner);
        spinner.setItems(lstStrCompanies);

        // Relies on a non-empty list; the presenter shows an error dialog instead when there are
        // zero companies.
        Company = lstCompanies.get(0);

        // With one company there is nothing to choose, so it is selected at once and no listener
        // is set. Otherwise each pick stores the company and loads its licences.
        if (lstCompanies.size() == 1)
            mActionListener.selectCompany(lstCompanies.get(0));
        else {
            spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {
                Company = lstCompanies.get(position);
                mActionListener.selectCompany(lstCompanies.get(position));
            });
        }
    }

    @Override
    public void showLicense(List<LicenceObject> lstLicenses) {
        viewPager.setCurrentItem(1);
        btnPrev.setVisibility(View.VISIBLE);
        List<String> lstStrLicenses = new ArrayList<>();
        for (LicenceObject li : lstLicenses)
            lstStrLicenses.add(li.Label);

        MaterialSpinner spinner = viewPager.findViewById(R.id.license_spinner);
        spinner.setItems(lstStrLicenses);

        // Same pattern as showCompanies: the first licence is the default for Next, and a single
        // licence is selected at once to load its collections.
        License = lstLicenses.get(0);

        if (lstLicenses.size() == 1)
            mActionListener.selectLicense(lstLicenses.get(0));
        else {
            spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {
                License = lstLicenses.get(position);
                mActionListener.selectLicense(lstLicenses.get(position));
            });
        }
    }

    @Override
    public void showCollection(List<CollectionObject> lstCollections) {

        viewPager.setCurrentItem(2);
        btnPrev.setVisibility(View.VISIBLE);
        List<String> lstStrCollections = new ArrayList<>();
        for (CollectionObject li : lstCollections)
            lstStrCollections.add(li.Label);

        MaterialSpinner spinner = viewPager.findViewById(R.id.collection_spinner);
        spinner.setItems(lstStrCollections);

        Collection = lstCollections.get(0);

        // A single collection is selected automatically only while isBackClick is false, and that
        // ends the wizard. After that, one-entry lists also get the listener and wait for the
        // user.
        if (lstCollections.size() == 1 && !isBackClick) {
            isBackClick = true;
            mActionListener.selectCollection(lstCollections.get(0));
        } else {
            spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {
                Collection = lstCollections.get(position);
                mActionListener.selectCollection(lstCollections.get(position));
            });
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    /**
     * hide keeps the dialog object, so the next showProgress can show it again.
     */
    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    @Override
    public void showErrorDialog(int title, int message, int style, int icon) {
        // OK clears the saved access token, commits it and sends the user to LoginActivity,
        // finishing this activity; Cancel only closes the dialog.
        new AlertDialog.Builder(getContext(), style)
                .setTitle(getString(title))
                .setMessage(getString(message))
                .setPositiveButton(getString(R.string.str_ok), (dialog, which) -> {
                    editor.putString("ACCESS_TOKEN", "");
                    editor.commit();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().finish();
                })
                .setNegativeButton(getString(R.string.str_cancel), (dialog, which) -> {
                })
                .setIcon(icon)
                .create()
                .show();
    }

    @Override
    public void switchActivity() {
        // Dismissed before the activity finishes so the dialog window is not left attached to a
        // finished activity.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Stored under the keys CompanyActivity.onCreate looks up, along with the collection name;
        // commit writes them before MainActivity starts.
        editor.putString("COLLECTION_GUID", ApplicationConfiguration.CollectionGuid);
        editor.putString("COLLECTION_NAME", ApplicationConfiguration.CollectionName);
        editor.putString("CUSTOMER_CODE", ApplicationConfiguration.CodeCustomer);
        editor.commit();
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void showData() {
        // The presenter calls this after a data sync, so the company list is requested once the
        // new data is stored.
        mActionListener.loadCompanies();
    }

    /**
     * Rebuilds the page dots from scratch: it makes one bullet TextView per layout, all in the
     * inactive colour, then colours the one at currentPage with the accent. For example,
     * currentPage 1 with three layouts gives inactive, active, inactive.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[layouts.length];

        int colorsActive = getResources().getColor(R.color.colorAccent);
        int colorsInactive = getResources().getColor(R.color.icons);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getContext());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive);
            dotsLayout.addView(dots[i]);
        }

        // The guard skips colouring when there are no layouts; otherwise currentPage must be a
        // valid page index.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive);
    }

    /**
     * View pager page change listener
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Keeps the dots in step with every page change, including changes made through
            // setCurrentItem.
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    /**
     * View pager adapter
     */
    class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Taken from the activity when the adapter is built, so the adapter must be created while
         * the fragment is attached.
         */
        private LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            // Loading starts only when page 0 is built before any company or licence has been
            // stored. With a network it syncs all data first, and without one it asks for
            // companies directly. Rebuilding page 0 after a choice starts nothing.
            if (position == 0 && Company == null && License == null) {
                if (ApplicationConfiguration.isNetworkAvailable(getActivity().getApplication())) {
                    mActionListener.loadData();
                } else
                    mActionListener.loadCompanies();
            }
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The page key returned by instantiateItem is the inflated view itself.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
