/*
 * Connects the activity's @BindView fields and @OnClick methods to views in a source hierarchy,
 * and undoes the connection. The constructor looks up each required view by id, casts it into the
 * matching target field, and for the clickable ones keeps the View and installs a debounced
 * listener. Four of these listeners forward to target.onClick and one forwards to reloadData.
 * unbind nulls every field, removes the five listeners and drops the target, so it may be called
 * only once.
 */
package com.zennotor.live.activity.coursedetail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.core.widget.suspendedlayout.SuspendedLayout;
import com.zennotor.live.R;

/**
 * The type parameter lets subclasses of the activity reuse this binding for the inherited fields.
 */
public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These five references exist only so that unbind can remove the click listeners it installed.
     */
    private View scrollToTopView;
    private View courseTypeButtonView;
    private View consultationLayoutView;
    private View callCustomerView;
    private View reloadButton;

    @UiThread
    public CourseDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source or the view has a
        // different type, so layout and fields must stay in step.
        target.suspendedLayout = Utils.findRequiredViewAsType(source, R.id.suspended_layout, "field 'suspendedLayout'", SuspendedLayout.class);
        target.coursePicture = Utils.findRequiredViewAsType(source, R.id.course_picture, "field 'coursePicture'", ImageView.class);
        target.courseDate = Utils.findRequiredViewAsType(source, R.id.course_date, "field 'courseDate'", TextView.class);
        target.courseCount = Utils.findRequiredViewAsType(source, R.id.course_count, "field 'courseCount'", TextView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
        target.ordPrice = Utils.findRequiredViewAsType(source, R.id.ord_price, "field 'ordPrice'", TextView.class);
        target.buyLimitNumber = Utils.findRequiredViewAsType(source, R.id.biggest_number, "field 'buyLimitNumber'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.bottomButtonLayout = Utils.findRequiredViewAsType(source, R.id.bottom_button_layout, "field 'bottomButtonLayout'", LinearLayout.class);
        // Reused for each clickable view, which needs both a field cast and a listener, or only a
        // listener.
        View view;
        view = Utils.findRequiredView(source, R.id.scroll_to_top, "field 'scrollToTop' and method 'onClick'");
        target.scrollToTop = Utils.castView(view, R.id.scroll_to_top, "field 'scrollToTop'", ImageView.class);
        scrollToTopView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one is
        // dispatched, so rapid double taps act once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_type_button, "field 'courseTypeButton' and method 'onClick'");
        target.courseTypeButton = Utils.castView(view, R.id.course_type_button, "field 'courseTypeButton'", TextView.class);
        courseTypeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageHasJoined = Utils.findRequiredViewAsType(source, R.id.image_has_joined, "field 'imageHasJoined'", ImageView.class);
        // consultation_layout, call_customer and reload_btn have no field on the target; they are
        // looked up only to attach listeners.
        view = Utils.findRequiredView(source, R.id.consultation_layout, "method 'onClick'");
        consultationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_customer, "method 'onClick'");
        callCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reload_btn, "method 'reloadData'");
        reloadButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Routes to reloadData, not onClick, matching the separate
                // @OnClick(R.id.reload_btn) on that method.
                target.reloadData();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call fails here instead of
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.suspendedLayout = null;
        target.coursePicture = null;
        target.courseDate = null;
        target.courseCount = null;
        target.teacherName = null;
        target.nowPrice = null;
        target.ordPrice = null;
        target.buyLimitNumber = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.bottomButtonLayout = null;
        target.scrollToTop = null;
        target.courseTypeButton = null;
        target.imageHasJoined = null;

        // Removing the listeners drops their references to target, so the views no longer point at
        // the activity.
        scrollToTopView.setOnClickListener(null);
        scrollToTopView = null;
        courseTypeButtonView.setOnClickListener(null);
        courseTypeButtonView = null;
        consultationLayoutView.setOnClickListener(null);
        consultationLayoutView = null;
        callCustomerView.setOnClickListener(null);
        callCustomerView = null;
        reloadButton.setOnClickListener(null);
        reloadButton  = null;
        this.target = null;
    }
}
