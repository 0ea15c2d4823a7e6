package com.alnoren.stolenimeisearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;

/**
 * Opens the lookup portal in a WebView and fills in the IMEI passed as the "imei" extra after each
 * page finishes.
 */
public class IMEIWebActivity extends Activity {
    private WebView webView; //Webview to open the web portal page
    private Bundle extras; //Bundle to store data passed by intent
    private InterstitialAd interstitialAd;
    Activity activity;
    private void loadInterstitialAd() {
        AdRequest.Builder adBuilder = new AdRequest.Builder();//Creating adBuilder builder
        interstitialAd.loadAd(adBuilder.build());//Loading interstitialAd
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Overriding onCreate event and assigning layout
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_PROGRESS); //Adding progress bar to window
        setContentView(R.layout.activity_imeiweb);
        // The launching intent must carry extras, because onPageFinished reads the IMEI from this
        // bundle.
        extras = getIntent().getExtras(); //Getting data passed by IMEIActivity
        webView = findViewById(R.id.webViewIMEI); //Accessing WebView object
        // ChromeClient sets progress through this field, so it must be assigned before any page
        // loads.
        activity = this;
        //Initializing advertisement system
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //Initializing interstitial advertisement
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The ad loads in the background; onPageFinished shows it only if it is ready by then.
        loadInterstitialAd();
        //Creating adBuilder builder
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        //Loading advertisement to adview via adbuilder
        AdView adView = findViewById(R.id.adViewIMEIWeb);
        adView.loadAd(adBuilder.build());

        //Creating an instance of WebClient class
        WebClient client = new WebClient();
        webView.setWebViewClient(client);
        // Also create an instance of chrome client
        webView.setWebChromeClient(new ChromeClient(this));
        //Enabling zoom options
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is required because the IMEI is filled in through javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are always fetched fresh instead of from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("https://dirbs.pta.gov.pk/index.php"); //Loading web page to WebView
    }

    //Creating WebClient Class
    //WebClient class is extended from WebViewClient
    private class WebClient extends WebViewClient {
        //On Page Loading finished
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // This runs after every finished page, including redirects, so the box is filled again
            // each time. JSONObject.quote escapes the value into a string literal, so typed quotes
            // cannot end the script.
            String imei = extras.getString("imei");
            //Focusing the first link in the seo-score-content block
            view.loadUrl("javascript:(function() { document.getElementsByClassName('seo-score-content')[0].getElementsByTagName('a')[0].focus();})()");
            //Focusing cursor on IMEI input box
            view.loadUrl("javascript:(function() { document.getElementById('imei').focus();})()");
            //Adding IMEI Number to IMEI input box as a quoted string literal
            view.loadUrl("javascript:(function() { document.getElementById('imei').value="+JSONObject.quote(imei)+";})()");
            //Displaying interstitial add
            if (interstitialAd.isLoaded()) {
                // Only one ad is requested in onCreate, so at most one is shown per visit to this
                // screen.
                interstitialAd.show();
            }
        }
        //Overriding shouldOverride method to open links in same web window
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url ){
            // A URL containing nErr=1 is replaced by a local error page and is not followed.
            if (url.contains("nErr=1")){ //If there is an error string
                String summary = "<h1 style='color: red;'>Invalid Refrence Number</h1>"; //Loading error message
                view.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
                Toast.makeText(getApplicationContext(), "Invalid Refrence Number", Toast.LENGTH_LONG).show();
            }
            else{
                view.loadUrl(url);
            }
            // Returning true marks the navigation as handled, so every link stays in this WebView.
            return true;
        }
    }
}
