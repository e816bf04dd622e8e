/*
 * Shows a pull-to-refresh list of ten demo entries and opens a status screen when one is tapped.
 * onCreateView finds the list, then loadData builds the entries and calls initView. initView
 * attaches MyStudy3Adapter and a click handler that picks one of four screens from a status value:
 * the apply form, unpaid, signed or cancelled.
 */
package com.welvodor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welvodor.R;
import com.welvodor.activity.CancledActivity;
import com.welvodor.activity.OrderApplyActivity;
import com.welvodor.activity.SignedActivity;
import com.welvodor.activity.UnPayActivity;
import com.welvodor.adapter.MyStudy3Adapter;
import com.welvodor.base.BaseTabFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyStudyThirdFragment extends BaseTabFragment {
    private PullToRefreshListView rlistview;
    private ArrayList<String> data;
    private MyStudy3Adapter myStudy3Adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_study_third, container, false);
        initUI(view);
        loadData();
        return view;
    }

    private void loadData() {
        data = new ArrayList<String>();
        // Builds 0名字 through 9名字, ten rows in all.
        for (int i = 0; i < 10; i++) {
            data.add(i + "名字");
        }
        initView();
    }

    private void initView() {
        // The adapter gets the list that loadData just built, so initView is only called from
        // loadData after the list is filled.
        myStudy3Adapter = new MyStudy3Adapter(data, getActivity());
        rlistview.setAdapter(myStudy3Adapter);
        rlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // status is set to 2 inside the handler and is not taken from the tapped row, so
                // each tap opens UnPayActivity whatever the position. Cases 1, 3 and 4 run only if
                // this value changes, and values outside 1 to 4 start nothing.
                int status = 2;
                switch (status) {
                    case 1:
                        //点击整个条目跳转到申请表Activity
                        Intent intentApply = new Intent(getActivity(), OrderApplyActivity.class);
                        startActivity(intentApply);
                        break;
                    case 2:
                        //点击整个条目跳转到未付款Activity
                        Intent intentUnPay = new Intent(getActivity(),UnPayActivity.class);
                        startActivity(intentUnPay);
                        break;
                    case 3:
                        //点击整个条目跳转到已签约Activity
                        Intent intentSigned = new Intent(getActivity(), SignedActivity.class);
                        startActivity(intentSigned);
                        break;
                    case 4:
                        //点击整个条目跳转到已取消Activity
                        Intent intentCancled = new Intent(getActivity(), CancledActivity.class);
                        startActivity(intentCancled);
                        break;
                }
            }
        });
    }

    private void initUI(View view) {
        rlistview = (PullToRefreshListView) view.findViewById(R.id.rlistview);
    }
}
