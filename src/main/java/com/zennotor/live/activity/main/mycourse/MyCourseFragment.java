/*
 * Hosts the course list tab. onCreateView binds a placeholder view standing in for the status bar,
 * sizes it to the real status bar height and hands it to MainActivity. It then adds
 * MyCourseInnerFragment into this layout's container. The fragment must live inside MainActivity,
 * because configStatusBar casts the host activity to it.
 */
package com.zennotor.live.activity.main.mycourse;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.util.StatusBarUtil;
import com.zennotor.live.R;
import com.zennotor.live.activity.main.MainActivity;

/**
 * 我的课程
 */
public class MyCourseFragment extends Fragment {

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;

    public static MyCourseFragment newInstance() {
        Bundle args = new Bundle();
        MyCourseFragment fragment = new MyCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_courses, container, false);
        ButterKnife.bind(this, root);
        configStatusBar();
        addInnerFragment();

        return root;
    }



    /**
     * On KITKAT and newer, the placeholder's height is set to the measured status bar height;
     * below that, it keeps the height from the layout. The layout params are cast to
     * LinearLayout's, so the placeholder's parent must be a LinearLayout.
     */
    private void configStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fakeStatusBar.getLayoutParams();
            lp.height = StatusBarUtil.getStatusBarHeight(getActivity());
        }
        ((MainActivity) getActivity()).configCustomStatusBar(fakeStatusBar);
    }

    /**
     * Uses the activity's fragment manager with commitAllowingStateLoss, so the add goes through
     * even after state has been saved, at the cost of the change possibly being lost on restore.
     */
    private void addInnerFragment() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.my_courses_container, MyCourseInnerFragment.newInstance())
                .commitAllowingStateLoss();
    }
}
