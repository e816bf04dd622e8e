/*
 * Add-friend screen with two paths. A search box passes its text to SearchFriendActivity. A
 * contact-picker flow looks up a chosen contact's phone number and opens the SMS app prefilled
 * with an invitation. The invitation text is built once from UserHelper's current user and a
 * download address stored in SpUtils. For the contact flow, onClick starts the picker with request
 * code 1 and onActivityResult reads the picked row. getContactPhone then resolves a number through
 * the phone-data table, and sendSmsWithBody hands it and the text to the messaging app.
 */
package com.welvodor.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.chatUtils.DemoApplication;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.SpUtils;

import org.firefox.event.ICallBack;

/**
 * 添加朋友
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    protected RelativeLayout headerContainer;
    protected Header header;
    protected EditText mEtSearch;
    protected LinearLayout mLayoutDefaultText;
    protected LinearLayout ll_friend_contact;
    protected Button btn_search_friend;
    /**
     * Field initializer, so this runs when the activity object is constructed, before onCreate;
     * the name, mobile and download address are read then, and later changes are not picked up. If
     * nothing is stored under APP_DOWNLOADURL, the built-in default string is used.
     */
    private String content = "我正在使用[e海外]app，关注海外院校新鲜事儿，结识海外校友小伙伴，还能便捷办理留学申请！\n"
    + "你可以搜索【" + UserHelper.getUserInfo().getTruename() + "】或" + UserHelper.getUserInfo().getMobile() +"添加我为好友，快点来加入吧！点击" + SpUtils.getInstance(DemoApplication.getInstance()).getString("APP_DOWNLOADURL","www.app-download.example") + "下载手机客户端。";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initHeader();
        initUI();
        setListener();
        loadData();
        initView();
    }

    private void initView() {
    }

    private void loadData() {
    }

    private void setListener() {
        // Swaps a hint-style default layout with the search box: gaining focus hides it (INVISIBLE
        // keeps its space), and losing focus shows it again only when the box is empty, so typed
        // text stays unobscured.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) { // 失去焦点时如果EditText内无文字，则重新显示默认值  
                    if ("".equals(mEtSearch.getText().toString())) {
                        mLayoutDefaultText.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    mLayoutDefaultText.setVisibility(View.INVISIBLE);
                }
            }
        });



        ll_friend_contact.setOnClickListener(this);
        btn_search_friend.setOnClickListener(this);
    }

    private void initUI() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLayoutDefaultText = (LinearLayout) findViewById(R.id.layout_default);
        ll_friend_contact = (LinearLayout) findViewById(R.id.ll_friend_contact);
        btn_search_friend = (Button) findViewById(R.id.btn_search_friend);
        Log.e("token=mid", "++++++" + UserHelper.getUserInfo().getMid());

    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.ADDFRIEND_MODE);
        //注册按钮点击的监听
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object obj) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_friend:
                String name = mEtSearch.getText().toString();
                // Only the exact empty string is rejected; text made of spaces is passed on
                // untrimmed.
                if (!"".equals(name)) {
                    Intent intent = new Intent(this, SearchFriendActivity.class);
                    intent.putExtra("SEARCHFRIEND", name);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.ll_friend_contact:
                //打开手机通讯录
                Uri contentUri = ContactsContract.Contacts.CONTENT_URI;
                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_PICK, contentUri);
                    // Request code 1 must match the case handled in onActivityResult.
                    startActivityForResult(intent, 1);
                } else {
                    showToast("请开启手机发送短信的权限");
                }

                break;


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Cancelling the picker returns a result other than RESULT_OK, so nothing is sent.
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    // The picked URI names one contact, so only the first row is read.
                    cursor.moveToFirst();
                    String num = this.getContactPhone(cursor);

                    // Opens the messaging app rather than sending directly, so the user still
                    // confirms. If the contact has no number, num is empty and the recipient is
                    // blank.
                    sendSmsWithBody(this,num, content);

                }

                break;

            default:
                break;
        }
    }


    public void sendSmsWithBody(Context context, String smsPhone, String smsContent) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // The smsto: scheme sets the recipient, and the sms_body extra pre-fills the text for
        // whichever messaging app handles ACTION_SENDTO.
        sendIntent.setData(Uri.parse("smsto:" + smsPhone));
        sendIntent.putExtra("sms_body", smsContent);
        context.startActivity(sendIntent);
    }

    /*Gets the contact's phone number
    *
    *
    * */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        // A HAS_PHONE_NUMBER value of 0 skips the second query, and the method returns the empty
        // string.
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            // The picked row's _ID is the contact id used to select that contact's rows in the
            // phone-data table.
            String contactId = cursor.getString(idColumn);
            // 获得联系人的电话号码
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            if (phone.moveToFirst()) {
                while (!phone.isAfterLast()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    // Each row overwrites result, so the last number in cursor order wins; e.g.
                    // numbers A then B yield B.
                    result = phoneNumber;
                    phone.moveToNext();
                }
            }
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return result;
    }

}
