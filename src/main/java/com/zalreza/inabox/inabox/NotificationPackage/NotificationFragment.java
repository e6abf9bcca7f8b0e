/*
 * Displays the stored notifications as a list and forwards taps to a presenter. onViewCreated
 * binds the views, creates a NotificationPresenter with this fragment as its view and wires up the
 * adapter. onResume then asks the presenter to load, and the presenter answers through showData or
 * hideData. The adapter reads the same dataList object that showData refills, so an update needs
 * only notifyDataSetChanged. A tapped row goes to the presenter, which calls switchToTraceDetail
 * to start the detail screen.
 */
package com.zalreza.inabox.inabox.NotificationPackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zalreza.inabox.inabox.CloturePackage.ClotureDetailActivity;
import com.zalreza.inabox.inabox.Data.NotificationObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment implements NotificationContract.View {

    /**
     * Created in onViewCreated, which runs before onResume, so loadData there finds it set.
     */
    private NotificationContract.UserActionListener mUserActionListener;

    private CollectionRecyclerViewAdapter mAdapter;

    /**
     * Owned here and shared by reference with the adapter, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<NotificationObject> dataList = new ArrayList<>();

    /**
     * Filled by ButterKnife.bind in onViewCreated and null before that.
     */
    @BindView(R.id.collection_recycler_view)
    RecyclerView recyclerView;

    /**
     * Empty-state panel shown in place of the list when there is nothing to display.
     */
    @BindView(R.id.no_data)
    ConstraintLayout noData;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NotificationFragment() {
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    /**
     * Reloads on every resume, so after returning from the detail screen the list and the badge no
     * longer include the notification that was tapped and removed.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUserActionListener.loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because initRecyclerView below dereferences recyclerView.
        ButterKnife.bind(this, view);

        // A new presenter is built each time the view is created, and it takes the Application to
        // reach the shared BoxStore.
        mUserActionListener = new NotificationPresenter(this,getActivity().getApplication());

        initRecyclerView();
    }

    @Override
    public void showData(List<NotificationObject> notifications) {
        // Reverses any earlier hideData before refreshing the rows.
        noData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Refills the list the adapter already holds, keeping its reference valid, and
        // notifyDataSetChanged then rebinds every visible row.
        dataList.clear();
        dataList.addAll(notifications);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideData() {
        noData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void switchToTraceDetail(int traceKey, String collectionGuid, int type) {
        // The extra keys traceKey, collectionGuid and typeNotification are the names the receiving
        // activity has to look up.
        Intent intent = new Intent(getActivity(), ClotureDetailActivity.class);
        intent.putExtra("traceKey", traceKey);
        intent.putExtra("collectionGuid", collectionGuid);
        intent.putExtra("typeNotification",type);
        getActivity().startActivity(intent);
    }

    private void initRecyclerView()
    {
        // The adapter gets dataList itself, not a copy, which is why showData can update it in
        // place.
        mAdapter = new CollectionRecyclerViewAdapter(dataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);
        // Draws a divider line between the vertically stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads rows straight from the list it was given, so its item count always follows that list's
     * size.
     */
    class CollectionRecyclerViewAdapter extends RecyclerView.Adapter<CollectionViewHolder> {
        public List<NotificationObject> data;

        CollectionRecyclerViewAdapter(List<NotificationObject> list) {
            data = list;
        }

        @Override
        public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_notification, parent, false);

            return new CollectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CollectionViewHolder holder, final int position) {
            // The switch picks an icon by NotificationType, and each case ends in break, so there
            // is no fall-through. For example, NOTIF_CLOSE_SESSION gets the session-closed
            // drawable.
            final NotificationObject notification = data.get(position);
            switch (notification.NotificationType) {
                case ApplicationConfiguration.NOTIF_OPEN_CASE: {
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_store_open_black_24dp));
                }
                break;
                case ApplicationConfiguration.NOTIF_CLOSE_CASE: {
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_store_close_black_24dp));
                }
                break;
                case ApplicationConfiguration.NOTIF_OPEN_SESSION: {
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_session_open_black_24dp));
                }
                break;
                case ApplicationConfiguration.NOTIF_CLOSE_SESSION: {
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_session_close_black_24dp));
                }
                break;
                case ApplicationConfiguration.NOTIF_DELETE_OPERATION: {
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_delete_forever_black_24dp));
                }
                break;
                case ApplicationConfiguration.NOTIF_PSYCHOTROPE: {
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_psychotrope_24dp));
                }
                break;
                // Any type not listed above gets the generic notifications icon, so every row
                // shows an icon.
                default: {
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_notifications_black_24dp));
                }
            }
            holder.notificationTitle.setText(notification.Title);
            // The body line shows the collection name, not a message text.
            holder.notificationBody.setText(notification.CollectionName);
            // Hands the date as epoch milliseconds to RelativeTimeTextView, which displays it as a
            // time relative to now.
            holder.timestamp.setReferenceTime(notification.NotificationDate.getTime());

            // A fresh listener is set on each bind so that a recycled row reports the notification
            // now bound to it, not the one it showed before.
            holder.notificationLayout.setOnClickListener(view -> mUserActionListener.itemClicked(notification.NotificationTraceKey, notification.NotificationCollectionGuid,notification.NotificationType));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Looks up the row's child views once per holder, so binding only sets values on them.
     */
    class CollectionViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView notificationTitle;
        TextView notificationBody;
        LinearLayout notificationLayout;
        RelativeTimeTextView timestamp;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            notificationTitle = itemView.findViewById(R.id.notification_title);
            notificationBody = itemView.findViewById(R.id.notification_body);
            notificationLayout = itemView.findViewById(R.id.layout_notification);
            timestamp= itemView.findViewById(R.id.notification_date);
        }
    }

}
