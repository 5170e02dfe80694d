/*
 * Shows a dialog-styled activity with a four-column grid of recommended apps, a native ad and
 * yes/no buttons for confirming exit. The app list is cached as one database row holding a date
 * and the raw JSON. loadApps reuses that row when offline or when it was saved today. Otherwise
 * fetchFromServer requests fresh JSON, writes it back into that row and passes it to showApps.
 * Both paths end in showApps, which also copies the version, date and JSON into app preferences
 * before filling the grid. onCreate must set the layout and create the database helper before
 * loadApps runs, since loadApps reads both.
 */
package com.GarriTro.HijabFashion;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GarriTro.HijabFashion.model.RecommandDatabaseModel;
import com.GarriTro.HijabFashion.model.RecommendedBean;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.DeviceInfo;
import unnamed.NetworkUtil;
import unnamed.RecommendDatabase;
import unnamed.RecommendedGridAdapter;

public class RecomendedAppsDialog extends BaseActivity {
    private ProgressDialog progressDialog;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private AppPreferences appPrefs;
    private TextView yesView, noView;

    RecommendDatabase dbHelper;
    /**
     * Dates are stored and compared at day precision. Parsing and formatting share this one
     * format, in one locale whatever the device's language, so a stored date and today compare
     * as calendar days, not times.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    SharedPreferences prefs, gcmPrefs;
    SharedPreferences.Editor prefsEditor;

    private RecyclerView recyclerView;
    /**
     * Holds every parsed entry, of all types, from the latest showApps call; being static, it
     * outlives this activity instance.
     */
    private static ArrayList<RecommendedBean> recommendedApps;
    private RecommendedGridAdapter recommendedAdapter;


    /**
     * Binds the buttons and the grid; the content view must already be set, or each findViewById
     * returns null.
     */
    private void initViews() {
        appPrefs = new AppPreferences(this);
        yesView = findViewById(R.id.txtYes);
        noView = findViewById(R.id.txtNo);

        recyclerView = findViewById(R.id.recyclerView_Recomended);
        recyclerView.setHasFixedSize(true);
        // Four columns per grid row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        progressDialog = new ProgressDialog(this);
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records that exit was confirmed before closing; finishAffinity then also
                // finishes the activities beneath this one in the same task, so the app leaves
                // instead of returning to an earlier screen.
                appPrefs.putBoolean(appPrefs.exitConfirmedKey, true);
                finish();
                finishAffinity();
            }
        });
    }

    /**
     * Parses cached JSON text; malformed text is only logged, and the grid is left without an
     * adapter.
     */
    private void loadFromJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            showApps(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the version, today's date and the full JSON in app preferences, then maps the
     * RecomendedApps array onto beans with Gson. A missing App_Version or RecomendedApps key
     * throws JSONException, which skips every step after the failing call, so the grid gets no
     * adapter.
     */
    private void showApps(JSONObject jsonObject) {
        try {
            appPrefs.putString(appPrefs.appVersionKey, jsonObject.getString("App_Version"));
            appPrefs.putString(appPrefs.lastUpdateKey, currentDate());
            appPrefs.putString(appPrefs.recommendedDataKey, jsonObject.toString());
            String arry = jsonObject.getJSONArray("RecomendedApps").toString();
            Gson gson = new Gson();
            RecommendedBean[] list = gson.fromJson(arry, RecommendedBean[].class);
            recommendedApps = new ArrayList(Arrays.asList(list));


            // only apps of type "2" are shown in the grid
            List<RecommendedBean> recommendedApps2 = new ArrayList<>();
            for (int i = 0; i < recommendedApps.size(); i++) {

                if (recommendedApps.get(i).getType().equals("2")) {
                    recommendedApps2.add(recommendedApps.get(i));
                }
            }
            recommendedAdapter = new RecommendedGridAdapter(this, recommendedApps2);

            recyclerView.setAdapter(recommendedAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the source. Offline, it shows the first cached row if there is one and otherwise
     * nothing. Online, it fetches when there is no row or the row's date is before today, and
     * otherwise reuses the cached JSON without a request; for example, a row saved earlier today
     * is reused, while one saved yesterday triggers a fetch.
     */
    private void loadApps() {

        if (!NetworkUtil.isConnected(this)) {
            List<RecommandDatabaseModel> recommandData = dbHelper.getAll();
            if (recommandData != null && recommandData.size() > 0) loadFromJson(recommandData.get(0).getData());

        } else {
            RecommandDatabaseModel lastRecommand = null;
            currentDate();
            gcmPrefs = getSharedPreferences("GCM", MODE_PRIVATE);
            List<RecommandDatabaseModel> recommandData = dbHelper.getAll();
            if (recommandData != null && recommandData.size() > 0) lastRecommand = recommandData.get(0);
            if (lastRecommand == null)
                fetchFromServer();
            else {
                if (isOutdated(lastRecommand.getCur_date())) {
                    fetchFromServer();
                } else
                    loadFromJson(lastRecommand.getData());
            }

        }


    }

    /**
     * Returns true only when the stored day is strictly before today. Today is formatted and then
     * parsed again, so both sides sit at the start of their day and the time of day cannot make a
     * same-day row look old. If the stored text does not parse, strDate stays null, the comparison
     * throws into the catch, and the row counts as current.
     */
    private boolean isOutdated(String date) {

        Date strDate = null;
        Boolean status = false;
        try {
            strDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date strCurrentDate = null;
        try {
            strCurrentDate = dateFormat.parse(currentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            if (strDate.compareTo(strCurrentDate) < 0) {
                status = true;
                System.out.println("strCurrentDate is Greater than strDate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Gives today's date as dd-MMM-yyyy text in the device's time zone, the form written both to
     * the cache row and to preferences.
     */
    private String currentDate() {

        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        return dateFormat.format(cal.getTime());
    }

    /**
     * Requests the list with the app id, a fixed tag of 4 and this device's id as query
     * parameters; the listener runs later, once the response arrives.
     */
    private void fetchFromServer() {
        AndroidNetworking.get(ApiUrls.resolve("/recommended"))
                .addQueryParameter(ApiParams.APP_ID_PARAM, ApiParams.APP_ID + "")
                .addQueryParameter("tag", "4")
                .addQueryParameter(ApiParams.DEVICE_ID_PARAM, DeviceInfo.getDeviceId(getApplicationContext()) + "")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {


                        // An existing first row is updated in place with today's date and the new
                        // JSON; a row is inserted only when the table has none.
                        RecommandDatabaseModel lastRecommand = null;
                        List<RecommandDatabaseModel> recommandData = dbHelper.getAll();
                        if (recommandData != null && recommandData.size() > 0) lastRecommand = recommandData.get(0);

                        if (lastRecommand != null) {


                            dbHelper.update(lastRecommand.getId(), currentDate(), response.toString());
                        } else {


                            dbHelper.insert(currentDate(), response.toString());
                        }


                        // The response is shown only after it has been stored, so the next launch
                        // that finds it fresh can reuse it.
                        showApps(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.recomended_apps_dialog_new);
        // The helper must exist before loadApps, which reads the cache row from it.
        dbHelper = new RecommendDatabase(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        prefs.edit().commit();
        initViews();

        // The list loads before the ad is requested; the ad fills its own container whenever it
        // arrives.
        loadApps();
        AdSettings.addTestDevice("a1123862c235ce3e84969ee9c713472c");
        NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                View adView = NativeAdView.render(RecomendedAppsDialog.this, nativeAd, NativeAdView.Type.HEIGHT_120);
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container_first);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();

        Window window = this.getWindow();
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
