/*
 * Lists the friend invites stored on the device, with profile details for each sender fetched from
 * the server. onCreate reads the messages from InviteMessgeDao into msgs and then calls load. load
 * turns each sender name into an id and sends all ids in one get_simple_user_info request. Only a
 * successful reply fills userInfos and builds the adapter, so the list stays blank until that
 * reply arrives.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.adapter.NewFriendsMsgAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.SimapleUserInfo;
import com.welvodor.chatUtils.db.InviteMessgeDao;
import com.welvodor.chatUtils.domain.InviteMessage;
import com.welvodor.component.Header;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class NewFriendsMsgActivity extends BaseActivity {
	protected Header header;
	protected RelativeLayout headerContainer;
	private HttpUtils httpUtils;
	private ListView listView;
	private List<InviteMessage> msgs;
	/**
	 * Ids in the same order as msgs; cleared at the start of load so a repeated call does not add
	 * duplicates.
	 */
	private ArrayList<String> midData = new ArrayList<String>();
	private List<SimapleUserInfo> userInfos = new ArrayList<SimapleUserInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		initHeader();
		httpUtils = new HttpUtils();
		listView = (ListView) findViewById(R.id.list);
		InviteMessgeDao dao = new InviteMessgeDao(this);
		msgs = dao.getMessagesList();
		load();
		
	}
	

	/**
	 * Every sender name must be at least four characters long, or substring(4) throws; a name of
	 * exactly four characters yields an empty id.
	 */
	private void load() {
		midData.clear();
		for(int i=0;i<msgs.size();i++){
			// the member id follows a 4-character prefix in the sender name
			String mid=msgs.get(i).getFrom().substring(4);
			midData.add(mid);
		}
		// With no stored messages, no request is sent and no adapter is ever set.
		if(midData.size()>0){
			APIManager apiManager = getAPIManager("get_simple_user_info",
					new ICallBack<APIManagerEvent<APIResult<List<SimapleUserInfo>>>>() {
						@Override
						public void CallBackFunction(APIManagerEvent<APIResult<List<SimapleUserInfo>>> e) {
								// Only result 1 with non-null data is used; any other reply leaves
								// the list and userInfos as they were, with no message to the
								// user.
								if (e.data.getResult() == 1 && e.data.getData()!=null) {
									List<SimapleUserInfo> userInfo=e.data.getData();
									userInfos.clear();
									userInfos.addAll(userInfo);
									initView();
								}
						}
					});
			apiManager.getSimpleUserInfo(midData);
		}
		
	}

	private void initView() {
		// A new adapter is built on each successful reply, with both msgs and userInfos passed so
		// it can match senders to their details.
		NewFriendsMsgAdapter adapter=new NewFriendsMsgAdapter(this,1,msgs,httpUtils,userInfos);
		listView.setAdapter(adapter);
	}

	private void initHeader() {
		headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
		header = new Header(headerContainer);
		header.setViewMode(Header.FRIENDS_APPLY_MODE);
		header.AddEventListener("header_btn_back_click", new ICallBack() {
			@Override
			public void CallBackFunction(Object object) {
				finish();
			}
		});
		
	}
}
