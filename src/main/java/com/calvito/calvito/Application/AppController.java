/*
 * Sets up the process at startup (Firebase, DBFlow, the image loader) and serves as a static store
 * for session data. User profiles, the Firebase user record and the regu lists are kept as Gson
 * JSON through AppUtil settings, while flags and counters are stored directly under string keys.
 * Every static accessor goes through the context captured in onCreate, so none of them can be used
 * before the Application has been created. The instance watches the process lifecycle, and on each
 * resume it marks a logged-in user's Firebase record as online. Helpers also check for app
 * updates, open the Room database and measure distance from the user's group location.
 */
package com.calvito.calvito.Application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;
import androidx.work.WorkManager;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.dbflow5.config.FlowConfig;
import com.dbflow5.config.FlowManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calvito.calvito.FirebaseUtils.LocationUpdatesService;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.LocalDB.Migration.MigrationDB;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.AppUtil;

import org.json.JSONObject;

import p32929.updaterlib.AppUpdater;
import p32929.updaterlib.UpdateListener;
import p32929.updaterlib.UpdateModel;

import timber.log.Timber;

/**
 * Registered in onCreate as an observer of the whole process lifecycle, so appInResumeState fires
 * each time the app as a whole comes back to the foreground, not per activity.
 */
public class AppController extends Application implements LifecycleObserver {

    public static final String TAG = AppController.class
            .getSimpleName();

    /**
     * Overwritten by both getUserProfile and getUserProfileRO, so it holds whichever profile was
     * read most recently, not the data of one particular settings key.
     */
    public static UserModel userProfile;
    private DatabaseReference dbFirebase;
    private static AppController singleton;
    private static Context context;
    Handler currhandler, lochandler;
    /**
     * Held only in memory, unlike most values here, so it is lost when the process dies.
     */
    public static String timezeone;
    public static final int VERSION = 1;
    public static final String NAME = "CALVITO";
    /**
     * Shared by getListRegu and getListReguRO; the last call decides which list it holds.
     */
    public static ListRegu listRegu;

    // A reference to the service used to get location updates.
    private LocationUpdatesService mService = null;

    // Tracks the bound state of the service.
    private boolean mBound = false;

    // Monitors the state of the connection to the service.

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // The cast to LocalBinder only succeeds when the binder comes from a service in this same
        // process. Once the reference is stored, location updates are requested straight away.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Timber.e("onServiceConnected");
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;


