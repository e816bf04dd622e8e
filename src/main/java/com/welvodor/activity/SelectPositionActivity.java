/*
 * Lists position names received under the intent extra intentposition and records the tapped one
 * in the shared Cfg.position before closing. The choice is passed back only through that static
 * field; no activity result is set. The list must be read from the intent before initView, because
 * the adapter takes it at construction.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.adapter.SelectPositionAdapter;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;
import com.welvodor.utils.Cfg;

import java.util.List;

import org.firefox.event.ICallBack;

public class SelectPositionActivity extends BaseActivity {
    /** 头部 */
    protected RelativeLayout headerContainer;
    protected Header header;
    /** 职位列表 */
    protected ListView selectposition_listView;
    /** 职位列表适配器 */
    protected SelectPositionAdapter selectPositionAdapter;
    /** 职位数据 */
    protected List<String> listPostion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position);
        // The list from the extra is kept by reference and used by both the adapter and the click
        // handler.
        listPostion=getIntent().getStringArrayListExtra("intentposition");
        intiHeader();
        initUI();
        initView();
        selectposition_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 clears the choice to an empty string; any other row stores the entry at
                // the same index, so tapping row 2 stores listPostion.get(2).
                if (position==0){
                    Cfg.position="";
                }else{
                    Cfg.position=listPostion.get(position);
                }
                // The screen closes on every tap, including row 0.
                finish();
            }
        });
    }

    private void initUI() {
        selectposition_listView=(ListView)findViewById(R.id.selectposition_listView);
    }
    private void intiHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SETLOCATION_MODE);
        header.AddEventListener("header_btn_back_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        finish();
                    }
                });
    }
    private void initView() {
        selectPositionAdapter=
                new SelectPositionAdapter(listPostion,getApplicationContext());
        selectposition_listView.setAdapter(selectPositionAdapter);
        selectPositionAdapter.notifyDataSetChanged();
    }

}
