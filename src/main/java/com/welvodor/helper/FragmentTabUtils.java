package com.welvodor.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows fragment i of the list in the container when button i of the radio group is checked;
 * the first one is shown at once.
 */
public class FragmentTabUtils implements RadioGroup.OnCheckedChangeListener {

	private final FragmentManager fragmentManager;
	private final List<Fragment> fragments;
	private final int containerId;
	private final RadioGroup radioGroup;
	private final Set<Fragment> added = new HashSet<Fragment>();

	public FragmentTabUtils(FragmentManager fragmentManager, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.containerId = containerId;
		this.radioGroup = radioGroup;
		radioGroup.setOnCheckedChangeListener(this);
		int first = radioGroup.getChildAt(0).getId();
		if (radioGroup.getCheckedRadioButtonId() == first) {
			onCheckedChanged(radioGroup, first);
		} else {
			radioGroup.check(first);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (i >= fragments.size()) {
				break;
			}
			Fragment fragment = fragments.get(i);
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				if (added.add(fragment)) {
					ft.add(containerId, fragment);
				}
				ft.show(fragment);
			} else if (added.contains(fragment)) {
				ft.hide(fragment);
			}
		}
		ft.commitAllowingStateLoss();
	}
}
