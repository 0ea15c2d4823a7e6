/*
 * Runs the same steps as the tests in one pass: it clicks search on IMEIActivity and, when nothing
 * is started, prints the latest toast. Otherwise it builds IMEIWebActivity from the very intent
 * the first activity sent, so the imei extra arrives just as the app passed it.
 */
package com.alnoren.stolenimeisearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: plays the phone's part for IMEIActivity with the IMEI given as -Dimei and
 * prints what the app answers. Run: mvn -q test -Dtest=Launch -Dimei=356938035643809
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() {
        Activity search = Robolectric.setupActivity(IMEIActivity.class);
        ((EditText) search.findViewById(R.id.imeiNumber)).setText(System.getProperty("imei", ""));
        search.findViewById(R.id.btnSearch).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        if (next == null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Activity web = Robolectric.buildActivity(IMEIWebActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.webViewIMEI);
        System.out.println("Started: " + web.getClass().getSimpleName());
        System.out.println("Loaded: " + shadowOf(webView).getLastLoadedUrl());
        // Firing onPageFinished with the URL the WebView last loaded makes the activity send its
        // fill-in script, which then becomes the last loaded URL printed next.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        System.out.println("Sent after the page finished: " + shadowOf(webView).getLastLoadedUrl());
    }
}
