/*
 * Shows a full-screen list of recommended apps under a banner ad, using a one-row database cache
 * and a same-day freshness rule. loadData reads the cached JSON when offline or when the row is
 * fresh; otherwise it runs AppsFetchTask. That task shows a loading dialog, downloads on a
 * background thread, saves the result into the cache row and then calls populateList on the main
 * thread. populateList builds each list entry field by field, gives it a random rating, saves the
 * version and JSON to preferences and may offer an upgrade dialog. When offline with no cache,
 * only a toast is shown.
 */
package com.GarriTro.HijabFashion;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.GarriTro.HijabFashion.model.RecommandDatabaseModel;
import com.GarriTro.HijabFashion.model.RecommendedBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.DeviceInfo;
import unnamed.NetworkUtil;
import unnamed.RecommendDatabase;
import unnamed.RecommendedApi;
import unnamed.RecommendedListAdapter;

public class RecommendedApp extends BaseActivity {

    private ListView listView;
    private ImageView closeButton;
    /**
     * Entries are only ever appended in this class, never cleared, so each populateList call adds
     * to what earlier calls left here.
     */
    List<RecommendedBean> recommendedList = new ArrayList<>();
    private Dialog loadingDialog;
    private RecommendDatabase dbHelper;
    private AppPreferences appPrefs;
    private SharedPreferences gcmPrefs;

