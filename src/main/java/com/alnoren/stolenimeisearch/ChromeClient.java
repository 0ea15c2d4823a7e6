/*
 * Forwards WebView load progress to the window progress bar of the hosting IMEIWebActivity,
 * through its activity field.
 */
package com.alnoren.stolenimeisearch;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {
    final IMEIWebActivity webActivity;

    ChromeClient(IMEIWebActivity imeiWebActivity) {
        webActivity = imeiWebActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) { //overriding onProgressChanged method
        // WebView reports 0 to 100 while the window bar spans 0 to 10000, so 50 becomes 5000.
        webActivity.activity.setProgress(progress * 100); //Setting up progress bar progress
    }
}
