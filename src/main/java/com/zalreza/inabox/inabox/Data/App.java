package com.zalreza.inabox.inabox.Data;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;

import io.objectbox.BoxStore;

/**
 * Application entry point
 * Save the box store
 */

public class App extends Application {
    private BoxStore boxStore;

    @Override
    public void onCreate() {
        // The box store is built here, before any presenter reads it through getBoxStore.
        super.onCreate();
        // Returns the app FirebaseInitProvider made, or makes it where no provider ran.
        FirebaseApp.initializeApp(this);

        // Initialize database
        boxStore = MyObjectBox.builder().androidContext(App.this).build();

        // Open the preference file
        SharedPreferences prefs = App.this.getSharedPreferences("TraceComptoirSharedPreferences", MODE_PRIVATE);

        //get parameters in the preference file
        ApplicationConfiguration.Token = prefs.getString("ACCESS_TOKEN", "");
        // Every key defaults to "", never null.
        ApplicationConfiguration.CollectionGuid = prefs.getString("COLLECTION_GUID", "");
        ApplicationConfiguration.CodeCustomer = prefs.getString("CUSTOMER_CODE", "");
        ApplicationConfiguration.Username = prefs.getString("USERNAME", "");
        ApplicationConfiguration.CollectionName = prefs.getString("COLLECTION_NAME", "");
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public BoxStore getBoxStore() {
        return boxStore;
    }
}
