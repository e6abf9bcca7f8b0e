/*
 * Lists the collections of one license and lets the user pick one. When the view is created, the
 * license id is read from the arguments and a CollectionsPresenter is made to fetch the list. The
 * presenter then calls back showProgress, hideProgress, enableErrorMessage and showCollection.
 * Picking an item, or the first single-item result, goes through the presenter, which records the
 * choice in ApplicationConfiguration and calls switchActivity to save it in shared preferences and
 * open MainActivity.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Collections;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.FragmentHelper;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionsFragment extends Fragment implements CollectionsContract.View {


    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.error)
    TextView error;

    private CollectionsContract.UserActionsListener mUserActionListener;
    private CollectionViewAdapter mAdapter;
    /**
     * Owned by the fragment and shared by reference with each adapter, so refilling it in place
     * changes what the list shows.
     */
    private List<CollectionObject> dataList = new ArrayList<>();

    /**
     * Set once the lone collection has been auto-selected, so later single-item results are listed
     * instead of being selected again.
     */
    private boolean isBackClick = false;

    public static CollectionsFragment newInstance() {
        CollectionsFragment fragment = new CollectionsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collections, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before readExtras, because the presenter's callbacks use the bound progress
        // bar, error text and list.
        ButterKnife.bind(this, view);

        readExtras();
    }

    /**
     * Without arguments no presenter is made and nothing loads. A missing "licenseID" key gives 0
     * from Bundle.getInt, and that 0 is then passed on as the license id.
     */
    void readExtras() {
        final Bundle args = this.getArguments();
        if (args != null) {
            int licenseId = args.getInt("licenseID");
            mUserActionListener = new CollectionsPresenter(this, getActivity().getApplication());
            mUserActionListener.loadCollections(licenseId);
        }

    }

    /**
     * Builds a new adapter over dataList and attaches it with a vertical linear layout and divider
     * lines; showCollection calls it each time a list is shown.
     */
    private void initRecyclerView() {
        mAdapter = new CollectionViewAdapter(dataList);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showCollection(List<CollectionObject> collectionObjectList) {
        // Does nothing unless FragmentHelper.isSafeFragment accepts this fragment.
        if (FragmentHelper.isSafeFragment(this)) {
            this.dataList.clear();
            dataList.addAll(collectionObjectList);
            // A single collection is picked automatically, but only the first time
            if (dataList != null && dataList.size() == 1 && !isBackClick) {
                // For example, a first result of one collection selects it at once and leaves this
                // screen, while a later one-item result, with isBackClick now true, is shown as a
                // one-row list.
                isBackClick = true;
                mUserActionListener.selectCollection(dataList.get(0));
            } else {
                initRecyclerView();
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
            error.setText(getString(R.string.noCollections));
        } else {
            error.setText("");
        }
    }

    @Override
    public void switchActivity() {
        // Persists the choice that selectCollection stored in ApplicationConfiguration, plus the
        // current customer code; commit writes synchronously, so the values are saved before
        // MainActivity starts.
        SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.sharedPref), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("COLLECTION_GUID", ApplicationConfiguration.CollectionGuid);
        prefsEditor.putString("COLLECTION_NAME", ApplicationConfiguration.CollectionName);
        prefsEditor.putString("CUSTOMER_CODE", ApplicationConfiguration.CodeCustomer);
        prefsEditor.commit();

        Intent mainIntent = new Intent(getContext(), MainActivity.class);
        startActivity(mainIntent);
        // Finishing the hosting activity removes it from the back stack, so Back from MainActivity
        // does not return here.
        getActivity().finish();
    }


    /**
     * Reads the fragment's dataList directly, so its item count follows that list.
     */
    class CollectionViewAdapter extends RecyclerView.Adapter<CollectionViewHolder> {

        public List<CollectionObject> data;

        CollectionViewAdapter(List<CollectionObject> list) {
            this.data = list;
        }

        @Override
        public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CollectionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.collection_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(CollectionViewHolder holder, int position) {
            final CollectionObject collectionObject = data.get(position);
            holder.title.setText(collectionObject.Label);
            // A tap selects this row's collection through the same presenter path as the automatic
            // single-item choice.
            holder.itemView.setOnClickListener(v -> {
                mUserActionListener.selectCollection(collectionObject);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            // Looks the title up by android.support.v4.R.id.title, so the item layout must use
            // that id.
            title = itemView.findViewById(android.support.v4.R.id.title);
        }
    }

}
