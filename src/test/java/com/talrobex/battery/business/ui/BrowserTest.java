/*
 * Checks that the browser activity loads the URL it was started with. It also checks that the
 * activity marks the page ready and hides its hint when the web view client reports the page
 * finished, and that the back key walks the web view's history before closing the activity. Pages
 * are real files written under the app's files directory and loaded by file URL. The shadow web
 * view only records loads, so the test pushes each history entry by hand after loading it.
 */
package com.talrobex.battery.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The in-app browser. Robolectric's web view draws nothing: it keeps the loaded URLs and the history. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String page(String name) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write("<html><head><title>" + name + "</title></head><body>" + name + "</body></html>");
        }
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void browserLoadsALocalPageAndTheBackKeyGoesBackInHistory() throws Exception {
        String first = page("first.html");
        String second = page("second.html");
        // The activity is built from newIntent with the first page's URL and taken through setup,
        // so its web view has already been asked to load that page.
        TalrobexBrowserActivity browser = Robolectric.buildActivity(TalrobexBrowserActivity.class,
                TalrobexBrowserActivity.newIntent(first)).setup().get();
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals(first, web.getLastLoadedUrl());

        // The engine finishes the first page and keeps it in its history.
        web.pushEntryToHistory(first);
        // The test calls the registered client by hand in place of the engine; this call is what
        // is expected to set pageReady and hide the hint view.
        web.getWebViewClient().onPageFinished(browser.webView, first);
        assertTrue(browser.pageReady);
        assertEquals(View.GONE, browser.hintView.getVisibility());

        // A link to the second page.
        browser.webView.loadUrl(second);
        // The shadow's history changes only through these pushes, so it now holds first then
        // second and the back presses below step through exactly those two.
        web.pushEntryToHistory(second);
        assertEquals(second, browser.webView.getOriginalUrl());

        // The first press steps the web view back to the first page and leaves the activity
        // running.
        browser.onBackPressed();
        assertEquals(first, browser.webView.getOriginalUrl());
        assertFalse(browser.isFinishing());
        // With only one entry left the web view cannot go back, so this press falls through to
        // finishing the activity.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
