/*
 * Wraps the app's private SharedPreferences file, named by ApplicationConfiguration.PREFS_NAME,
 * with typed getters and setters for session, licence, notification and cleanup values. The
 * preferences object and its editor are static, so constructing any helper rebinds them for every
 * helper object, and all objects then read and write through the binding made last. Each setter
 * commits synchronously. Getters fall back to an empty string, or to true for booleans, when a key
 * has never been written.
 */
package com.zalreza.inabox.inabox.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * getInstance returns this when it is non-null; getInstance itself does not store the helper
     * it builds.
     */
    private static PrefsHelper instance = null ;
    private static SharedPreferences sharedPreferences = null ;
    private static SharedPreferences.Editor editor = null ;

    /**
     * Opens the file in private mode and keeps a single editor that every later put and commit
     * reuses.
     */
    public PrefsHelper(Context context){
        sharedPreferences = context.getSharedPreferences(ApplicationConfiguration.PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit() ;
    }

    /**
     * Builds the name Android uses for the package's default preferences, which is a different
     * file from PREFS_NAME, so values written by this helper are not visible there.
     */
    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static PrefsHelper getInstance(Context context){
        // Whenever instance is null this returns a fresh helper, whose constructor has just
        // rebound the static preferences and editor.
        if (instance == null)
            return new PrefsHelper(context) ;
        return instance ;
    }

    /*Set and get userName*/
    public void setUserName(String userName){
        // commit writes on the calling thread and its success result is ignored; storing null
        // through putString removes the key, so getUserName then returns the empty default.
        editor.putString(ApplicationConfiguration.userNameAddress, userName).commit() ;
    }

    public String getUserName(){
        return sharedPreferences.getString(ApplicationConfiguration.userNameAddress, "") ;
    }

    /*Set and get Token*/
    public void setUserToken(String token){
        editor.putString(ApplicationConfiguration.tokenAddress, token).commit() ;
    }

    public String getUserToken(){
        return sharedPreferences.getString(ApplicationConfiguration.tokenAddress, "") ;
    }

    /*Set and get firebase Token*/
    public void setFirebaseToken(String firebaseToken){
        editor.putString(ApplicationConfiguration.firebaseTokenAddress, firebaseToken).commit() ;
    }

    public String getFirebaseToken(){
        return sharedPreferences.getString(ApplicationConfiguration.firebaseTokenAddress, "") ;
    }

    public void setCollectionGuid(String collection)
    {
        editor.putString(ApplicationConfiguration.collectionGuid, collection).commit();
    }

    public String getCollectionGuid() {
        return  sharedPreferences.getString(ApplicationConfiguration.collectionGuid, "");
    }

    public void setCollectionName(String collectionName)
    {
        editor.putString(ApplicationConfiguration.collectionName, collectionName).commit();
    }

    public String getCollectionName() {
        return  sharedPreferences.getString(ApplicationConfiguration.collectionName, "");
    }

    public void setIsPharmacist(boolean isPharmacist) {
        editor.putBoolean(ApplicationConfiguration.isPharmacist, isPharmacist).commit() ;
    }

    public boolean getIsPharmacist() {
        // Defaults to true, so a user is treated as pharmacist until false is saved.
        return sharedPreferences.getBoolean(ApplicationConfiguration.isPharmacist, true) ;
    }

    /*Licence functions*/
    public void setLicenceName(String licence){
        editor.putString(ApplicationConfiguration.licenceName, licence).commit();
    }

    public String getLicenceName(){
        return  sharedPreferences.getString(ApplicationConfiguration.licenceName, "");
    }

    public void setEnterpriseName(String enterpriseName) {
        editor.putString(ApplicationConfiguration.enterpriseName, enterpriseName).commit();
    }

    public String getEnterpriseName() {
        return sharedPreferences.getString(ApplicationConfiguration.enterpriseName, "") ;
    }

    /*Notification perms*/
    public void setNotifPerms(boolean canOpenCase,
                              boolean canCloseCase,
                              boolean canOpenSession,
                              boolean canCloseSession,
                              boolean canDeleteOperation,
                              boolean canPsychotrope) {
        // Each flag is committed on its own, so this makes six separate writes, and a failure
        // partway leaves the earlier flags saved.
        editor.putBoolean(ApplicationConfiguration.notifPrefsOpenCase, canOpenCase).commit() ;
        editor.putBoolean(ApplicationConfiguration.notifPrefsCloseCase, canCloseCase).commit() ;
        editor.putBoolean(ApplicationConfiguration.notifPrefsOpenSession, canOpenSession).commit() ;
        editor.putBoolean(ApplicationConfiguration.notifPrefsCloseSession, canCloseSession).commit() ;
        editor.putBoolean(ApplicationConfiguration.notifPrefsDeleteOperation, canDeleteOperation).commit() ;
        editor.putBoolean(ApplicationConfiguration.notifPrefsPsychotrope, canPsychotrope).commit() ;
    }

    public boolean canOpenCase() {
        // All six notification checks default to true, so every notification kind counts as
        // enabled until setNotifPerms has run.
        return  sharedPreferences.getBoolean(ApplicationConfiguration.notifPrefsOpenCase, true) ;
    }

    public boolean canCloseCase() {
        return  sharedPreferences.getBoolean(ApplicationConfiguration.notifPrefsCloseCase, true) ;
    }

    public boolean canOpenSession() {
        return  sharedPreferences.getBoolean(ApplicationConfiguration.notifPrefsOpenSession, true) ;
    }

    public boolean canCloseSession() {
        return  sharedPreferences.getBoolean(ApplicationConfiguration.notifPrefsCloseSession, true) ;
    }

    public boolean canDeleteOperation() {
        return  sharedPreferences.getBoolean(ApplicationConfiguration.notifPrefsDeleteOperation, true) ;
    }

    public boolean canPsychotrope() {
        return  sharedPreferences.getBoolean(ApplicationConfiguration.notifPrefsPsychotrope, true) ;
    }

    /*Version Updated verifiers*/

    public void setCanRemoveTraces(boolean canRemoveTraces) {
        // StorageHelper sets this to false after its one-time removal, so the removal does not
        // repeat.
        editor.putBoolean(ApplicationConfiguration.canRemoveTraces, canRemoveTraces).commit() ;
    }

    public boolean getCanRemoveTraces () {
        // Defaults to true, so a fresh install gets one removal pass.
        return sharedPreferences.getBoolean(ApplicationConfiguration.canRemoveTraces, true) ;
    }

}
