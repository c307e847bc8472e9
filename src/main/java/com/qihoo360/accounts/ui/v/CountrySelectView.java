/*
 * Shows a list of countries the user can pick from. It fills the list first from a cached JSON
 * copy, then refreshes it from the CommonAccount.getStateList API. Both sources go through
 * parseCountries, which replaces the contents of the shared countries list in place, so the
 * adapter, which reads that same list, only needs notifyDataSetChanged. A loading dialog appears
 * only when the cache gives no entries, and both request callbacks dismiss it. A successful
 * response is also written to the "country_info" preferences, and tapping a row saves that country
 * and leaves the page.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.accounts.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequest2;
import unnamed.CountryInfo;
import unnamed.JsonResponseParser;
import unnamed.ResponseType;
import unnamed.ResultCallback;
import unnamed.UiHelper;
import unnamed.WaitDialog;

public class CountrySelectView extends BaseUsercenterLayout implements ResultCallback {

    public Context appContext;
    public TextView titleView2;

    public List<CountryInfo> countries;
    public ListView countryList;
    public CountryAdapter countryAdapter;
    public WaitDialog dialog;

    public CountrySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The loading dialog is created only when the cache was empty, so this dismissal covers both
     * the shown and never-shown cases through UiHelper.
     */
    @Override
    public void onHide() {
        UiHelper.dismissWaitDialog(appContext, dialog);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        appContext = getContext();
        // The list must exist before parsing, because parseCountries clears and refills it rather
        // than replacing the reference.
        if (null == countries) {
            countries = new ArrayList<CountryInfo>();
        }

        // A malformed cache is ignored. The list then stays empty, which triggers the loading
        // dialog below while the network request fills it.
        try {
            parseCountries(UiHelper.loadCachedCountries(getContext()));
        } catch (JSONException e) {
        }

        // This looks up the same title id the base class stores in titleView and sets the
        // country-selection title directly.
        titleView2 = (TextView) findViewById(R.id.qihoo_accounts_top_title);
        titleView2.setText(R.string.qihoo_accounts_select_countrys_top_title);
        countryList = (ListView) findViewById(R.id.qihoo_accounts_select_country_list);
        countryAdapter = new CountryAdapter();
        countryList.setAdapter(countryAdapter);

        // The dialog is shown only for a first load with nothing cached. With a cache, the list is
        // visible at once and refreshes silently when the request succeeds.
        if (null == countries || countries.size() <= 0) {
            dialog = UiHelper.createLoadingDialog(appContext,
                    appContext.getString(R.string.qihoo_accounts_dialog_doing_get_country_list));
            dialog.show();
        }

        Context appCtx = appContext.getApplicationContext();
        // This view itself is the ResultCallback, so the response arrives at onSuccess or onError
        // below. The request always runs, even when the cache was already loaded.
        ApiRequest2 req = new ApiRequest2(appCtx, ApiConfig.defaultConfig, appContext.getMainLooper(), this);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("language", getContext().getString(R.string.language)));
        req.request("CommonAccount.getStateList", params, null, null, ResponseType.RESPONSE_STRING,
                "data");
    }

    /**
     * Parses into a temporary list first. A JSONException partway through, such as an element
     * missing "state", "zone" or "pattern", therefore leaves the current countries untouched. For
     * example, a two-element array replaces whatever was there with exactly two entries.
     */
    public final void parseCountries(String data) throws JSONException {
        List<CountryInfo> countryList = new ArrayList<CountryInfo>();
        JSONArray countryArray = new JSONArray(data);
        for (int i = 0; i < countryArray.length(); i++) {
            JSONObject country = countryArray.getJSONObject(i);
            countryList.add(new CountryInfo(country.getString("state"),
                    country.getString("zone"), country.getString("pattern")));
        }
        countries.clear();
        countries.addAll(countryList);
        // The adapter is still null when this runs from onFinishInflate, before setAdapter. The
        // adapter reads the already-filled list when it is attached.
        if (countryAdapter != null) {
            countryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads countries directly, so its count and rows always reflect the last successful parse;
     * item ids are just positions.
     */
    public class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int position) {
            return countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their two TextViews in a ViewHolder stored as the view tag, which
            // avoids repeated findViewById calls.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.qihoo_accounts_country_item_view, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.qihoo_accounts_country_name);
                holder.codeView = (TextView) convertView
                        .findViewById(R.id.qihoo_accounts_country_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CountryInfo country = countries.get(position);
            holder.nameView.setText(country.state.trim());
            holder.codeView.setText(country.zone.trim());
            // A new listener is set on every bind so that a recycled row selects the country it
            // currently shows, not the one it was first built for.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectCountry(CountrySelectView.this, country);
                }
            });

            return convertView;
        }

    }

    public class ViewHolder {
        public TextView nameView;
        public TextView codeView;
    }

    /**
     * Saves the choice through UiHelper before calling goBack, which navigates only when the
     * Context is a PageNavigator.
     */
    public static void selectCountry(CountrySelectView v, CountryInfo country) {
        UiHelper.saveSelectedCountry(v.getContext(), country);
        v.goBack();
    }

    @Override
    public void onError(int type, int errorCode, String errorMsg, JsonResponseParser rp) {
        UiHelper.dismissWaitDialog(appContext, dialog);
        // Any failure shows an error dialog but keeps whatever list the cache supplied.
        UiHelper.showErrorDialog(appContext, 8, type, errorCode,
                errorMsg);
    }

    @Override
    public void onSuccess(JsonResponseParser rp) {
        UiHelper.dismissWaitDialog(appContext, dialog);

        // The cache is written only after parseCountries succeeds, because an exception skips the
        // putString; commit writes synchronously. Any failure is swallowed and the list stays as
        // it was.
        String data = rp.responseString;
        try {
            parseCountries(data);
            getContext().getSharedPreferences("country_info", Context.MODE_PRIVATE).edit()
                    .putString("country_info", data).commit();
        } catch (Exception e) {
        }
    }

}
