/*
 * Shows the course detail tab: teacher pictures, target audience, study goals, course features,
 * app screenshots and an optional QQ group join button. The content arrives as a Parcelable
 * argument set by newInstance and is read back in onCreateView. That method binds the views, sets
 * up both picture lists and fills them. The NestedScrollView is exposed through getScrollableView
 * so a MultiScrollableViewHelper can track its scrolling. The click handler reuses the cached
 * content.
 */
package com.zennotor.live.activity.coursedetail.fragment.coursedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennotor.core.fragment.LazyFragment;
import com.zennotor.core.widget.suspendedlayout.MultiScrollableViewHelper;
import com.zennotor.live.R;
import com.zennotor.live.model.coursedetail.CourseDetailContent;
import com.zennotor.live.util.QqGroupUtil;
import com.umeng.analytics.MobclickAgent;

public class CourseDetailFragment extends LazyFragment implements MultiScrollableViewHelper.ScrollableContainer {

    @BindView(R.id.container_join_qq_group)
    LinearLayout joinQQGroupContainer;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    // 老师介绍
    @BindView(R.id.teacher_pictures)
    RecyclerView teacherPictures;
    // 适合人群
    @BindView(R.id.suitable_crowd)
    TextView suitableCrowd;
    // 学习目标
    @BindView(R.id.study_target)
    TextView studyTarget;
    // 课程特色
    @BindView(R.id.course_special)
    TextView courseSpecial;
    // 课程手机截图
    @BindView(R.id.course_show_pictures)
    RecyclerView courseShowPictures;
    // 缓存课程详情
    private CourseDetailContent content;

    private Unbinder binder;

    /**
     * The "COURSE_CONTENT" key must match the one read in onCreateView. That code calls
     * getArguments without a null check, so the fragment depends on being created here.
     */
    public static CourseDetailFragment newInstance(CourseDetailContent content) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("COURSE_CONTENT", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course_detail, container, false);
        // Binding must come before any field use below, because the views stay null until
        // ButterKnife fills them. The Unbinder is kept for onDestroyView.
        binder = ButterKnife.bind(this, root);
        content = getArguments().getParcelable("COURSE_CONTENT");
        // With nested scrolling off, the scroll view does not dispatch nested scroll events to its
        // parents. Instead, the helper reaches it directly through getScrollableView.
        scrollView.setNestedScrollingEnabled(false);
        // Layout managers are set before bindContent attaches the adapters, so each list can lay
        // out as soon as it has data.
        initLayoutManagers();
        bindContent(content);
        return root;
    }

    private void initLayoutManagers() {
        LinearLayoutManager teacherPictureManager = new LinearLayoutManager(getActivity());
        teacherPictureManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherPictures.setLayoutManager(teacherPictureManager);

        LinearLayoutManager coursePictureManager = new LinearLayoutManager(getActivity());
        coursePictureManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseShowPictures.setLayoutManager(coursePictureManager);
    }

    private void bindContent(CourseDetailContent content) {
        // With null content nothing is bound, and the QQ group container keeps whatever visibility
        // the layout file gives it.
        if (content != null) {
            // 老师图片
            CoursePictureAdapter teacherPictureAdapter = new CoursePictureAdapter(getContext(), content.getTeacherIntroductionPictures());
            teacherPictures.setAdapter(teacherPictureAdapter);
            // suitable crowd
            suitableCrowd.setText(content.getSuitableCrowd());
            // learn target
            studyTarget.setText(content.getStudyTarget());
            // course special
            courseSpecial.setText(content.getCourseSpecial());
            // course picture
            CoursePictureAdapter coursePictureAdapter = new CoursePictureAdapter(getContext(), content.getAppIntroductionPictures());
            courseShowPictures.setAdapter(coursePictureAdapter);
            // GONE, unlike INVISIBLE, removes the container from the layout, so a course without a
            // group number leaves no gap.
            if (content.hasQQNumber()) {
                joinQQGroupContainer.setVisibility(View.VISIBLE);
            } else {
                joinQQGroupContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields before the parent tears down the view hierarchy, so the
        // fragment holds no references to destroyed views.
        binder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.join_qq_group)
    public void onClick() {
        // The analytics event is sent before the join call, so every tap is counted.
        MobclickAgent.onEvent(getActivity(), "CLICK_COURSE_DETAIL_JOIN_QQ_GROUP");
        QqGroupUtil.joinQqGroup(getActivity(), content.getQqGroupNumber(), content.getQqGroupCode());
    }
}