    /**
     * The same day-precision, locale-fixed format is used both to write cache dates and to compare
     * them with today.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recommended_app_activity);
        dbHelper = new RecommendDatabase(this);
        appPrefs = new AppPreferences(this);
        listView = findViewById(R.id.listView);
        closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The banner loads independently of the list; loadData then either starts a background
        // fetch or fills the list at once from the cache.
        loadBannerAd();
        loadData();
    }

    private void loadFromJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            populateList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry must carry name, icon, link and type. A missing key throws JSONException, which
     * ends the loop; entries added before it stay in recommendedList, but the adapter is never
     * set. The rating is not read from the JSON but drawn by randomRating, so it changes on each
     * load.
     */
    private void populateList(JSONObject jsonObject) {
        try {
            appPrefs.putString(appPrefs.appVersionKey, jsonObject.getString("App_Version"));
            appPrefs.putString(appPrefs.lastUpdateKey, currentDate());
            appPrefs.putString(appPrefs.recommendedDataKey, jsonObject.toString());
            JSONArray appsArray = jsonObject.getJSONArray("RecomendedApps");
            for (int p = 0; p < appsArray.length(); p++) {
                JSONObject appObj = appsArray.getJSONObject(p);
                RecommendedBean listItem = new RecommendedBean();
                listItem.setName(appObj.getString("name"));
                listItem.setIcon(appObj.getString("icon"));
                listItem.setLink(appObj.getString("link"));
                listItem.setType(appObj.getString("type"));
                listItem.setmRating(randomRating());
                recommendedList.add(listItem);
            }
            // The adapter is set once, after the loop, with the application context.
            listView.setAdapter(new RecommendedListAdapter(getApplicationContext(), recommendedList));
            // The empty check keeps parseDouble off an empty string, and a version that is no
            // decimal number (e.g. "1.2.3") shows no dialog. The dialog appears only when the
            // stored version is above 1.0, e.g. "1.5" shows it and "1.0" does not.
            if (!appPrefs.getString(appPrefs.appVersionKey, "").isEmpty()) {
                if (Double.parseDouble(appPrefs.getString(appPrefs.appVersionKey, "0"))
                        > Double.parseDouble("1.0"))
                    showUpgradeDialog();
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the stored day is strictly before today; for example, a row saved
     * yesterday is refetched, while one saved earlier today is reused. An unparsable stored date
     * leaves strDate null, the comparison throws into the catch and false is returned, so that row
     * is kept.
     */
    private boolean isOutdated(String date) {
        Date strDate = null;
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
                System.out.println("strCurrentDate is Greater than strDate");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Offline, it falls back to the first cached row, or to a toast when there is none. Online, it
     * starts AppsFetchTask when there is no row or the row is from an earlier day, and otherwise
     * shows the cached JSON without a request.
     */
    private void loadData() {
        if (!NetworkUtil.isConnected(RecommendedApp.this)) {
            List<RecommandDatabaseModel> recommandData = dbHelper.getAll();
            if (recommandData != null && recommandData.size() > 0)
                loadFromJson(recommandData.get(0).getData());
            else
                Toast.makeText(RecommendedApp.this, "Please Connect Internet",
                        Toast.LENGTH_SHORT).show();
        } else {
            RecommandDatabaseModel lastRecommand = null;
            currentDate();
            gcmPrefs = getSharedPreferences("GCM", MODE_PRIVATE);
            List<RecommandDatabaseModel> recommandData = dbHelper.getAll();
            if (recommandData != null && recommandData.size() > 0)
                lastRecommand = recommandData.get(0);
            if (lastRecommand == null) {
                new AppsFetchTask().execute();
            } else {
                if (isOutdated(lastRecommand.getCur_date())) {
                    new AppsFetchTask().execute();
                } else
                    loadFromJson(lastRecommand.getData());
            }
        }
    }

    private String currentDate() {
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        return dateFormat.format(cal.getTime());
    }

    /**
     * OK opens this package's store page through a market URI and closes the dialog. Remind later
     * only closes it, so the dialog comes back on every later populateList call while the stored
     * version stays above 1.0.
     */
    private void showUpgradeDialog() {
        final Dialog dialog = new Dialog(RecommendedApp.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.upgrade_version_dailog_activity);
        TextView txtOK = dialog.findViewById(R.id.txtOK);
        TextView txtREMINDLATER = dialog.findViewById(R.id.txtREMINDLATER);
        txtOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" +
                        getApplicationContext().getPackageName()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        txtREMINDLATER.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Stretches the dialog to full width, with its height fitting the content, once it is
        // showing.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }


    /**
     * nextInt(3) yields 0, 1 or 2, so the rating is 3, 4 or 5.
     */
    public int randomRating() {
        Random random = new Random();
        return random.nextInt(3) + 3;
    }

    /**
     * The task's callbacks run in a fixed order. onPreExecute creates and shows the loading dialog
     * on the main thread, doInBackground runs the request off it, and onPostExecute hands the
     * result to handleResult back on the main thread. This order guarantees loadingDialog is set
     * before handleResult dismisses it.
     */
    class AppsFetchTask extends AsyncTask<String, String, String> {
        private AppsFetchTask() {
        }

        /**
         * Runs on the background thread and returns the raw response text; handleResult treats a
         * null result as no data.
         */
        public String fetchRemoteData(String... params) {
            return RecommendedApi.fetchApps(DeviceInfo.getDeviceId(RecommendedApp.this.getApplicationContext())); }

        /**
         * Parses the response, updates the first cache row with today's date or inserts one if
         * there is none, then fills the list. A null response skips all of this, and any exception
         * is only logged; in every case the loading dialog is dismissed afterwards.
         */
        public void handleResult(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    RecommandDatabaseModel lastRecommand = null;
                    List<RecommandDatabaseModel> recommandData = dbHelper.getAll();
                    if (recommandData != null && recommandData.size() > 0)
                        lastRecommand = recommandData.get(0);
                    if (lastRecommand != null) {
                        dbHelper.update(lastRecommand.getId(), currentDate(), jsonObject.toString());
                    } else {
                        dbHelper.insert(currentDate(), jsonObject.toString());
                    }
                    populateList(jsonObject);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            loadingDialog.dismiss();
        }

        @Override
        public String doInBackground(String... strings) {
            return fetchRemoteData(strings);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(String s) {
            handleResult(s);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new Dialog(RecommendedApp.this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(true);
            loadingDialog.setContentView(R.layout.progress_dialog);
            loadingDialog.show();
        }
    }

    /**
     * Requests a default banner for the layout's adView; it needs the content view set first,
     * which onCreate does before calling it.
     */
    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }
}
