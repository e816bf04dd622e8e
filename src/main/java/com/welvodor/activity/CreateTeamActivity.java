/*
 * Shows a create-team screen whose single button opens ApplyActivity and whose header back button
 * closes it; initUI must run before loadData, which attaches the click listener.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class CreateTeamActivity extends BaseActivity {
    protected Button create_team_button;
    protected Header header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        initHeader();
        initUI();
        loadData();
    }
    private void initUI(){
        create_team_button= (Button)findViewById(R.id.create_team_button);
    }
    /**
     * Only wires the button through initView; nothing is loaded.
     */
    private void loadData(){
        initView();
    }

    private void initView(){
        create_team_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CreateTeamActivity.this,ApplyActivity.class);
                // Starts ApplyActivity without finishing, so returning from it shows this screen
                // again.
                startActivity(intent);
            }
        });
    }
    private void initHeader(){
        header=new Header((RelativeLayout)this.findViewById(R.id.headerContainer));
        // Same header setup as CreateTeam2Activity apart from the CREATETEAM_MODE view mode.
        header.setViewMode(Header.CREATETEAM_MODE);
        header.AddEventListener("header_btn_back_click",new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                CreateTeamActivity.this.finish();
            }
        });
    }
}
