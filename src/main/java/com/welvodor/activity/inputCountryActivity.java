/*
 * Shows a single country passed in the INPUTCOUNTRY and INPUTCOUNTRYNUMBER extras and lets the
 * user confirm it by tapping. onCreate sets the layout, header and view, then loadData fills the
 * text and binds the tap that returns the choice to RegisterActivity. Header back does not just
 * close: it starts a new CountrySelectActivity and finishes this screen. Unlike the other screens
 * here, this class extends AppCompatActivity directly.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class inputCountryActivity extends AppCompatActivity {
    private TextView tv_country_input;
    protected Header header;
    protected RelativeLayout headerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_country);
        initHeader();
        initUI();
        loadData();

    }

    private void loadData() {
        // Both values are final so the click listener below can capture them. If an extra is
        // absent it is null, setText then shows empty text, and the null is passed on unchanged.
        final String input = getIntent().getStringExtra("INPUTCOUNTRY");
        final String inputNumber =getIntent().getStringExtra("INPUTCOUNTRYNUMBER");
        tv_country_input.setText(input);
        // Tapping the country passes its name and number on to RegisterActivity under the
        // AFTERCOUNTRY keys (the open one, through onNewIntent) and closes this screen.
        tv_country_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAfterCountry = new Intent(inputCountryActivity.this,RegisterActivity.class);
                intentAfterCountry.putExtra("AFTERCOUNTRY",input);
                intentAfterCountry.putExtra("AFTERCOUNTRYNUMBER",inputNumber);
                // With CLEAR_TOP and SINGLE_TOP set, a RegisterActivity already in the task has
                // the activities above it removed. It receives this intent in place rather than
                // being recreated.
                intentAfterCountry.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentAfterCountry);
                finish();
            }
        });

    }

    private void initUI() {
        tv_country_input = (TextView) findViewById(R.id.tv_country_input);
    }

    /**
     * The header is switched to the country-select mode. Its back event leads forward to a fresh
     * country list rather than only popping this screen.
     */
    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SELECTCOUNTRY_MEDO);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object data) {
                Intent intentCountry = new Intent(inputCountryActivity.this,CountrySelectActivity.class);
                startActivity(intentCountry);
                finish();
            }
        });
    }
}
