/*
 * Robolectric tests drive IMEIActivity through its search box and button. With an IMEI and a
 * network, it starts IMEIWebActivity carrying the IMEI and saves it under imei_txt in default
 * shared preferences. An empty box or no network gives a toast instead. Each test goes through
 * search, which edits connectivity and text only after setup, because the views and the service
 * exist only then.
 */
package com.alnoren.stolenimeisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IMEIActivityTest {
    private Activity search(String imei, boolean network) {
        Activity activity = Robolectric.setupActivity(IMEIActivity.class);
        // Clearing the active network info is how the shadow ConnectivityManager reports no
        // connection; it has to happen before the click so that the button's check sees it.
        if (!network) {
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        }
        ((EditText) activity.findViewById(R.id.imeiNumber)).setText(imei);
        activity.findViewById(R.id.btnSearch).performClick();
        return activity;
    }

    @Test
    public void searchStartsPortalWithImeiAndRemembersIt() {
        Activity activity = search("356938035643809", true);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMEIWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("356938035643809", started.getStringExtra("imei"));
        assertEquals("356938035643809",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("imei_txt", null));
        // A second, fresh activity shows that the saved IMEI is read back into the box on
        // creation, not merely left in the first instance's view.
        EditText box = Robolectric.setupActivity(IMEIActivity.class).findViewById(R.id.imeiNumber);
        assertEquals("356938035643809", box.getText().toString());
    }

    @Test
    public void emptyBoxAsksForImei() {
        Activity activity = search("", true);

        assertEquals("Please enter IMEI number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNetworkSaysSoAndStartsNothing() {
        Activity activity = search("356938035643809", false);

        assertEquals("Internet Connection Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
