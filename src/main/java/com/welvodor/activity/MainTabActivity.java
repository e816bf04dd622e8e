package com.welvodor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.fragment.IndexSquareFragment;
import com.welvodor.fragment.MineFragment;
import com.welvodor.helper.FragmentTabUtils;

import java.util.ArrayList;

/**
 * The main screen: the square feed and mine tabs, switched by the bottom radio group. Activity
 * results of the tabs' own requests reach them through FragmentActivity.
 */
public class MainTabActivity extends BaseActivity {

	protected RadioGroup main_tab_rg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		main_tab_rg = (RadioGroup) findViewById(R.id.main_tab_rg);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new IndexSquareFragment());
		fragments.add(new MineFragment());
		new FragmentTabUtils(getSupportFragmentManager(), fragments, R.id.main_tab_container, main_tab_rg);
	}
}
