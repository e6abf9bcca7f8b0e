/*
 * Holds process-wide session values, numeric codes and SharedPreferences key names as static
 * members, alongside stateless helpers for formatting, dates, network checks and the app version.
 * The mutable session statics, such as Token and CodeCustomer, are read by the back-office client
 * each time a request is sent, so they must be set before calls go out. The preference keys are
 * the names under which PrefsHelper stores its values. The formatters return a fixed fallback
 * string on null input instead of throwing, while daysBetweenTwoDates expects both dates to be
 * non-null.
 */
package com.zalreza.inabox.inabox.Helpers;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ApplicationConfiguration {


    /*Session values for server connection*/
    public static String Token;
    public static String TokenLevel1;
    public static int customerId = 0;
    /**
     * Sent as the CustomerCode header on customer-access back-office requests, read afresh for
     * each request.
     */
    public static String CodeCustomer;
    public static String Username;
    public static String LicenseLabel;
    public static String CollectionName;
    public static String CollectionGuid;

    /*state and timeout of the app*/
    public static final int STATE_LOAD = 0;
    public static final int STATE_ERROR =  -1 ;
    public static final int STATE_DONE = 1;
    /**
     * Read as seconds by the back-office client for its connect, write and read limits, giving
     * 30000 ms each.
     */
    public static final int NETWORK_TIMEOUT = 30 ;

    /*Extras on Intents*/
    public static final String EXTRA_TRACE = "ExtraTrace" ;

    /*Instance type comptoir variables*/
    public static final int VentePayee              = 1;
    public static final int VenteEncredit           = 2;
    public static final int RetourHorsLaJournee     = 3;
    public static final int RetourDansLaJournee     = 4;
    public static final int AvanceSurCredit         = 5;
    public static final int ReglementCredit         = 6;
    public static final int RetraitCaisse           = 7;
    public static final int AlimentationCaisse      = 8;
    public static final int RemboursementRetourHorsLaJournee = 9;
    public static final int RemboursementRetourDansLaJournee = 10;
    public static final int VenteAnnulée                       = 11;
    public static final int RetourAnnulee                       = 12;
    public static final int CreditAnnule                        = 13;
    public static final int ReglementAnnule                     = 14;
    public static final int RetraitAnnule                       = 15;
    public static final int AlimentationAnnule                  = 16;
    /**
     * These two sit apart at 99 and 100, outside the 1 to 16 run of the codes above, so they
     * cannot collide with them.
     */
    public static final int InstanceVentePayee = 99 ;
    public static final int InstanceVenteEncredit = 100 ;

    /*Variables of the notifications*/
    public static String currentFirebaseToken;
    /**
     * Codes 0 to 5, one per notification kind, each with a matching on/off key among the
     * notifPrefs preference names below.
     */
    public static final int NOTIF_OPEN_CASE         = 0 ;
    public static final int NOTIF_CLOSE_CASE        = 1 ;
    public static final int NOTIF_OPEN_SESSION      = 2 ;
    public static final int NOTIF_CLOSE_SESSION     = 3 ;
    public static final int NOTIF_DELETE_OPERATION  = 4 ;
    public static final int NOTIF_PSYCHOTROPE       = 5 ;

    /*Helpers*/
    public static final String VAR_THEOR_FUND = "IB.TheoreticalFund" ;
    public static final String VAR_CLOSINGFUND = "IB.ClosingFund" ;
    public static final String VAR_MARGIN =  "IB.Margin" ;
    public static final String VAR_DIFFERENCE = "IB.Difference" ;

    /*COLLECTION STATES*/
    public static final int COLLECTION_STATE_ACTIVATED = 1 ;
    public static final int COLLECTION_STATE_SUSPENDED = 2 ;

    /*SUBSCRIPTION STATES*/
    public static final int SUBSCRIPTION_STATE_ANY = 0 ;
    /**
     * Subscription codes put suspended before activated, the reverse of the collection and licence
     * codes, where activated is 1 and suspended is 2.
     */
    public static final int SUBSCRIPTION_STATE_SUSPENDED = 1 ;
    public static final int SUBSCRIPTION_STATE_ACTIVATED = 2 ;
    public static final int SUBSCRIPTION_STATE_WAITING = 3 ;

    /*LICENCE STATES*/
    public static final int LICENCE_STATE_ACTIVATED = 1 ;
    public static final int LICENCE_STATE_SUSPENDED = 2 ;


    /*SharedPreferences data*/
    public final static String PREFS_NAME = "TraceComptoirSharedPreferences" ;
    /**
     * PrefsHelper stores its values under these names, so renaming a key leaves values saved under
     * the old name unread.
     */
    public final static String tokenAddress = "ACCESS_TOKEN" ;
    public final static String firebaseTokenAddress = "FIREBASE_TOKEN" ;
    public final static String collectionAddress = "COLLECTION_ID" ;
    public final static String licenceName = "LICENCE_NAME" ;
    public final static String enterpriseName = "ENTERPRISE_NAME" ;
    public final static String collectionName = "COLLECTION_NAME" ;
    public final static String collectionGuid = "COLLECTION_GUID" ;
    public final static String userNameAddress = "USERNAME" ;
    public final static String customerCode = "CUSTOMER_CODE" ;
    public final static String isPharmacist = "IS_PHARMACIST" ;
    public final static String notifPrefsOpenCase           = "notifPrefsOpenCase" ;
    public final static String notifPrefsCloseCase          = "notifPrefsCloseCase" ;
    public final static String notifPrefsOpenSession        = "notifPrefsOpenSession" ;
    public final static String notifPrefsCloseSession       = "notifPrefsCloseSession" ;
    public final static String notifPrefsDeleteOperation    = "notifPrefsDeleteOperation" ;
    public final static String notifPrefsPsychotrope        = "notifPrefsPsychotrope" ;
    public final static String canRemoveTraces              = "CAN_REMOVE_TRACES" ;

    /*function Formatter*/
    public static String currencyFormatter(Double number) {

        // Null input yields an empty string rather than an exception.
        String output = "" ;

        if (number != null) {
            Locale locale = new Locale("en", "UK");
            DecimalFormatSymbols df_symbols = new DecimalFormatSymbols(locale);
            // The symbols override the locale's separators with a comma for decimals and a space
            // for grouping, and the pattern allows at most three fraction digits with none forced,
            // so 1234567.891 formats as 1 234 567,891, 12.5 as 12,5 and 2.34567 rounds to 2,346.
            df_symbols.setDecimalSeparator(',');
            df_symbols.setGroupingSeparator(' ');
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.###", df_symbols);

            // The currency suffix follows the number after a space, giving for example 1 234,5
            // DZD.
            output = decimalFormat.format(number) + " DZD";
        }
        return output;
    }

    public static String doubleFormatter(Double number) {

        String output = "" ;

        if (number != null) {
            Locale locale = new Locale("en", "UK");
            DecimalFormatSymbols df_symbols = new DecimalFormatSymbols(locale);
            df_symbols.setDecimalSeparator(',');
            df_symbols.setGroupingSeparator(' ');
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.###", df_symbols);

            // Same formatting as currencyFormatter without the suffix; keep the two patterns in
            // step if either changes.
            output = decimalFormat.format(number);
        }
        return output;
    }

    public static String timeDateFormatter(Date date) {
        // Null gives the literal No date; otherwise the output is 24-hour time followed by
        // day/month/year, so a quarter past two in the afternoon prints 14:15 before the date.
        String output = "No date" ;
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.FRANCE);
            output = simpleDateFormat.format(date) ;
        }
        return output ;
    }

    public static String dateFormatter(Date date) {
        String output = "No date" ;
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
            output = simpleDateFormat.format(date) ;
        }
        return output ;
    }

    public static long daysBetweenTwoDates(Date date1, Date date2) {

        // Subtracts date1 from date2, so the result is negative when date2 is earlier; both dates
        // must be non-null.
        long diff = date2.getTime() - date1.getTime();
        long days = 0 ;
        // toDays truncates toward zero: 36 hours gives 1, minus 36 hours gives -1, and a 23-hour
        // gap gives 0.
        days = TimeUnit.MILLISECONDS.toDays(diff) ;
        return days ;
    }

    /*Network checker*/
    public static boolean isNetworkAvailable(Application app) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is reported as
        // unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /*version of the apk*/
    public static String getAppVersionName(Context context){
        PackageInfo packageInfo = null ;
        try {
            // Flags 0 asks for no extra package details; only versionName is read from the result.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName ;
    }


}
