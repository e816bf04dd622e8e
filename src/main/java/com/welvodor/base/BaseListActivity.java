/*
 * Activity that inflates a fixed layout, wraps its header container in a Header, and then calls
 * the subclass's initFragment. The header is therefore created before any fragment is added, and
 * fragments can fetch it through getHeader.
 */
package com.welvodor.base;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.component.Header;
import com.welvodor.zinterface.IHeaderActivity;

public abstract class BaseListActivity extends BaseActivity implements IHeaderActivity {
	protected Header header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAll();
	}

	/**
	 *  初始化所有东西
	 * */
	protected void initAll() {
		setContentView(R.layout.activity_fragment_list);
		initUI();
	}

	/**
	 * 初始化界面
	 * */
	protected void initUI() {
		header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		initFragment();
	}

	/**
	 * 初始化Fragment
	 * */
	protected abstract void initFragment();

	public Header getHeader() {
		return header;
	}
}
