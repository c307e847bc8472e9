/*
 * Only builds the launch intent for this page; everything the page shows comes from the inherited
 * browser activity.
 */
package com.talrobex.function.feed;

import android.content.Intent;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

import unnamed.AppContext2;

/**
 * Web page of the feedback and account services, shown in the in-app browser.
 */
public class FeedBackWebActivity extends TalrobexBrowserActivity {

    /**
     * type is kept as the "type" extra; title, token and backName fill the browser's title, the
     * token its pages can read and the text of its back button (empty: the defaults).
     */
    public static Intent createIntent(int type, String url, String title, String token, String backName) {
        // The intent carries no flags; a caller starting it from a context that is not an activity
        // must add FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(AppContext2.application, FeedBackWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_TITLE", title);
        intent.putExtra("ARG_TOKEN", token);
        intent.putExtra("key_back_name", backName);
        return intent;
    }
}
