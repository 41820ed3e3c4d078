/*
 * Fills the four text fields of a course outline row holder from its item view and clears them
 * again on unbind. The constructor looks up each view by id. Unbind nulls the same fields and
 * drops the target, so a second unbind throws instead of silently doing nothing.
 */
package com.zennotor.live.activity.coursedetail.fragment.courseoutline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class CourseOutlineAdapter$ViewHolder_ViewBinding<T extends CourseOutlineAdapter.ViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public CourseOutlineAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or is not a TextView, and the
        // quoted field name goes into that error message.
        target.lessonIndexText = Utils.findRequiredViewAsType(source, R.id.lesson_index_text, "field 'lessonIndexText'", TextView.class);
        target.lessonTitleText = Utils.findRequiredViewAsType(source, R.id.lesson_title_text, "field 'lessonTitleText'", TextView.class);
        target.lessonInfoText = Utils.findRequiredViewAsType(source, R.id.lesson_info_text, "field 'lessonInfoText'", TextView.class);
        target.liveStateText = Utils.findRequiredViewAsType(source, R.id.live_state_text, "field 'liveStateText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.lessonIndexText = null;
        target.lessonTitleText = null;
        target.lessonInfoText = null;
        target.liveStateText = null;

        this.target = null;
    }
}
