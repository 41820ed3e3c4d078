/*
 * Wires the outline fragment's fields to views in its layout and connects reload button clicks to
 * reloadOutlineData. The constructor performs required lookups that fail fast when an id is absent
 * or of the wrong type. Unbind reverses every assignment, detaches the click listener and drops
 * the target, so calling it a second time throws.
 */
package com.zennotor.live.activity.coursedetail.fragment.courseoutline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

/**
 * Description 课纲列表
 * <p>
 */
public class CourseOutlineFragment_ViewBinding<T extends CourseOutlineFragment> implements Unbinder {

    protected T target;
    /**
     * Kept only so unbind can remove the click listener installed on it.
     */
    private View reloadBtnView;

    @UiThread
    public CourseOutlineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.networkBrokenImage = Utils.findRequiredViewAsType(source, R.id.network_broken_image, "field 'networkBrokenImage'", ImageView.class);
        target.networkBrokenText = Utils.findRequiredViewAsType(source, R.id.network_broken_text, "field 'networkBrokenText'", TextView.class);
        View view;
        // The reload view serves both the field and the click handler, so it is looked up once and
        // cast in a separate step.
        view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'reloadOutlineData'");
        target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", TextView.class);
        reloadBtnView = view;
        // The debouncing listener ignores taps that follow too closely on one another, so a quick
        // double tap does not start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reloadOutlineData();
            }
        });
        target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_view, "field 'networkErrorView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.emptyPicture = null;
        target.emptyText = null;
        target.emptyView = null;
        target.networkBrokenImage = null;
        target.networkBrokenText = null;
        target.reloadBtn = null;
        target.networkErrorView = null;

        // Removing the listener stops a late click from calling reloadOutlineData on a fragment
        // whose views are already null.
        reloadBtnView.setOnClickListener(null);
        reloadBtnView = null;

        this.target = null;
    }
}
