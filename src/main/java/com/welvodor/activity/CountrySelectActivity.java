/*
 * Shows the country list from SMSSDK as one flat list and lets the user choose a country either by
 * tapping it or by typing its exact name. getCountry fills two parallel lists, names in
 * countryData and codes in countryNumberData, so both paths look up the code at the same index as
 * the name. A tap returns both values under AFTERCOUNTRY and AFTERCOUNTRYNUMBER with RESULT_OK. A
 * typed match instead opens inputCountryActivity with INPUTCOUNTRY and INPUTCOUNTRYNUMBER. initUI
 * must run before loadData, which binds the list view.
 */
package com.welvodor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.firefox.event.ICallBack;

public class CountrySelectActivity extends BaseActivity {
    private ListView lv_country_search;
    private EditText et_search_country;
    private Button btn_search_country;
    /**
     * Country names in getCountry's order; index i pairs with index i of countryNumberData.
     */
    private ArrayList countryData;
    private ArrayList countryNumberData;
    protected Header header;
    protected RelativeLayout headerContainer;
    /**
     * Grouped list from SMSSDK, keyed by Character, which getCountry flattens.
     */
    private HashMap<Character, ArrayList<String[]>> rawData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_select);
        initHeader();
        initUI();
        loadData();
        setListener();
    }

    private void setListener() {
        btn_search_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputCountry = et_search_country.getText().toString();
                if(!"".equals(inputCountry)) {
                    // Exact, case-sensitive match against each name, and the first match wins. For
                    // example, input with a trailing space finds nothing and falls through to the
                    // toast.
                    for(int i=0; i<countryData.size(); i++){
                        if(countryData.get(i).toString().equals(inputCountry)) {
                            Intent intentInputCountry = new Intent(CountrySelectActivity.this, inputCountryActivity.class);
                            intentInputCountry.putExtra("INPUTCOUNTRY", inputCountry);
                            intentInputCountry.putExtra("INPUTCOUNTRYNUMBER", countryNumberData.get(i).toString());
                            startActivity(intentInputCountry);
                            // Finishes this screen after starting the next one, and returns so the
                            // error toast below is skipped.
                            finish();
                            return;
                        }
                    }
                }
                // Reached for empty input and for any name not in the list.
                Toast.makeText(CountrySelectActivity.this, "您输入的国家有误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadData() {
        countryData = getCountry();
        // With an empty country list no adapter or click listener is set, so the list stays blank
        // and a typed search always ends in the toast.
        if(countryData != null && countryData.size() > 0) {
            lv_country_search.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return countryData.size();
                }

                @Override
                public Object getItem(int position) {
                    return countryData.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // Every row reports id 0; the click listener uses position, not id.
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View mView = null;
                    // Reuses a recycled row view when the list offers one, otherwise inflates
                    // item_country_select. Either way its tv_country text is overwritten.
                    if (convertView != null) {
                        mView = convertView;
                    } else {
                        mView = View.inflate(CountrySelectActivity.this, R.layout.item_country_select, null);
                    }
                    TextView tv_country = (TextView) mView.findViewById(R.id.tv_country);
                    tv_country.setText(countryData.get(position).toString());
                    return mView;
                }
            });
            lv_country_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intentAfterCountry = new Intent();
                    intentAfterCountry.putExtra("AFTERCOUNTRY", countryData.get(position).toString());
                    intentAfterCountry.putExtra("AFTERCOUNTRYNUMBER", countryNumberData.get(position).toString());
                    setResult(RESULT_OK, intentAfterCountry);
                    finish();
                }
            });
        }
    }

    private void initUI() {
        lv_country_search = (ListView) findViewById(R.id.lv_country_search);
        et_search_country = (EditText) findViewById(R.id.et_search_country);
        btn_search_country = (Button) findViewById(R.id.btn_search_country);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SELECTCOUNTRY_MEDO);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                finish();
            }
        });
    }

    public ArrayList getCountry() {
        // Each call replaces rawData and countryNumberData, so names and codes are rebuilt
        // together and stay aligned.
        rawData = SMSSDK.getGroupedCountryList();
        ArrayList<String> countries = new ArrayList();
        countryNumberData = new ArrayList();

        // The order follows the HashMap's iteration over group keys, which HashMap does not
        // define, and then the order inside each group.
        for (Map.Entry<Character, ArrayList<String[]>> ent : rawData.entrySet()) {
            ArrayList<String[]> cl = ent.getValue();
            for (String[] paire : cl) {
                // Element 0 of each pair is shown as the name and element 1 is kept as the number.
                countries.add(paire[0]);
                countryNumberData.add(paire[1].toString());
            }
        }

        return countries;
    }

    private String getMCC() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Tries the network operator first. TextUtils.isEmpty covers both null and empty, and in
        // either case the SIM operator's value is used, which may itself be empty.
        String mcc = tm.getNetworkOperator();
        if (TextUtils.isEmpty(mcc)) {
            mcc = tm.getSimOperator();
        }
        return mcc;
    }
}
