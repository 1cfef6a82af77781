/*
 * Lets the user pick a country, search the server for cities by name, and choose one as the
 * location the panchanga screens use, keeping a short list of chosen cities through
 * SharedPreferenceMnager. onCreate restores the saved list and country and shows that list. A
 * button press runs searchCity, which starts GetCityListAsycTask; its background step builds the
 * URL from countryCode and cityName, and parsingResponse fills getCitiesInfoList, which
 * onPostExecute then shows. A tap on a row goes to onItemClick, which either saves the city at
 * once or asks through setLocationAlert and locationSetDefaultAction, and then opens
 * PanchangDetailsActivity.
 */
package com.selsazo.panchanga.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.PanchangBaseActivity;
import com.selsazo.selsazo_panchang.PanchangServices;
import com.selsazo.selsazo_panchang.R;
import com.selsazo.selsazo_panchang.SharedPreferenceMnager;
import com.selsazo.selsazo_panchang.Urls;
import com.selsazo.common.Utils;
import com.selsazo.feedbackandshare.FeedBack;
import com.selsazo.model.FaceBookAppInfo;
import com.selsazo.model.FeedBackInfo;
import com.selsazo.model.TwitterAppInfo;
import com.selsazo.panchanga.calendar.CalendarView;
import com.selsazo.panchanga.model.GetCitiesInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for three things: the country spinner (onItemSelected), the search
 * button (onClick) and the city list (onItemClick).
 */
