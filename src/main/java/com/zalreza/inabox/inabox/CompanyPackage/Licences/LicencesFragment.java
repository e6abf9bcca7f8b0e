package com.zalreza.inabox.inabox.CompanyPackage.Licences;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Helpers.FragmentHelper;
import com.zalreza.inabox.inabox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment that handles licences display operations
 * When there is only one licence, it is automatically selected so no point show this view.
 */
public class LicencesFragment extends Fragment implements LicencesContract.View {

    /**
     * This is the main data holder, it will be provided to the adapter
     * before and visual change of this variable
     */
    private List<LicenceObject> dataList = new ArrayList<>();

    // Recyclerview adapter
    private LicenceViewAdapter mAdapter;

    // Recyclerview holder
    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.error)
    TextView error;

    // Implement view contract
    private LicencesContract.UserActionsListener mUserActionListener;

    /**
     * This is a static method that creates the fragment
     *
     * @return a usable version of LicencesFragment
     */
    public static LicencesFragment newInstance() {
        // No arguments are set here. The caller must attach a bundle with "customerID", or
        // readExtras creates no presenter and nothing loads.
        return new LicencesFragment();
    }

    public LicencesFragment() {
        //empty ctor
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        //get the layout
        return layoutInflater.inflate(R.layout.fragment_licences, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before readExtras, because loadLicenses calls showProgress at once and
        // that touches progressBar.
        ButterKnife.bind(this, view);

        // A missing "customerID" key gives 0 from getInt, and a load is still requested with it.
        readExtras();

    }

    /**
     * Read arguments given to the framgent
     */
    void readExtras() {

        // get the bundle that has been attached to the fragment
        Bundle arguments = getArguments();

        // check if non empty
        if (arguments != null) {

            // Get the id of the customer whose licences are neccessary
            final int customerId = arguments.getInt("customerID");

            // instantiate licences presenter
            mUserActionListener = new LicencesPresenter(this, getActivity().getApplication());

            // load licences for customer
            mUserActionListener.loadLicenses(customerId);
        }
    }

    // Initialize the recycler adapter
    private void initRecyclerView() {

        //define the adapter
        mAdapter = new LicenceViewAdapter(dataList);

        // Define layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        //set manager
        recyclerView.setLayoutManager(layoutManager);

        //set animator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //set nestedscroll
        recyclerView.setNestedScrollingEnabled(true);

        // Add the divider between items
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Set the rv adapter
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * Updates the view with the loaded licences
     *
     * @param data is the new data
     */
    @Override
    public void showLicense(List<LicenceObject> data) {

        // Results can arrive after the fragment has gone, so the update is dropped when this check
        // fails.
        if (FragmentHelper.isSafeFragment(this)) {

            // This looks simplistic, but it is not.
            // Because the data anytime will be fetched asynchronously
            // any processing requested could be executed at any time
            // if the data is changed as reference, the code will not know
            // so the list is cleared and readdeed fresh...

            dataList.clear();
            // data must not be null. dataList stays the same object the adapter holds, so the
            // adapter sees the new rows.
            dataList.addAll(data);

            // A single licence is selected directly and the list is never built. With zero or two
            // or more, the list is built.
            if (dataList != null && dataList.size() == 1)
                mUserActionListener.selectLicense(getContext(), getFragmentManager(), dataList.get(0));
            else
                initRecyclerView();
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    // ---------------------------------------------------
    // Recyclerview's adapter and view-holder
    // ---------------------------------------------------

    /**
     * Base recyclerview viewholder
     */
    class LicenceViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        /**
         * The item layout must use android.support.v4.R.id.title, or title stays null and binding
         * fails.
         */
        public LicenceViewHolder(View itemView) {
            super(itemView);

            // get data view
            title = itemView.findViewById(android.support.v4.R.id.title);
        }
    }

    /**
     * Base adapter
     */
    class LicenceViewAdapter extends RecyclerView.Adapter<LicenceViewHolder> {

        public List<LicenceObject> data;

        LicenceViewAdapter(List<LicenceObject> data) {
            // Holds the same list object as dataList, so clearing and refilling in showLicense
            // changes what is shown.
            this.data = data;
        }

        @Override
        public LicenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            //using normal
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_licence, parent, false);
            return new LicenceViewHolder(item);
        }

        @Override
        public void onBindViewHolder(LicenceViewHolder holder, int position) {

            // Holders are reused for other positions, so the listener is set again on every bind.
            // It captures the item bound at this moment.
            final LicenceObject item = data.get(position);
            holder.title.setText(item.Label);

            // set item's click listener
            holder.itemView.setOnClickListener(v -> mUserActionListener.selectLicense(getContext(), getFragmentManager(), item));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    @Override
    public void enableErrorMessage(boolean enable) {
        // getString needs the fragment to be attached, or it throws.
        if (enable)
            error.setText(getString(R.string.noCollections));
        else
            error.setText("");
    }

    // ---------------------------------------------------
}
