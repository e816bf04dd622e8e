/*
 * Shows a create-team screen whose button opens ApplyActivity and whose header back button closes
 * it. Unlike CreateTeamActivity, it extends ActionBarActivity rather than BaseActivity and uses
 * the CREATETEAM2_MODE header.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class CreateTeam2Activity extends ActionBarActivity {

    protected Button create_team2_button;
    protected Header header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team2);
        initHeader();
        initUI();
        loadData();
    }
    private void initUI(){
        // The layout's button uses the same id, create_team_button, as CreateTeamActivity's
        // screen.
        create_team2_button= (Button)findViewById(R.id.create_team_button);
    }
    private void loadData(){
        initView();
    }

    private void initView(){
        create_team2_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CreateTeam2Activity.this,ApplyActivity.class);
                // This screen is not finished, so leaving ApplyActivity returns here.
                startActivity(intent);
            }
        });

    }

    private void initHeader(){
        // The header is built on the headerContainer view, so setContentView must run first.
        header=new Header((RelativeLayout)this.findViewById(R.id.headerContainer));
        header.setViewMode(Header.CREATETEAM2_MODE);
        header.AddEventListener("header_btn_back_click",new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                CreateTeam2Activity.this.finish();
            }
        });
    }
}