            mService = binder.getService();
            mBound = true;
            mService.requestLocationUpdates();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the reference so nothing keeps calling a service whose connection has been
            // lost.
            mService = null;
            mBound = false;
        }
    };
    public static UserFirebaseModel userFirebase;

    /**
     * Re-reads and re-parses the stored JSON on every call instead of trusting the static cache.
     * An empty string, which is the default when nothing has been saved, yields a new blank
     * UserModel.
     */
    public static UserModel getUserProfile(){
        Gson gson = new Gson();
        String json = AppUtil.getSetting(getAppContext(),"usermodel", "");

        if (!json.equalsIgnoreCase("")) {
            userProfile = gson.fromJson(json, UserModel.class);
        } else {
            userProfile = new UserModel();
        }
        return userProfile;
    }

    /**
     * Same as getUserProfile but reads the "usermodelRO" key, and it overwrites the same static
     * userProfile field.
     */
    public static UserModel getUserProfileRO(){
        Gson gson = new Gson();
        String json = AppUtil.getSetting(getAppContext(),"usermodelRO", "");

        if (!json.equalsIgnoreCase("")) {
            userProfile = gson.fromJson(json, UserModel.class);
        } else {
            userProfile = new UserModel();
        }
        return userProfile;
    }

    /**
     * The node name is a fixed prefix plus the tenant code. For example, tenant code "ABC" gives
     * "SIAPPUSERTRACKINGABC". This only works once a stored profile has success and tenant data.
     */
    public static String getFirebaseUserTable(){
        String newtablebase = "SIAPPUSERTRACKING";
        String code = getUserProfile().getSuccess().getTenant().getCode();
        return newtablebase+code;
    }

    /**
     * Built like getFirebaseUserTable with a different prefix, so user and GPS data for one tenant
     * go to separate nodes.
     */
    public static String getFirebaseGpsTable(){
        String newtablebase = "SIAPPGPSTRACKING";
        String code = getUserProfile().getSuccess().getTenant().getCode();
        return newtablebase+code;
    }

    public static UserFirebaseModel getUserFirebase(){
        Gson gson = new Gson();
        String json = AppUtil.getSetting(getAppContext(),"userfirebase", "");

        if (!json.equalsIgnoreCase("")) {
            userFirebase = gson.fromJson(json, UserFirebaseModel.class);
        } else {
            userFirebase = new UserFirebaseModel();
        }
        return userFirebase;
    }

    /**
     * Saves the JSON only; the static userFirebase field is not refreshed until the next
     * getUserFirebase call.
     */
    public static void setUserFirebase(UserFirebaseModel userFirebase){
        Gson gson = new Gson();
        String json = gson.toJson(userFirebase);
        AppUtil.setSetting(getAppContext(),"userfirebase", json);
    }

    /**
     * An empty stored value gives a new ListRegu rather than null.
     */
    public static ListRegu getListRegu(){
        Gson gson = new Gson();
        String json = AppUtil.getSetting(getAppContext(),"listregu", "");

        if (!json.equalsIgnoreCase("")) {
            listRegu = gson.fromJson(json, ListRegu.class);
        } else {
            listRegu = new ListRegu();
        }
        return listRegu;
    }

    public static void setListRegu(ListRegu regu){
        Gson gson = new Gson();
        String json = gson.toJson(regu);
        AppUtil.setSetting(getAppContext(),"listregu", json);
    }

    /**
     * Reads the separate "listreguro" key but shares the static listRegu field with getListRegu.
     */
    public static ListRegu getListReguRO(){
        Gson gson = new Gson();
        String json = AppUtil.getSetting(getAppContext(),"listreguro", "");

        if (!json.equalsIgnoreCase("")) {
            listRegu = gson.fromJson(json, ListRegu.class);
        } else {
            listRegu = new ListRegu();
        }
        return listRegu;
    }

    public static void setListReguRO(ListRegu regu){
        Gson gson = new Gson();
        String json = gson.toJson(regu);
        AppUtil.setSetting(getAppContext(),"listreguro", json);
    }

    public static String username;

    /**
     * Stored as a string, and the getter defaults to "0" when nothing has been written.
     */
    public static void setIsMockedOpened(String mocked){
        AppUtil.setSetting(getAppContext(),"mockdetection", mocked);
    }

    public static String getIsMockedOpened(){
        return AppUtil.getSetting(getAppContext(), "mockdetection", "0");
    }

    /**
     * Does not update the static userProfile field; callers see the new value only on their next
     * getUserProfile call.
     */
    public static void setUserProfile(UserModel user){
        Gson gson = new Gson();
        String json = gson.toJson(user);
        AppUtil.setSetting(getAppContext(),"usermodel", json);
    }

    public static void setUserProfileRO(UserModel user){
        Gson gson = new Gson();
        String json = gson.toJson(user);
        AppUtil.setSetting(getAppContext(),"usermodelRO", json);
    }

    public static void setUsername(String user){
        username = user;
    }


    public static String getTimezeone(){ return timezeone;}

    public static void setTimezeone(String timezone){timezeone = timezone;}


    /**
     * All four notification toggles and the splash setting default to true when unset; only
     * hiddenSetting defaults to false.
     */
    public static boolean getSplashScreenSetting(){
        return AppUtil.getSetting(getAppContext(), "splashscreenSetting", true);
    }

    public static void setSplashScreenSetting(boolean value){
        AppUtil.setSetting(getAppContext(), "splashscreenSetting", value);
    }

    public static boolean getPanicNotification(){
        return AppUtil.getSetting(getAppContext(), "panicNotifSetting", true);
    }
    public static void setPanicNotification(boolean value){
        AppUtil.setSetting(getAppContext(), "panicNotifSetting", value);
    }

    public static boolean getReportNotification(){
        return AppUtil.getSetting(getAppContext(), "reportNotifSetting", true);
    }
    public static void setReportNotification(boolean value){
        AppUtil.setSetting(getAppContext(), "reportNotifSetting", value);
    }

    public static boolean getPatrolNotification(){
        return AppUtil.getSetting(getAppContext(), "patrolNotifSetting", true);
    }
    public static void setPatrolNotification(boolean value){
        AppUtil.setSetting(getAppContext(), "patrolNotifSetting", value);
    }

    public static boolean getInstructionNotification(){
        return AppUtil.getSetting(getAppContext(), "instructionNotifSetting", true);
    }
    public static void setInstructionNotification(boolean value){
        AppUtil.setSetting(getAppContext(), "instructionNotifSetting", value);
    }

    public static boolean getHiddenSetting(){
        return AppUtil.getSetting(getAppContext(), "hiddenSetting", false);
    }
    public static void setHiddenSetting(boolean value){
        AppUtil.setSetting(getAppContext(), "hiddenSetting", value);
    }

    /**
     * Per-category notification counters default to 0 when unset; logoutClearData resets all five
     * to 0.
     */
    public static int getPatrolNotificationNumber(){
        return AppUtil.getSetting(getAppContext(), "patrolNotification", 0);
    }
    public static void setPatrolNotificationNumber(int value){
        AppUtil.setSetting(getAppContext(), "patrolNotification", value);
    }

    public static int getPanicNotificationNumber(){
        return AppUtil.getSetting(getAppContext(), "panicNotification", 0);
    }
    public static void setPanicNotificationNumber(int value){
        AppUtil.setSetting(getAppContext(), "panicNotification", value);
    }

    public static int getReportNotificationNumber(){
        return AppUtil.getSetting(getAppContext(), "reportNotification", 0);
    }
    public static void setReportNotificationNumber(int value){
        AppUtil.setSetting(getAppContext(), "reportNotification", value);
    }

    public static int getInstructionNotificationNumber(){
        return AppUtil.getSetting(getAppContext(), "instructionNotification", 0);
    }
    public static void setInstructionNotificationNumber(int value){
        AppUtil.setSetting(getAppContext(), "instructionNotification", value);
    }

    public static int getAbsenNotificationNumber(){
        return AppUtil.getSetting(getAppContext(), "absenNotification", 0);
    }
    public static void setAbsenNotificationNumber(int value){
        AppUtil.setSetting(getAppContext(), "absenNotification", value);
    }

    /**
     * Coordinates are kept as strings, and both getters default to "0" when nothing has been
     * saved.
     */
    public static void setLastLocationLat(String latitude){
        AppUtil.setSetting(getAppContext(),"lastLocationLat", latitude);
    }
    public static void setLastLocationLong(String longitude){
        AppUtil.setSetting(getAppContext(),"lastLocationLong", longitude);
    }
    public static String getLastLocationLat(){
        return AppUtil.getSetting(getAppContext(), "lastLocationLat", "0");
    }
    public static String getLastLocationLong(){
        return AppUtil.getSetting(getAppContext(), "lastLocationLong", "0");
    }

    /**
     * Session flags that default to false and are all reset to false by logoutClearData.
     */
    public  static void setHasCheckPanic(boolean hascheck){
        AppUtil.setSetting(getAppContext(), "checkPanic", hascheck);
    }

    public static boolean getHasCheckPanic(){
        return AppUtil.getSetting(getAppContext(), "checkPanic", false);
    }

    public static void setHasPanic(boolean haspanic){
        AppUtil.setSetting(getAppContext(), "hasPanic", haspanic );
    }

    public static boolean getHasPanic(){
        return  AppUtil.getSetting(getAppContext(),"hasPanic", false);
    }

    public static void setHasCheckTenantInfo(boolean hasTenantInfo){
        AppUtil.setSetting(getAppContext(),"hasCheckTenantInfo", hasTenantInfo);
    }

    public static boolean getHasCheckTenantInfo(){
        return AppUtil.getSetting(getAppContext(),"hasCheckTenantInfo",false);
    }

    public static void setHasCheckAllCountNotification(boolean hasAllCountNotif){
        AppUtil.setSetting(getAppContext(),"hasCheckAllCountNotification", hasAllCountNotif);
    }

    public static boolean getHasCheckAllCountNotification(){
        return AppUtil.getSetting(getAppContext(),"hasCheckAllCountNotification",false);
    }

    /**
     * Writes serialized blank models rather than removing the keys. Gson output for an object is
     * never empty, so later getUserProfile calls parse it instead of taking the empty-string
     * branch. The RO profile, regu lists, toggles, last location, mock flag and "isLogin" are left
     * untouched.
     */
    public static void logoutClearData(){
        setUserProfile(new UserModel());
        setUserFirebase(new UserFirebaseModel());
        setHasPanic(false);
        setHasCheckPanic(false);
        setHasCheckTenantInfo(false);
        setHasCheckAllCountNotification(false);
        setAbsenNotificationNumber(0);
        setPatrolNotificationNumber(0);
        setPanicNotificationNumber(0);
        setReportNotificationNumber(0);
        setInstructionNotificationNumber(0);
    }

    /**
     * The singleton is set first and Firebase is initialized before anything can reach
     * FirebaseDatabase. The static context is set before the lifecycle observer is added, so
     * appInResumeState always finds getAppContext ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
        FirebaseApp.initializeApp(this);

        FlowManager.init(new FlowConfig.Builder(this).build());

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .build();
        ImageLoader.getInstance().init(config);
        context = getApplicationContext();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * Returns null until onCreate has run, and every settings accessor above depends on it.
     */
    public static Context getAppContext() {
        return context;
    }

    public static AppController getInstance(){ return singleton; }


    public Handler getLocationHandler() {
        return lochandler;
    }

    /**
     * Acts only when the stored "isLogin" flag is "1". A record with a null status is skipped.
     * Otherwise the status is set to "online", the record is written under the tenant's user node
     * keyed by its id, and then saved locally so both copies agree.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appInResumeState() {
        String userLogin = AppUtil.getSetting(getAppContext(), "isLogin", "0");
        if(userLogin.equalsIgnoreCase("1")) {
            dbFirebase = FirebaseDatabase.getInstance().getReference();
            UserFirebaseModel userFirebase = getUserFirebase();
            if (userFirebase.getStatus() != null) {
                userFirebase.setStatus("online");
                dbFirebase.child(getFirebaseUserTable()).child(String.valueOf(userFirebase.getId())).setValue(userFirebase);
                setUserFirebase(userFirebase);
            }
        }
    }

    /**
     * Each call starts a new fetch of a JSON update descriptor from the base URL. The context is
     * used to show an AlertDialog and start an activity, so it must be able to host a dialog, such
     * as an activity.
     */
    public static void checkUpdate(Context context){
        String url = context.getString(R.string.base_url) + "androidupdate.json";
        String pkssUrl = context.getString(R.string.base_url) + "androidupdatepkss.json";

        // If any of these four resources equals "pkss" (case-insensitive), the separate pkss
        // descriptor is used instead of the default one.
        if ("pkss".equalsIgnoreCase(context.getResources().getString(R.string.septimpti_type))
        || "pkss".equalsIgnoreCase(context.getResources().getString(R.string.ga))
        || "pkss".equalsIgnoreCase(context.getResources().getString(R.string.cakra))
        || "pkss".equalsIgnoreCase(context.getResources().getString(R.string.akpol_type))){
            url = pkssUrl;
        }

        // A dialog appears only when the installed version code is lower than the remote one. For
        // example, installed 12 against remote 13 shows it, and 13 against 13 does not. Whether it
        // can be dismissed comes from the descriptor.
        new AppUpdater(context, url, new UpdateListener() {
            @Override
            public void onJsonDataReceived(UpdateModel updateModel,JSONObject jsonObject) {
                //Check for the new Version
                if (AppUpdater.getCurrentVersionCode(context) < updateModel.getVersionCode()) {
                    //Show the update dialog
                    new AlertDialog.Builder(context)
                            .setTitle("Terdapat update baru")
                            .setMessage("Anda menggunakan versi lawas, harap untuk mengupdate aplikasi anda")
                            .setCancelable(updateModel.isCancellable())
                            .setPositiveButton("Update", (dialog, which) -> {
                                // Opens the descriptor's download URL in whatever app handles
                                // ACTION_VIEW, usually the browser.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateModel.getUrl()));
                                context.startActivity(browserIntent);
                            }).show();
                }
            }

            @Override
            public void onError(String str) {
                // Failures are only logged; the user sees nothing.
                Log.e("CheckUpdate", str);
            }

        }).execute();
    }

    /**
     * Builds a new Room instance on every call, in a file named after the app_name resource plus
     * ".db". The migrations chain versions 2 through 9. The destructive fallback means an upgrade
     * with no path, such as from version 1, drops and recreates the tables, losing local data.
     */
    public static CalvitoDatabase getAppDataBase(){
        Context appContext = getAppContext();
        String pkgname = context.getResources().getString(R.string.app_name);
        return Room.databaseBuilder(appContext, CalvitoDatabase.class, pkgname+".db")
                .addMigrations(MigrationDB.MIGRATION_2_3)
                .addMigrations(MigrationDB.MIGRATION_3_4)
                .addMigrations(MigrationDB.MIGRATION_4_5)
                .addMigrations(MigrationDB.MIGRATION_5_6)
                .addMigrations(MigrationDB.MIGRATION_6_7)
                .addMigrations(MigrationDB.MIGRATION_7_8)
                .addMigrations(MigrationDB.MIGRATION_8_9)
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Uses the no-argument WorkManager.getInstance, which relies on WorkManager's default
     * initialization.
     */
    public static WorkManager getWorkManager(){
        return WorkManager.getInstance();
    }

    /**
     * Returns the distance in meters, from Location.distanceTo widened from float, between the
     * given fix and the group's stored coordinates. A missing or non-numeric coordinate makes
     * parseDouble throw instead of returning a value.
     */
    public static double withinRadius(Location currlocation){
        double lat = Double.parseDouble(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getLatitude());
        double lon = Double.parseDouble(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getLongitude());

        // "gps" is only a provider label here; the point is built by hand and no location is
        // requested.
        Location existing = new Location("gps");
        existing.setLongitude(lon);
        existing.setLatitude(lat);
        return existing.distanceTo(currlocation);
    }
}