public class SelectLocationActivity extends PanchangBaseActivity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private Spinner countryListSpinner;
    private EditText enterCityName;
    private Button getCityButton;
    private ListView cityListView;
    /**
     * CountryCodesList and CountryListNames are read from two resource arrays and indexed by the
     * same spinner position, so both arrays must keep the same order and length as Country_List.
     */
    private List<String> CountryCodesList;
    private List<String> CountryListNames;
    private ProgressDialog progressDialog;
    /**
     * Holds the latest search results, parsed on the background thread. When it is empty, the list
     * view is taken to be showing selectedCitiesInfoList instead, and onItemClick and
     * locationSetDefaultAction use this to decide which list a tapped position refers to.
     */
    private List<GetCitiesInfo> getCitiesInfoList;
    /**
     * The saved cities, restored in onCreate and written back with saveSelectedCountryList. At
     * most one entry is meant to carry isSelected, which marks the default location.
     */
    private ArrayList<GetCitiesInfo> selectedCitiesInfoList;
    /**
     * countryCode and cityName are set on the UI thread before the task starts and read in
     * doInBackground. exceptionMessage goes the other way: it is set in the background and shown
     * by onPostExecute.
     */
    private String countryCode;
    private String cityName;
    private String exceptionMessage;
    /**
     * Kept so onDestroy can cancel a search that is still running.
     */
    private GetCityListAsycTask getCityListTask;
    private static final String TAG = SelectLocationActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location);
        // Get tracker.
        Tracker tracker = ((GoogleAnalyticsClass) getApplication())
                .getTracker(GoogleAnalyticsClass.TrackerName.APP_TRACKER);
        // Set screen name.
        tracker.setScreenName("SelectLocationActivity");

        // Send a screen view.
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // Pairs with reportActivityStop in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        AdView adView = (AdView) findViewById(R.id.adViewlocation);
        Bundle extras = new Bundle();
        // Passes the ad background and text colors to AdMob as hex strings without a leading hash.
        extras.putString("color_bg", "AAAAFF");
        extras.putString("color_text", "808080");

        AdMobExtras adMobExtras = new AdMobExtras(extras);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtras(adMobExtras)
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);

        ActionBar bar = getSupportActionBar();
        bar.setTitle(getString(R.string.location_title));
        bar.setHomeButtonEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);

        // The stored list may be absent. It is replaced by an empty list so the later isEmpty,
        // size and add calls work without null checks.
        selectedCitiesInfoList = SharedPreferenceMnager.getSelectedCountryList(getApplication());

        if (selectedCitiesInfoList == null) {
            selectedCitiesInfoList = new ArrayList<GetCitiesInfo>();
        }

        getCitiesInfoList = new ArrayList<GetCitiesInfo>();
        // The stored value is a spinner position saved by onItemSelected, or -1 when nothing has
        // been saved yet.
        int code = SharedPreferenceMnager.getCountryCode(getApplication());

        countryListSpinner = (Spinner) findViewById(R.id.country_list_spinner);
        enterCityName = (EditText) findViewById(R.id.user_edittext);
        getCityButton = (Button) findViewById(R.id.getcity);
        getCityButton.setOnClickListener(this);
        cityListView = (ListView) findViewById(R.id.city_ListView);
        cityListView.setOnItemClickListener(this);

        CountryCodesList = Arrays.asList(getResources().getStringArray(
                R.array.Country_code_List));
        CountryListNames = Arrays.asList(getResources().getStringArray(
                R.array.Country_List));

        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(getApplicationContext(),
                        R.array.Country_List,
                        R.layout.simple_list_item_1);
        adapter.setDropDownViewResource(R.layout.simple_list_item_1);
        countryListSpinner.setAdapter(adapter);

        // With no saved position, the spinner falls back to index 99 of Country_List.
        if (code != -1) {
            countryListSpinner.setSelection(code);
        } else {
            countryListSpinner.setSelection(99);
        }

        // The listener is attached after the first setSelection. The restore step below may still
        // move the spinner to the default city's country.
        countryListSpinner.setOnItemSelectedListener(this);

        // The spinner is set to the country of the first saved entry flagged as selected. If none
        // is flagged, selectedCountry stays null, equalsIgnoreCase(null) is false for every name,
        // and the spinner keeps its earlier position. The saved list is then shown, which is why
        // onItemClick reads selectedCitiesInfoList while no search results exist.
        if (selectedCitiesInfoList != null && !selectedCitiesInfoList.isEmpty()) {
            String selectedCountry = null;
            for (int i = 0; i < selectedCitiesInfoList.size(); i++) {
                Log.e(TAG, selectedCitiesInfoList.get(i).isSelected() + "");
                if (selectedCitiesInfoList.get(i).isSelected()) {
                    Log.e(TAG, selectedCitiesInfoList.get(i).getCountry() + "");
                    selectedCountry = selectedCitiesInfoList.get(i).getCountry();
                    break;

                }

            }
            for (int i = 0; i < CountryListNames.size(); i++) {
                if (CountryListNames.get(i).equalsIgnoreCase(selectedCountry)) {
                    countryListSpinner.setSelection(i);
                    break;
                }
            }
            cityListView.setVisibility(View.VISIBLE);
            cityListView.setAdapter(new ShowLocationAdapter(this, selectedCitiesInfoList));

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 and 2 added here are the cases handled in onOptionsItemSelected. Id 0 is only
        // the overflow holder.
        SubMenu subMenu1 = menu.addSubMenu(0, 0, 1, "");

        subMenu1.add(0, 1, 2, "Calender").setIcon(R.drawable.calendar);
        subMenu1.add(0, 2, 3, "More").setIcon(R.drawable.more);
        MenuItem subMenu1Item = subMenu1.getItem();
        subMenu1Item.setIcon(R.drawable.option_menu);
        subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:

                // The calendar opens only after at least one city has been saved. Otherwise the
                // user is told to enter a location.
                if (!selectedCitiesInfoList.isEmpty()) {
                    Calendar cal = Calendar.getInstance();

                    Intent i = new Intent(this, CalendarView.class);
                    // Calendar.MONTH counts from zero and no part is zero-padded, so in March the
                    // middle part is 2, and single-digit days appear as one digit.
                    String current_date_time = (Integer.toString(cal.get(Calendar.YEAR)) + "-" +
                            cal.get(Calendar.MONTH) + "-" +
                            cal.get(Calendar.DAY_OF_MONTH));

                    i.putExtra("date", current_date_time);

                    startActivity(i);
                } else {

                    Common.showAlert(SelectLocationActivity.this, "",
                            getString(R.string.enter_your_location));
                }
                break;
            case 2:
                String otherAppsUrl;
                String url;
                // The store page and the search link for other apps depend on whether the app was
                // installed from the Amazon market. Both the Twitter and Facebook info below use
                // the chosen url.
                if (Utils.isAmazonMarket(getApplicationContext())) {
                    url = getString(R.string.amazon_url);
                    otherAppsUrl = "http://www.amazon.com/s/ref=nb_sb_noss_1?url=search-alias%3Dmobile-apps&field-keywords=selsazo&sprefix=selsazo%2Cmobile-apps&rh=i%3Amobile-apps%2Ck%3Aastroved";
                } else {
                    url = getString(R.string.playstore_url);
                    otherAppsUrl = "https://play.google.com/store/search?q=selsazo/pillaicenter&c=apps";
                }

                // To show feedback/share option while user click on share an app we have to pass
                // all the below information

                FeedBackInfo feedBackInfo = new FeedBackInfo(
                        getResources().getStringArray(R.array.require_type),
                        getString(R.string.app_version), getString(R.string.sms_message),
                        otherAppsUrl);

                TwitterAppInfo twitterAppInfo = new TwitterAppInfo(
                        Urls.TWITTER_CONSUMER_KEY, Urls.TWITTER_SECRET_KEY,
                        Urls.TWITTER_CALLBACK_URL, Urls.TWITTER_REQUEST_URL,
                        Urls.TWITTER_TOKEN_URL, Urls.TWITTER_OAUTH_URL,
                        getString(com.example.feedbackandshare.R.string.app_name), url,
                        getString(R.string.app_description));

                FaceBookAppInfo faceBookAppInfo = new FaceBookAppInfo(Urls.FACEBOOK_APP_ID,
                        getString(com.example.feedbackandshare.R.string.app_name), url,
                        getString(R.string.app_description));

                Intent feedbackIntent = new Intent(this, FeedBack.class);

                feedbackIntent.putExtra("feedback_info", feedBackInfo);
                feedbackIntent.putExtra("twitter_info", twitterAppInfo);
                feedbackIntent.putExtra("facebook_info", faceBookAppInfo);

                startActivity(feedbackIntent);
                break;
            // Every case, including home, still reaches super.onOptionsItemSelected below.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the search results along with the activity; a search still running is cancelled
        // and its progress dialog closed, so its answer never reaches the closed screen.
        getCitiesInfoList.clear();
        if (getCityListTask != null) {
            getCityListTask.cancel(false);
        }
        dismissProgressDialog();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Only this callback sets countryCode, so the search URL uses whatever country the spinner
        // last reported. The saved value is the position, not the code, because onCreate restores
        // it with setSelection.
        countryCode = CountryCodesList.get(position);
        SharedPreferenceMnager.saveCountryCode(getApplication(), position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcity:
                // The keyboard is hidden before the search so it does not cover the results or the
                // progress dialog.
                Common.hideSoftKeyboard(this, enterCityName.getApplicationWindowToken());
                searchCity();
                break;
        }

    }

    /**
     * Checks the network first, then normalises the input by trimming and collapsing runs of
     * spaces, so "  New   York " becomes "New York". Empty input gets the invalid-city alert. One
     * or two characters get the no-cities alert without any request. Only three or more characters
     * start a new task.
     */
    private void searchCity() {
        if (Common.isNetworkConnected(getApplicationContext())) {
            cityName = (enterCityName.getText().toString().trim().replaceAll(" +", " "));
            if (cityName.length() == 0) {
                Common.showAlert(SelectLocationActivity.this, getString(R.string.invalid_city),
                        getString(R.string.invalid_city_msg));
            } else if (cityName.length() < 3) {
                Common.showAlert(SelectLocationActivity.this,
                        getString(R.string.no_cities_found_title),
                        getString(R.string.no_cities_found_msg));
            } else {
                getCityListTask = new GetCityListAsycTask();
                getCityListTask.execute();
            }
        } else {
            Common.showAlert(SelectLocationActivity.this,
                    getString(R.string.connection_not_found_title),
                    getString(R.string.connection_not_found_msg));
        }
    }

    /**
     * This class used for get the list of city names that are available for already selected
     * country from server
     * 
     */
    public class GetCityListAsycTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Connectivity is checked again here, since it may have changed since searchCity.
            // Without a connection an alert is shown instead of the progress dialog.
            if (Common.isNetworkConnected(getApplicationContext())) {
                showProgressDialog();
            } else {
                Common.showAlert(SelectLocationActivity.this,
                        getString(R.string.connection_not_found_title),
                        getString(R.string.connection_not_found_msg));
            }

        }

        @Override
        protected String doInBackground(String... params) {
            Common.printErrorLogger(TAG, "countryCode : " + countryCode);
            Common.printErrorLogger(TAG, "cityName : " + cityName);
            // The city is percent-encoded, so "New York" becomes "New%20York" in the path
            // countryCode/New%20York/json and a slash or question mark stays part of the name.
            String url = Urls.GET_CITIES + countryCode + "/" + Uri.encode(cityName) + "/json";
            // Uri.encode has already encoded spaces in the city, so this only changes spaces
            // coming from Urls.GET_CITIES or countryCode.
            url = url.replace(" ", "%20");
            String response = null;
            try {
                // A thrown exception leaves response null, so the catch blocks only need to choose
                // the message.
                response = PanchangServices.getInstance(getApplicationContext()).getCities(
                        SelectLocationActivity.this, url);
                // A "failure" response skips parsing and is reported like a server error.
                if (!response.equalsIgnoreCase("failure")) {
                    parsingResponse(response);
                } else {
                    exceptionMessage = getString(R.string.socket_timeout_msg);
                    response = null;
                }
            } catch (ClientProtocolException e) {
                exceptionMessage = getString(R.string.socket_timeout_msg);
            } catch (ConnectTimeoutException e) {
                exceptionMessage = getString(R.string.connection_timeout_msg);
            } catch (SocketTimeoutException e) {
                exceptionMessage = getString(R.string.socket_timeout_msg);
            } catch (IOException e) {
                exceptionMessage = getString(R.string.socket_timeout_msg);
            }
            // Null means an exception was caught or the server answered failure, and
            // exceptionMessage was set; onPostExecute treats a null result as an error.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed before either outcome, so an error alert never sits behind the
            // spinner.
            dismissProgressDialog();

            if (result == null) {
                cityListView.setVisibility(View.INVISIBLE);
                Common.showAlert(SelectLocationActivity.this, null, exceptionMessage);
            } else {
                if (result != null && getCitiesInfoList != null) {
                    Common.printErrorLogger(TAG, result);
                    // An empty list means the server returned an empty array or an answer that
                    // could not be read.
                    if (getCitiesInfoList.isEmpty()) {
                        Common.showAlert(SelectLocationActivity.this,
                                getString(R.string.no_cities_found_title),
                                getString(R.string.no_cities_found_msg));
                        cityListView.setVisibility(View.INVISIBLE);
                    } else {
                        cityListView.setVisibility(View.VISIBLE);
                        cityListView.setAdapter(new ShowLocationAdapter(
                                SelectLocationActivity.this, getCitiesInfoList));
                    }
                }
            }

        }
    }

    // ShowProgress Dialog
    private void showProgressDialog() {
        // A new dialog is created for every search. It cannot be cancelled, so it stays until
        // onPostExecute or onDestroy dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading_cities));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    // Cancel ProgressDialog
    private void dismissProgressDialog() {
        // Both checks let onDestroy and onPostExecute call this when no dialog was ever created,
        // or when it is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Expects a top-level JSON array of objects with the keys City, Country, Latitude, Longitude,
     * StateorProvince and TimeZone. If any object lacks one of them, getString throws, and the
     * whole result set is dropped, not only that entry.
     */
    private void parsingResponse(String response) {

        JSONArray jArray;
        try {
            jArray = new JSONArray(response);
            // The list is replaced before the loop; malformed JSON empties it, so neither earlier
            // results nor a partial list are shown.
            getCitiesInfoList = new ArrayList<GetCitiesInfo>();
            for (int i = 0; i < jArray.length(); i++) {
                GetCitiesInfo getCities = new GetCitiesInfo();
                JSONObject json_obj = jArray.getJSONObject(i);
                getCities.setCity(json_obj.getString("City"));
                getCities.setCountry(json_obj.getString("Country"));
                getCities.setLattitude(json_obj.getString("Latitude"));
                getCities.setLongitude(json_obj.getString("Longitude"));
                getCities.setSate_Province(json_obj.getString("StateorProvince"));
                getCities.setTime_Zone(json_obj.getString("TimeZone"));
                // New results start unflagged, so only the choice made in onItemClick or
                // locationSetDefaultAction marks a default.
                getCities.setSelected(false);
                getCitiesInfoList.add(getCities);

            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            getCitiesInfoList = new ArrayList<GetCitiesInfo>();
        }

    }

    /**
     * Picks the path for a tapped row. If search results exist, it checks whether the tapped
     * result is already saved, comparing "City, State" strings without regard to case, so
     * "Springfield, Ohio" matches "springfield, ohio". If no results exist, the position refers to
     * the saved list, and tapping the flagged default just reopens it. The first pick ever is
     * saved as default without asking. Any later pick goes through the Yes/No dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {

        String cityState = null;
        boolean isContains = false;
        boolean isDefaultLocation = false;
        String cityNameToastMsg = null;

        if (!getCitiesInfoList.isEmpty()) {
            // With an empty saved list the loop never runs, and isContains stays false.
            for (int i = 0; i < selectedCitiesInfoList.size(); i++) {

                cityState = getCitiesInfoList.get(pos).getCity() + ", "
                        + getCitiesInfoList.get(pos).getSate_Province();

                String selectedCityState = selectedCitiesInfoList.get(i).getCity() + ", "
                        + selectedCitiesInfoList.get(i).getSate_Province();

                if (cityState.equalsIgnoreCase(selectedCityState)) {
                    isContains = true;
                    break;
                }

            }
            cityNameToastMsg = getCitiesInfoList.get(pos).getCity();

        } else {
            if (selectedCitiesInfoList.get(pos).isSelected()) {
                isDefaultLocation = true;
            } else {
                cityNameToastMsg = selectedCitiesInfoList.get(pos).getCity();
            }
        }

        // A result that is already saved becomes the default object and is appended again. When
        // the list holds five entries, the oldest is removed first. Only the in-memory list
        // changes here, because saveSelectedCountryList is not called on this path.
        if (isContains) {
            if (!selectedCitiesInfoList.isEmpty() && selectedCitiesInfoList.size() == 5) {
                selectedCitiesInfoList.remove(0);
                SharedPreferenceMnager.saveDummyCountryObj(getApplication(), null);
                SharedPreferenceMnager.saveDefaultCountryObj(getApplication(),
                        getCitiesInfoList.get(pos));
                selectedCitiesInfoList.add(getCitiesInfoList.get(pos));

            } else {
                SharedPreferenceMnager.saveDummyCountryObj(getApplication(), null);
                SharedPreferenceMnager.saveDefaultCountryObj(getApplication(),
                        getCitiesInfoList.get(pos));
                selectedCitiesInfoList.add(getCitiesInfoList.get(pos));
            }
            callPanchangActivity();
        } else if (isDefaultLocation) {

            SharedPreferenceMnager.saveDummyCountryObj(getApplication(), null);
            SharedPreferenceMnager.saveDefaultCountryObj(getApplication(),
                    selectedCitiesInfoList.get(pos));
            callPanchangActivity();
        } else if (!SharedPreferenceMnager.getRunOnce(getApplication())) {
            SharedPreferenceMnager.saveRunOnce(getApplication(), true);

            SharedPreferenceMnager.saveDummyCountryObj(getApplication(), null);
            SharedPreferenceMnager.saveDefaultCountryObj(getApplication(),
                    getCitiesInfoList.get(pos));
            getCitiesInfoList.get(pos).setSelected(true);
            selectedCitiesInfoList.add(getCitiesInfoList.get(pos));
            SharedPreferenceMnager.saveSelectedCountryList(getApplication(), selectedCitiesInfoList);
            callPanchangActivity();
            // The toast uses the city name taken from the tapped result, for example "Pune has
            // been set as your Default Location.".
            Toast.makeText(getApplicationContext(),
                    cityNameToastMsg + " has been set as your Default Location.",
                    Toast.LENGTH_LONG).show();
        } else {
            setLocationAlert(
                    pos,
                    getString(R.string.location_set_msg) + " " + cityNameToastMsg + "?");

        }

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing PanchangDetailsActivity in the back stack to the
     * top and removes the activities above it. finish closes this screen so Back does not return
     * to it.
     */
    private void callPanchangActivity() {

        Intent i = new Intent(SelectLocationActivity.this, PanchangDetailsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Clears the isSelected flag on every saved city. Callers run it before flagging a new default
     * so that at most one entry is the default.
     */
    private void setSelection() {

        if (!selectedCitiesInfoList.isEmpty()) {
            for (int i = 0; i < selectedCitiesInfoList.size(); i++) {

                GetCitiesInfo getCitiesInfo = selectedCitiesInfoList.get(i);
                if (getCitiesInfo.isSelected()) {
                    getCitiesInfo.setSelected(false);
                }
            }
        }
    }

    /**
     * Position is captured as final so the button listeners can pass it on. Yes makes the city the
     * default; No saves it without making it the default.
     */
    private void setLocationAlert(final int position, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(SelectLocationActivity.this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                alertYesAction(position);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertNoAction(position);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void alertYesAction(int position) {
        locationSetDefaultAction(position, true);
    }

    private void alertNoAction(int position) {

        locationSetDefaultAction(position, false);
    }

    /**
     * For a search result that is not saved yet, the city is appended, and a Yes answer clears the
     * other flags and flags this city. If five cities are already saved, the oldest at index 0 is
     * dropped first, so a list A to E plus F becomes B to F. The chosen city is then stored as the
     * default object on Yes or the dummy object on No. The list is always persisted before the
     * details screen opens.
     */
    private void locationSetDefaultAction(int position, boolean isDefaultLocation) {
        GetCitiesInfo citiesInfo = null;
        boolean isContains = false;
        String cityState = null;

        if (!getCitiesInfoList.isEmpty()) {
            for (int i = 0; i < selectedCitiesInfoList.size(); i++) {

                cityState = getCitiesInfoList.get(position).getCity() + ", "
                        + getCitiesInfoList.get(position).getSate_Province();

                String selectedCityState = selectedCitiesInfoList.get(i).getCity() + ", "
                        + selectedCitiesInfoList.get(i).getSate_Province();

                if (cityState.equalsIgnoreCase(selectedCityState)) {
                    isContains = true;
                    break;
                }

            }

            if (!isContains) {
                if (isDefaultLocation) {
                    setSelection();
                }
                if (!selectedCitiesInfoList.isEmpty() && selectedCitiesInfoList.size() == 5) {
                    if (isDefaultLocation) {
                        setSelection();
                    }
                    selectedCitiesInfoList.remove(0);
                    citiesInfo = getCitiesInfoList.get(position);
                    if (isDefaultLocation) {
                        citiesInfo.setSelected(true);
                    }

                    selectedCitiesInfoList.add(citiesInfo);
                } else {
                    citiesInfo = getCitiesInfoList.get(position);
                    if (isDefaultLocation) {
                        citiesInfo.setSelected(true);
                    }
                    selectedCitiesInfoList.add(citiesInfo);
                }
            }
            if (isDefaultLocation) {
                SharedPreferenceMnager.saveDefaultCountryObj(getApplication(), citiesInfo);
            } else {
                SharedPreferenceMnager.saveDummyCountryObj(getApplication(), citiesInfo);
            }
        } else {

            // With no search results, position indexes the saved list shown since onCreate, so
            // that entry is flagged or stored directly without being added again.
            if (isDefaultLocation) {
                setSelection();
                selectedCitiesInfoList.get(position).setSelected(true);
                SharedPreferenceMnager.saveDefaultCountryObj(getApplication(),
                        selectedCitiesInfoList.get(position));
            } else {
                SharedPreferenceMnager.saveDummyCountryObj(getApplication(),
                        selectedCitiesInfoList.get(position));
            }

        }
        SharedPreferenceMnager.saveSelectedCountryList(getApplication(), selectedCitiesInfoList);
        callPanchangActivity();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the analytics session started in onCreate.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
