package com.welvodor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvodor.R;

/**
 * 老师主页的海外圈 (the third tab of DetailTeacherActivity); it only inflates its layout.
 */
public class TeacherOverseasFragment extends Fragment {

    public TeacherOverseasFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_overseas, container, false);
    }
}
