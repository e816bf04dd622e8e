/*
 * Shows a teacher detail screen: three fragments switched by a radio group, floating buttons tied
 * to a scroll view, and a header with a back action and an image action. onCreate finds the views
 * first, because the tabs need the radio group and the floating buttons need the scroll view and
 * button layout. Loading does no more than shift the avatar up by half its height once it has been
 * laid out. All four floating buttons open BtnAddFriendActivity without extras.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.FloatingActionButton.FloatingActionLinearLayout;
import com.welvodor.FloatingActionButton.ObservableScrollView;
import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;
import com.welvodor.fragment.TeacherOverseasFragment;
import com.welvodor.fragment.TeacherQuestionFragment;
import com.welvodor.fragment.TeacherServiceFragment;
import com.welvodor.helper.FragmentTabUtils;

import java.util.ArrayList;

import org.firefox.event.ICallBack;

public class DetailTeacherActivity extends BaseActivity implements View.OnClickListener{

    protected Header header;
    protected RelativeLayout headerContainer;
    protected ImageView detailTeacher_head;               //头像
    protected TextView detailTeacher_name;                //姓名
    protected TextView detailTeacher_career;              //职业
    protected TextView detailTeacher_introduction;        //个人介绍

    private RadioGroup rgs;
    private ArrayList<Fragment> fragments;

    protected FloatingActionLinearLayout fall;
    protected ImageView fab1;
    protected ImageView fab2;
    protected ImageView fab3;
    protected ImageView fab4;

    protected ObservableScrollView teacher_detail_scrollview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI has to run first: initFragment uses rgs, and initFloatingActionButton uses fall
        // and teacher_detail_scrollview from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_teacher);
        initUI();
        initHeader();
        initFragment();
        loadData();
        initFloatingActionButton();
    }

    private void initFloatingActionButton() {
        // Attached to the scroll view that holds the page, not to a list as on the student screen.
        fall.attachToScrollView(teacher_detail_scrollview);
    }

    /**
     * Waits for a layout pass, because getHeight() returns 0 before one, and the margin would come
     * out as 0.
     */
    private void initView() {
            // 布局完成后将头像上移自身高度的一半
            ViewTreeObserver vto2 = detailTeacher_head.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the shift happens only once. Left in place, each later
                    // layout would pull the avatar up again by half its height.
                    detailTeacher_head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)detailTeacher_head.getLayoutParams();
                    // Example: a 120 px avatar gets a top margin of -60, pulling it up over the
                    // view above. The cast needs the avatar's parent to be a LinearLayout.
                    params.setMargins(0,detailTeacher_head.getHeight()*-1/2,0,0);
                    detailTeacher_head.setLayoutParams(params);
                }
            });


    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.DETAILTEACHER_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                finish();
            }
        });
        header.AddEventListener("header_image_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                // The right header image only shows a toast on this screen.
                showToast("标题图片");
            }
        });
    }

    /**
     * No profile data is requested here. The name, career and introduction views keep whatever the
     * layout gives them.
     */
    private void loadData() {
        initView();
    }

    private void initUI() {
        rgs = (RadioGroup) findViewById(R.id.detail_teacher_rg);
        teacher_detail_scrollview = (ObservableScrollView)findViewById(R.id.teacher_detail_scrollview);
        detailTeacher_head = (ImageView) findViewById(R.id.detailTeacher_head);
        detailTeacher_name = (TextView) findViewById(R.id.detailTeacher_name);
        detailTeacher_career = (TextView) findViewById(R.id.detailTeacher_career);
        detailTeacher_introduction = (TextView) findViewById(R.id.detailTeacher_introduction);
        fall= (FloatingActionLinearLayout) findViewById(R.id.fall);
        fab1=(ImageView) findViewById(R.id.fab1);
        fab2=(ImageView) findViewById(R.id.fab2);
        fab3=(ImageView) findViewById(R.id.fab3);
        fab4=(ImageView) findViewById(R.id.fab4);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
        fab4.setOnClickListener(this);
    }

    private void initFragment() {
        // Listed in the order service, question, overseas and passed with the container id and
        // radio group. The FragmentTabUtils instance is not kept.
        fragments=new ArrayList<>();
        fragments.add(new TeacherServiceFragment());
        fragments.add(new TeacherQuestionFragment());
        fragments.add(new TeacherOverseasFragment());
        new FragmentTabUtils(getSupportFragmentManager(),fragments,R.id.detail_teacher_fragment,rgs);
    }

    @Override
    public void onClick(View v) {
        // Each of the four buttons starts BtnAddFriendActivity with no extras, unlike the student
        // screen, which passes the profile's name and id.
        switch (v.getId()){
            case R.id.fab1:
                Intent addFriend = new Intent(DetailTeacherActivity.this, BtnAddFriendActivity.class);
                startActivity(addFriend);
                break;
            case R.id.fab2:
                Intent ask = new Intent(DetailTeacherActivity.this, BtnAddFriendActivity.class);
                startActivity(ask);
                break;
            case R.id.fab3:
                Intent  applyService = new Intent(DetailTeacherActivity.this, BtnAddFriendActivity.class);
                startActivity(applyService);
                break;
            case R.id.fab4:
                Intent sendMessages=new Intent(DetailTeacherActivity.this,BtnAddFriendActivity.class);
                startActivity(sendMessages);
                break;
            default:
                break;
        }
    }
}
