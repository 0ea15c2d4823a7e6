package com.alnoren.stolenimeisearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Entry screen: remembers the last typed IMEI and opens IMEIWebActivity to search it.
 */
public class IMEIActivity extends Activity implements View.OnClickListener {

    private EditText imeiInput; //Text box holding the IMEI number
    private SharedPreferences preferences; // Shared Preference to store last entered text


    //Function to check if Network is available or not
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active network counts as available; no connection test is made.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    private void openWebSearch() {
        //Creating a string and retrieving IMEI number from text box
        String imeiNumber = imeiInput.getText().toString();

        //Creating an Intent and starting new Activity IMEIWebActivity
        Intent i = new Intent(this, IMEIWebActivity.class);
        //Passing IMEI number to IMEIWebActivity via Intent
        i.putExtra("imei", imeiNumber);
        // IMEIWebActivity reads the number back under the key "imei", so both keys must stay in
        // step.
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Only the search button is handled; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.btnSearch:
                String imeiNumber = imeiInput.getText().toString();
                // The text is saved before it is checked, so an empty entry also overwrites the
                // stored number.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("imei_txt", imeiNumber);
                // apply() writes in the background, so the click does not wait on storage.
                editor.apply();
                //Check whether network is available or not
                //Check text box is empty or not
                    if (isNetworkAvailable() && !imeiNumber.isEmpty()) {
                        //if Internet is available and text box is not empty
                        //Open IMEIWeb Activity and load Search results for IMEINumber
                        openWebSearch();
                    } else {
                        // When there is no network and the box is empty, the network message is
                        // the one shown.
                        Toast message;

                        //Check if internet is available then
                        if(!isNetworkAvailable())
                            message = Toast.makeText(getApplicationContext(), "Internet Connection Not Found", Toast.LENGTH_LONG); //Displaying an error message
                        else
                            message = Toast.makeText(getApplicationContext(), "Please enter IMEI number", Toast.LENGTH_LONG);

                        message.show();
                    }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imei);
        //Variable to store Default Shared Preference
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Button searchButton = findViewById(R.id.btnSearch); //Referencing Search button
        imeiInput = findViewById(R.id.imeiNumber); //Referencing edit text

        searchButton.setOnClickListener(this); //Implementing click event on search button
        // Restore preferences
        String search_txt = preferences.getString("imei_txt", "");

        // The empty default means nothing was saved, so a saved empty string leaves the box
        // unchanged.
        if (!search_txt.equals("")) { //Checking if there is last search saved in shared pref
            imeiInput.setText(search_txt); //If there is then set the last search text
        }
    }
}
