/*
 * Shows one course's detail page, with a header, a three-tab pager and a bottom sign-up button,
 * for the course id passed in the launching Intent. onCreate builds a presenter around that id and
 * asks it to load. The DetailView callbacks then drive the loading, error, empty and content
 * states. The first showCourseDetail builds the header, tabs, scroll listeners and sign-up helper.
 * Later calls only rebind the header and sign-up state and pass the joined flag to the outline
 * tab. EventBus string events set flags, and onResume reads them to decide whether to reload.
 */
package com.zennotor.live.activity.coursedetail.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.image.ImageLoader;
import com.zennotor.core.util.Logger;
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.helper.simplifier.SimpleTabFragmentAdapter;
import com.zennotor.core.widget.suspendedlayout.MultiScrollableViewHelper;
import com.zennotor.core.widget.suspendedlayout.SuspendedLayout;
import com.zennotor.live.R;
import com.zennotor.live.activity.coursedetail.fragment.comment.CommentFragment;
import com.zennotor.live.activity.coursedetail.fragment.coursedetail.CourseDetailFragment;
import com.zennotor.live.activity.coursedetail.fragment.courseoutline.CourseOutlineFragment;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.model.coursedetail.CourseDetail;
import com.zennotor.live.model.coursedetail.CourseDetailHeader;
import com.zennotor.live.sdk.qiyu.Qiyu;
import com.zennotor.live.util.InviteShareUtil;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.zennotor.live.widget.viewpagehelp.HQOnPageChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情页面
 *
 */
public class CourseDetailActivity extends BaseActivity implements CourseDetailContract.DetailView {

