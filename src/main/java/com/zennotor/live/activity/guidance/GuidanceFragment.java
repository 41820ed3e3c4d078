/*
 * One introduction page, whose layout id comes from its arguments. If the inflated layout contains
 * experience_now_btn, tapping it stores false for the first-launch flag and -1 for the guidance
 * page version, opens MainActivity and finishes the hosting activity. Only a page whose layout
 * includes that button can end the introduction.
 */
package com.zennotor.live.activity.guidance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.util.PreferenceUtil;

public class GuidanceFragment extends Fragment {

    /**
     * The layout id is passed in the arguments Bundle, which the framework restores when it
     * recreates the fragment, so the page keeps its layout.
     */
    public static GuidanceFragment newInstance(int layoutId) {
        GuidanceFragment fragment = new GuidanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", layoutId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(getArguments().getInt("layoutId", -1), container, false);
        final TextView experienceNowBtn = (TextView) viewGroup.findViewById(R.id.experience_now_btn);
        final FragmentActivity activity = getActivity();
        // Layouts without the button get no listener, so swiping is the only way past those pages.
        if (experienceNowBtn != null) {
            experienceNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceUtil.putValue("KEY_IS_FIRST_TIME_USE_APP", false);
                    PreferenceUtil.putValue("KEY_GUIDANCE_PAGE_VERSION", -1);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }
        return viewGroup;
    }

}
