/*
 * Lists customer companies and lets the user pick one. After binding views it makes a
 * CustomersPresenter and sets up the list. With a network it first syncs server data, whose end
 * arrives as showData and then loads companies; otherwise it loads companies straight away.
 * Picking a company, or the first single-company result, has the presenter save its details and
 * move to the licences screen.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Customers;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.FragmentHelper;
import com.zalreza.inabox.inabox.R;

import java.util.ArrayList;
import java.util.List;

public class CustomersFragment extends Fragment implements CustomersContract.View {

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.error)
    TextView error;

    private CustomersContract.UserActionsListener mUserActionListener;
    private CustomerViewAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<CustomerObject> dataList = new ArrayList<>();

    /**
     * Becomes true after the lone company is auto-selected, so later single-company results are
     * listed rather than selected again.
     */
    private boolean isBackClick = false;

    public static CustomersFragment newInstance() {
        CustomersFragment fragment = new CustomersFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customers, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mUserActionListener = new CustomersPresenter(this, getActivity().getApplication());
        // The list is set up before loading starts, so showCompanies finds mAdapter in place.
        initRecyclerView();
        // Online, loadData runs first and its showData callback then calls loadCompanies; offline,
        // loadCompanies is called directly.
        if (ApplicationConfiguration.isNetworkAvailable(getActivity().getApplication())) {
            mUserActionListener.loadData();
        } else {
            mUserActionListener.loadCompanies();
        }
    }

    private void initRecyclerView() {
        mAdapter = new CustomerViewAdapter(dataList);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showCompanies(List<CustomerObject> customerObjectList) {
        if (FragmentHelper.isSafeFragment(this)) {
            this.dataList.clear();
            dataList.addAll(customerObjectList);
            // A single company is picked automatically, but only the first time
            if (dataList != null && dataList.size() == 1 && !isBackClick) {
                // For example, one company on the first result goes straight to its licences,
                // while after that one company is shown as a single row.
                isBackClick = true;
                mUserActionListener.selectCompany(getContext(), getFragmentManager(), dataList.get(0));
            } else {
                // The adapter holds dataList itself, so only a refresh is needed here, not a new
                // adapter.
                mAdapter.notifyDataSetChanged();
            }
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

    @Override
    public void enableErrorMessage(boolean enable) {
        if (enable) {
            // Passing the resource id lets TextView resolve the string itself.
            error.setText(R.string.noCustomers);
        } else {
            error.setText("");
        }
    }

    /**
     * Called by the presenter once synchronisation ends, whether or not data arrived, and
     * continues by loading the companies.
     */
    @Override
    public void showData() {
        mUserActionListener.loadCompanies();
    }

    class CustomerViewAdapter extends RecyclerView.Adapter<CustomerViewHolder> {

        public List<CustomerObject> data;

        CustomerViewAdapter(List<CustomerObject> list) {
            this.data = list;
        }

        @Override
        public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CustomerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.customer_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomerViewHolder holder, int position) {
            final CustomerObject customer = this.data.get(position);
            holder.title.setText(customer.CompanyName);
            // A tap selects this row's customer with the fragment's current context and fragment
            // manager.
            holder.itemView.setOnClickListener(v -> {
                mUserActionListener.selectCompany(getContext(), getFragmentManager(), customer);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            // Uses android.support.v4.R.id.title, so the item layout must give its text view that
            // id.
            title = itemView.findViewById(android.support.v4.R.id.title);
        }
    }
}
