/*
 * Reads notifications from the ObjectBox store and drives the notification view. loadData queries
 * those whose collection GUID equals ApplicationConfiguration.CollectionGuid, sorts them by their
 * natural ordering, updates the badge count in MainActivity, and then shows or hides the list.
 * itemClicked deletes the tapped notification by its trace key, reruns the same query, opens the
 * detail screen and refreshes the list.
 */
package com.zalreza.inabox.inabox.NotificationPackage;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v4.util.Preconditions;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.NotificationObject;
import com.zalreza.inabox.inabox.Data.NotificationObject_;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.Collections;
import java.util.List;

public class NotificationPresenter implements NotificationContract.UserActionListener {

  private final BoxStore store;
  private final NotificationContract.View mView;

  public NotificationPresenter(@NonNull NotificationContract.View view,
      @NonNull Application application) {
    Preconditions.checkNotNull(application);
    Preconditions.checkNotNull(view);

    // The Application must be the App subclass, or this cast throws.
    store = ((App) application).getBoxStore();
    mView = view;
  }

  @Override
  public void itemClicked(int traceKey, String collectionGuid,int type) {
    // Matches on trace key only and removes just the first hit, so other notifications with the
    // same key remain, and no match removes nothing.
    Box<NotificationObject> box = store.boxFor(NotificationObject.class);
    NotificationObject notification =
        box.query().equal(NotificationObject_.NotificationTraceKey, traceKey)
            .build()
            .findFirst();

    if (notification != null) {
      box.remove(notification);
    }

    // Reads the current CollectionGuid's notifications left after the removal above.
    List<NotificationObject> notifications = box.query()
        .equal(NotificationObject_.NotificationCollectionGuid, ApplicationConfiguration.CollectionGuid)
        .build()
        .find();
    // Collections.sort requires NotificationObject to be Comparable, and that ordering sets the
    // display order.
    Collections.sort(notifications);
    // Unlike loadData, this path leaves the badge count alone; the next loadData on resume updates
    // it.
    mView.switchToTraceDetail(traceKey, collectionGuid,type);
    if (notifications.size() == 0) {
      mView.hideData();
    } else {
      mView.showData(notifications);
    }
  }

  @Override
  public void loadData() {
    List<NotificationObject> list = store.boxFor(NotificationObject.class)
        .query()
        .equal(NotificationObject_.NotificationCollectionGuid,
            ApplicationConfiguration.CollectionGuid)
        .build()
        .find();
    // Sorting happens before counting and display so the view always receives an ordered list.
    Collections.sort(list);
    // The badge shows the number of matching notifications, 0 once the last one is removed.
    MainActivity.updateNotifCount(list.size());
    if (list.size() == 0) {
      mView.hideData();
    } else {
      mView.showData(list);
    }
  }
}
