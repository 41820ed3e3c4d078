/*
 * Binds the three tab TextViews of a MainActivity to its fields and sends their clicks to its
 * onClick, then undoes all of it in unbind. The constructor finds each required view by id under
 * the source view, casts it to TextView, keeps the view for cleanup and attaches a debouncing
 * click listener. unbind nulls the activity's fields, detaches the listeners and drops the kept
 * views and the target; a second call throws because target is already null.
 */
package com.zennotor.live.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can still detach the listeners after the activity's fields are
     * nulled.
     */
    private View viewFirstTab;
    private View viewSecondTab;
    private View viewThirdTab;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is not found under the source
        // view.
        view = Utils.findRequiredView(source, R.id.first_tab, "field 'firstTab' and method 'onClick'");
        target.firstTab = Utils.castView(view, R.id.first_tab, "field 'firstTab'", TextView.class);
        viewFirstTab = view;
        // ButterKnife's debouncing listener ignores further clicks briefly after one is handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.second_tab, "field 'secondTab' and method 'onClick'");
        target.secondTab = Utils.castView(view, R.id.second_tab, "field 'secondTab'", TextView.class);
        viewSecondTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_tab, "field 'thirdTab' and method 'onClick'");
        target.thirdTab = Utils.castView(view, R.id.third_tab, "field 'thirdTab'", TextView.class);
        viewThirdTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.firstTab = null;
        target.secondTab = null;
        target.thirdTab = null;

        viewFirstTab.setOnClickListener(null);
        viewFirstTab = null;
        viewSecondTab.setOnClickListener(null);
        viewSecondTab = null;
        viewThirdTab.setOnClickListener(null);
        viewThirdTab = null;

        this.target = null;
    }
}
