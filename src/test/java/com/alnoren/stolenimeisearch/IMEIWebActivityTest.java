/*
 * Robolectric tests for IMEIWebActivity, which loads the DIRBS portal in a WebView with JavaScript
 * on, fills the page's imei field by loading a javascript: URL once the page finishes, keeps the
 * portal's links inside the WebView and reports progress on the window. Each test builds the
 * activity from an intent with the imei extra, then calls the clients registered on the shadow
 * WebView directly, since Robolectric loads no real pages.
 */
package com.alnoren.stolenimeisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IMEIWebActivityTest {
    private static final String PORTAL = "https://dirbs.pta.gov.pk/index.php";
    private Activity activity;
    private WebView webView;

    private void open(String imei) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMEIWebActivity.class)
                .putExtra("imei", imei);
        activity = Robolectric.buildActivity(IMEIWebActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webViewIMEI);
    }

    /**
     * Pretends the portal finished loading so the activity's onPageFinished runs; the URL the
     * activity loads in reply is the script that is returned.
     */
    private String urlSentAfterPageFinished(String imei) {
        open(imei);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PORTAL);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void loadsPortalWithJavaScript() {
        open("356938035643809");

        assertEquals(PORTAL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void fillsImeiAsQuotedLiteralWhenPageFinishes() {
        assertEquals("javascript:(function() { document.getElementById('imei').value=\"356938035643809\";})()",
                urlSentAfterPageFinished("356938035643809"));
        // A quote inside the IMEI comes out backslash-escaped, so 35"69 stays one string literal
        // instead of ending the value early.
        assertEquals("javascript:(function() { document.getElementById('imei').value=\"35\\\"69\";})()",
                urlSentAfterPageFinished("35\"69"));
    }

    @Test
    public void linksStayInsideAndInvalidReferenceShowsErrorPage() {
        open("356938035643809");
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://dirbs.pta.gov.pk/result.php"));
        assertEquals("https://dirbs.pta.gov.pk/result.php", shadowOf(webView).getLastLoadedUrl());

        // An index.php URL with nErr=1 is not loaded: the last loaded URL stays result.php, while
        // an error page goes in through loadDataWithBaseURL and a toast repeats its text.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://dirbs.pta.gov.pk/index.php?nErr=1"));
        assertEquals("https://dirbs.pta.gov.pk/result.php", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Invalid Refrence Number"));
        assertEquals("Invalid Refrence Number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageProgressShowsOnWindowProgressBar() {
        open("356938035643809");
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 57);

        // The horizontal progress bar is the framework's own window view, found by its
        // android-package id; its scale runs to 10000, so progress 57 becomes 5700.
        int id = activity.getResources().getIdentifier("progress_horizontal", "id", "android");
        ProgressBar bar = activity.getWindow().getDecorView().findViewById(id);
        assertEquals(10000, bar.getMax());
        assertEquals(5700, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
