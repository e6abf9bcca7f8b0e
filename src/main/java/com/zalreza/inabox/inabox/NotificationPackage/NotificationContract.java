/*
 * Defines the two sides of the notification screen. The View shows or hides the list and opens a
 * trace's details, and the UserActionListener loads data and handles taps on items.
 */
package com.zalreza.inabox.inabox.NotificationPackage;

import com.zalreza.inabox.inabox.Data.NotificationObject;

import java.util.List;

public interface NotificationContract {

  interface View {

    void showData(List<NotificationObject> notifications);

    void hideData();

    void switchToTraceDetail(int traceKey, String collectionGuid, int type);
  }

  interface UserActionListener {

    void itemClicked(int traceKey, String collectionGuid, int type);
    void loadData();
  }
}
