/*
 * Wraps an AutoCompleteTextView in a RelativeLayout and forwards text, hint, color, input type and
 * drop-down settings to it. Suggestions come from an ArrayAdapter of AccountHelper's account
 * names. That adapter is installed only by setLoginStatBoolean(true) while autoComplete is on.
 * setEnableAutoComplete(false) removes it and blocks later installs until autocomplete is enabled
 * again. A pick from the drop-down calls the stored SelectedCallback, if there is one.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import unnamed.AccountHelper;

/**
 * Account field of the sign-in pages: a text field that, on the login page, suggests the
 * accounts signed in on this device and runs the selected callback when one is picked.
 */
public class QAccountEditText extends RelativeLayout {

    /** Runs after an account was picked from the suggestions. */
    public interface SelectedCallback {
        void run();
    }

    public AutoCompleteTextView textView;
    public SelectedCallback selectedCallback;
    public boolean autoComplete = true;

    public QAccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AutoCompleteTextView(context);
        textView.setSingleLine(true);
        // Threshold 1 lets the drop-down open after the first typed character.
        textView.setThreshold(1);
        // AutoCompleteTextView puts the picked name into the field before this listener runs, so
        // the callback can read getText().
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedCallback != null) {
                    selectedCallback.run();
                }
            }
        });
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AutoCompleteTextView getTextView() {
        return textView;
    }

    public Editable getText() {
        return textView.getText();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setHintText(int resId) {
        textView.setHint(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** On the login page the field suggests the accounts kept by AccountHelper. */
    public void setLoginStatBoolean(boolean login) {
        // With login false nothing changes, so an adapter set earlier stays. The names are read
        // once here, so accounts added later show only after another call.
        if (login && autoComplete) {
            textView.setAdapter(new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_dropdown_item_1line,
                    AccountHelper.getAccountNames(getContext())));
        }
    }

    public void setSelectedCallback(SelectedCallback callback) {
        this.selectedCallback = callback;
    }

    public void setDropDownWidth(int width) {
        textView.setDropDownWidth(width);
    }

    public void setDropDownHeight(int height) {
        textView.setDropDownHeight(height);
    }

    public void setEnableAutoComplete(boolean enable) {
        // Turning autocomplete back on does not restore suggestions; setLoginStatBoolean(true) has
        // to run again.
        autoComplete = enable;
        if (!enable) {
            textView.setAdapter((ArrayAdapter<String>) null);
        }
    }

    public void setInputType(int type) {
        textView.setInputType(type);
    }

    public void setMaxTextLength(int length) {
        // Replaces every filter on the field with this single length limit.
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
