/*
 * Shows the selected country, supplies its calling code and number pattern to other views, and
 * opens the country selection page when tapped.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.R;

import unnamed.CountryInfo;
import unnamed.ViewUtils;

public class SelectCountriesItemView extends BaseUsercenterLayout implements View.OnClickListener {

    public TextView countryText;
    public CountryInfo selectedCountry;

    public SelectCountriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Must run before getCountryCode or getPattern while this view is visible, because both read
     * selectedCountry, which stays null until then.
     */
    public void refreshSelectedCountry() {
        selectedCountry = ViewUtils.getSelectedCountry(getContext());
        countryText = (TextView) findViewById(R.id.qihoo_accounts_select_country_show);
        countryText.setText(selectedCountry.state + " " + selectedCountry.zone);
    }

    public String getCountryCode() {
        // While the view is hidden, a fixed default is returned instead of the stored selection,
        // so callers work even when no country was ever chosen.
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            return "+86";
        } else {
            return selectedCountry.zone;
        }
    }

    public String getPattern() {
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            // Default pattern: optional leading whitespace, then exactly eleven digits.
            return "\\s*[0-9]{11}";
        } else {
            return selectedCountry.pattern;
        }
    }

    @Override
    public void onClick(View v) {
        switchPage("select_countries", null, false);
    }

}