    @BindView(R.id.suspended_layout)
    SuspendedLayout suspendedLayout;
    @BindView(R.id.course_picture)
    ImageView coursePicture;
    @BindView(R.id.course_date)
    TextView courseDate;
    @BindView(R.id.course_count)
    TextView courseCount;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.now_price)
    TextView nowPrice;
    @BindView(R.id.ord_price)
    TextView ordPrice;
    @BindView(R.id.biggest_number)
    TextView buyLimitNumber;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.bottom_button_layout)
    LinearLayout bottomButtonLayout;
    @BindView(R.id.scroll_to_top)
    ImageView scrollToTop;
    @BindView(R.id.course_type_button)
    TextView courseTypeButton;
    @BindView(R.id.image_has_joined)
    ImageView imageHasJoined;
    /**
     * Read from the "course_id" extra before the presenter is built, and shared with the
     * fragments, the share action and the sign-up helper.
     */
    private String courseId;
    /**
     * Cleared by the first showCourseDetail, so the pager, fragments and listeners are built only
     * once and later loads reuse them.
     */
    private boolean firstLoad = true;
    /**
     * Order is detail, outline, comment; it must match the tab titles in setupViewPager, because
     * selectPage indexes this list by pager position.
     */
    private List<Fragment> fragments;
    private CourseDetailFragment detailFragment;
    private CourseOutlineFragment outlineFragment;
    private CommentFragment commentFragment;
    private SimpleTabFragmentAdapter pagerAdapter;
    private CourseDetailContract.Presenter presenter;
    private CourseDetail courseDetail;
    /**
     * Set by the "LIVE_STATUS_CHANGED" event; no code in this class reads it.
     */
    private boolean liveStatusChanged;
    /**
     * This flag and loggedIn are never cleared, so once either is set, every later onResume
     * reloads the course.
     */
    private boolean orderCreated;
    private boolean loggedIn;

    /**
     * Null until the first showCourseDetail; each later load replaces it with a helper built from
     * the newest CourseDetail.
     */
    private CourseSignUpHelper signUpHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected CharSequence getTitleText() {
        return "课程详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any callback can touch them, and the presenter may report
        // back as soon as loadCourseDetail runs.
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in onDestroy; onEvent receives posts
        // only between the two.
        EventBus.getDefault().register(this);
        // Must run before the presenter is built, since the presenter receives courseId as a
        // constructor argument.
        readIntentExtras();
        presenter = new CourseDetailPresenter(this, this, courseId);
        loadCourseDetail();

        vHelper.setRightIcon(R.drawable.ic_live_share_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteShareUtil.shareCourse(CourseDetailActivity.this.getActivity(), courseId);
                MobclickAgent.onEvent(CourseDetailActivity.this, "CLICK_COURSE_DETAIL_SHARE");
            }
        });
        // Called after the share icon is set, so the icon is in place when the helper initialises
        // its views.
        vHelper.initView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("course_id");
    }

    /**
     * Puts the id under the same "course_id" key that readIntentExtras reads, and records an entry
     * event before launching.
     */
    public static void start(Activity activity, String courseId) {
        MobclickAgent.onEvent(activity, "ENTRY_COURSE_DETAIL");
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        activity.startActivity(intent);
    }

    /**
     * Delivered on the main thread; any string other than the three cases is ignored, since the
     * switch has no default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String info) {
        switch (info) {
            case "LIVE_STATUS_CHANGED":
                liveStatusChanged = true;
                break;
            case "ORDER_CREATED":
                orderCreated = true;
                break;
            case "LOGIN_SUCCEED":
                loggedIn = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, after a login or order elsewhere sets a flag, returning to this page
        // reloads, so the joined state and button reflect it.
        if (orderCreated || loggedIn) {
            loadCourseDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadCourseDetail() {
        presenter.loadCourseDetail();
    }

    private void setupViewPager(CourseDetail courseDetail) {
        initFragments(courseDetail);
        // A limit of 2 on either side of the current page keeps all three fragments alive from any
        // position, so no tab is torn down while paging.
        viewPager.setOffscreenPageLimit(2);
        // Tab titles are matched to fragments by position: detail, outline, student comments.
        pagerAdapter = new SimpleTabFragmentAdapter(fragments, getSupportFragmentManager(), "课程详情", "课程大纲", "学生评价");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MobclickAgent.onEvent(CourseDetailActivity.this, "CLICK_COURSE_DETAIL_TAB");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupListeners() {
        // Registers page 0 as the suspended layout's scroll target before any page change, because
        // the pager starts on the first tab.
        selectPage(0);
        viewPager.addOnPageChangeListener(new HQOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the suspended layout's scrollable container in step with the visible tab,
                // so a nested scroll reaches the right fragment.
                selectPage(position);
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        });

        suspendedLayout.setOnScrollListener(new SuspendedLayout.OnScrollListener() {
            @Override
            public void onScrolled(int offset) {
                // The scroll-to-top button shows only while the layout is scrolled down (offset >
                // 0) and hides again at offset 0 or below.
                if (offset > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupCourseType(CourseDetail courseDetail) {
        // Rebuilt from each new CourseDetail so the button text and the click handling reflect the
        // latest joined or purchase state.
        signUpHelper = new CourseSignUpHelper(courseDetail, this, vHelper, courseId);
        signUpHelper.applyButtonState(courseTypeButton);
    }

    private void selectPage(int pageIndex) {
        // Every fragment in the list must implement ScrollableContainer, or this cast throws
        // ClassCastException.
        suspendedLayout.getHelper().setCurrentScrollableContainer((MultiScrollableViewHelper.ScrollableContainer) fragments.get(pageIndex));
    }

    private void initFragments(CourseDetail courseDetail) {
        fragments = new ArrayList<>();
        detailFragment = CourseDetailFragment.newInstance(courseDetail.getCourseContent());
        // The outline tab receives the joined flag only here; later loads update it through
        // setHasJoined in showCourseDetail.
        outlineFragment = CourseOutlineFragment.newInstance(courseId, courseDetail.getCourseHeader().isJoined());
        commentFragment = CommentFragment.newInstance(courseId);
        fragments.add(detailFragment);
        fragments.add(outlineFragment);
        fragments.add(commentFragment);
    }

    private void bindHeader(CourseDetail courseDetail) {
        CourseDetailHeader header = courseDetail.getCourseHeader();
        // With a null picture nothing is loaded, so the ImageView keeps whatever it already
        // showed.
        if (header.getCoursePicture() != null) {
            ImageLoader.load(this, header.getCoursePicture(), coursePicture, R.drawable.ic_default_header_banner);
        }

        // 课程标题
        if (header.getCourseTitle() != null) {
            // A null title leaves the title set by getTitleText in place.
            vHelper.setTitle(header.getCourseTitle());
        }

        // 时间
        courseDate.setText(header.getFormatTime());
        // 老师
        teacherName.setText(header.getFormatTeacherName());
        // 价格
        nowPrice.setText(header.getFormatNowPrice());
        ordPrice.setText(header.getFormatOriginPrice());
        // ORs the strike-through bit into the existing paint flags, so other flags survive and
        // repeated binds stay idempotent.
        ordPrice.getPaint().setFlags(ordPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 课节数
        if (MoneyConverter.toInt(header.getCourseCount()) > 1) {
            courseCount.setText(header.getCourseCount());
            courseCount.setText(header.getFormatLessonNumber());
            courseCount.setVisibility(View.VISIBLE);
        } else {
            courseCount.setVisibility(View.GONE);
        }

        // 限购人数，课程结束时隐藏
        if (header.isCourseEnd()) {
            buyLimitNumber.setVisibility(View.GONE);
        } else {
            buyLimitNumber.setVisibility(View.VISIBLE);
            buyLimitNumber.setText(header.getFormatLimitNumber());
        }
        Logger.debug("isjoin", header.isJoined() ? "true" : "false");
        if (header.isJoined()) {
            imageHasJoined.setVisibility(View.VISIBLE);
        } else {
            imageHasJoined.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.scroll_to_top, R.id.consultation_layout, R.id.call_customer, R.id.course_type_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scroll_to_top://回到顶部
                suspendedLayout.scrollToTop();
                MobclickAgent.onEvent(this, "CLICK_COURSE_DETAIL_BACK_TOP");
                break;
            case R.id.consultation_layout://在线咨询
                MobclickAgent.onEvent(this, "CLICK_COURSE_DETAIL_QIYU");
                Qiyu.startConsult(getActivity(), "课程详情");
                break;
            case R.id.call_customer://打电话
                MobclickAgent.onEvent(this, "CLICK_COURSE_DETAIL_PHONE");
                callCustomerService();
                break;
            case R.id.course_type_button:
                // Delegates to the helper created in setupCourseType, which is assigned only after
                // the first showCourseDetail.
                signUpHelper.onSignUpClick();
                break;

        }
    }

    private void callCustomerService() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        String text = "电话: " + getActivity().getResources().getString(R.string.server_number);
        dialog.showCancelAndConfirm(false, null, text, "取消", "拨打", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A call is placed only when CALL_PHONE is already granted; otherwise tapping "拨打"
                // closes nothing extra and dials nothing, since no permission is requested here.
                if (ActivityCompat.checkSelfPermission(CourseDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + CourseDetailActivity.this.getResources().getString(R.string.server_number)));
                    CourseDetailActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        // The first load builds the page structure; later loads must not rebuild the fragments, so
        // they only refresh the header, the sign-up helper and the outline's joined flag.
        if (firstLoad) {
            firstLoad = false;
            vHelper.showContentView();
            bindHeader(courseDetail);
            setupViewPager(courseDetail);
            setupListeners();
            setupCourseType(courseDetail);
        } else {
            vHelper.showContentView();
            bindHeader(courseDetail);
            setupCourseType(courseDetail);
            outlineFragment.setHasJoined(courseDetail.getCourseHeader().isJoined());
        }
    }

    /**
     * Wired to reload_btn by the binding class; it calls the presenter directly rather than going
     * through loadCourseDetail.
     */
    @OnClick(R.id.reload_btn)
    @Override
    public void reloadData() {
        presenter.loadCourseDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng share SDK, which needs them to finish share flows started
        // from the share icon.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showLoadError() {
        vHelper.showErrorView();
    }

    @Override
    public void showEmpty() {
        vHelper.showEmptyView();
    }

    @Override
    public void hideLoading() {
        vHelper.hideLoadingView();
    }

    @Override
    public void showLoading() {
        vHelper.showLoadingView();
    }

    @Override
    protected void onSafeBack() {
        // Defers to the default back handling only when hasBackPressedObserver returns false.
        if (!hasBackPressedObserver()) {
            super.onSafeBack();
        }
    }

}
