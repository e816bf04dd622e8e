/*
 * Displays a fixed layout with no data or listeners; onCreateView only inflates
 * fragment_my_study_fourth without attaching it and leaves that to the fragment manager.
 */
package com.welvodor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvodor.R;

public class MyStudyFourthFragment extends Fragment {
    public MyStudyFourthFragment() {
            }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_study_fourth, container, false);

        return view;
    }
}
