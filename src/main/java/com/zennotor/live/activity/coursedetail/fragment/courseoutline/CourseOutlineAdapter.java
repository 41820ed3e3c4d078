/*
 * Shows a course's lessons as rows and turns a row tap into one of three outcomes based on the
 * lesson's status string. Binding copies the index, title, time and teacher text, and a colored
 * status label into the row. It then attaches a click listener that captures that row's outline.
 * All three handlers share one gate: the user must be logged in and the owning fragment must
 * report the course as joined, otherwise a toast says what is missing. Live lessons open the live
 * player, finished lessons open the replay screen, and lessons not yet started only show a toast.
 */
package com.zennotor.live.activity.coursedetail.fragment.courseoutline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.widget.ViewClickListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.activity.video.ReplayActivity;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.coursedetail.CourseOutline;

import java.util.List;

/**
 * Description: 课纲列表的Adapter
 * <p>
 */
public class CourseOutlineAdapter extends RecyclerView.Adapter<CourseOutlineAdapter.ViewHolder> {

    /**
     * Used for inflation, status colors and toasts, and as the host activity when launching the
     * playback screens.
     */
    private Context context;
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so changes to it
     * show only after the adapter is notified.
     */
    private List<CourseOutline> outlines;
    /**
     * Queried on every tap rather than at bind time, so a later setHasJoined on the fragment
     * applies to rows already on screen.
     */
    private CourseOutlineFragment fragment;

    public CourseOutlineAdapter(Context context, List<CourseOutline> outlines,
            CourseOutlineFragment fragment) {
        this.context = context;
        this.outlines = outlines;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_course_home_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CourseOutline outline = outlines.get(position);
        holder.lessonIndexText.setText(outline.getLessonIndex());
        holder.lessonInfoText.setText(outline.getTimeAndTeacher());
        holder.liveStateText.setText(outline.getStatusText());
        holder.liveStateText.setTextColor(outline.getStatusTextColor(context));
        holder.lessonTitleText.setText(outline.getLessonName());
        // The listener is replaced on every rebind, so a recycled row always acts on the outline
        // at its current position.
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                switch (outline.getStatus()) {
                    case "1"://未开始
                        showNotStarted(outline);
                        break;
                    case "2"://直播中
                        playLesson(outline);
                        break;
                    case "3"://已结束
                        openReplay(outline);
                        break;
                    // Any other status code makes the tap do nothing.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Login is checked before enrollment, so a logged-out user sees the login prompt even when the
     * course is joined.
     */
    private void playLesson(CourseOutline outline) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (fragment.isHasJoined()) {
                LivePlayActivity.startLivePlay((BaseActivity) context, outline.getRoomId(), outline.getLessonId());
            } else {
                ToastUtils.show(context, "报名后才能观看噢~");
            }
        } else {
            ToastUtils.show(context, "登录后才能观看噢~");
        }

    }

    private void showNotStarted(CourseOutline outline) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (fragment.isHasJoined()) {
                ToastUtils.show(context, "直播尚未开始");
            } else {
                ToastUtils.show(context, "报名后才能观看噢~");
            }
        } else {
            ToastUtils.show(context, "登录后才能观看噢~");
        }
    }

    private void openReplay(CourseOutline outline) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (fragment.isHasJoined()) {
                // Both the replay flag and a non-empty live id are required, so hasReplay true
                // with an empty live id still shows the still-generating toast.
                if (outline.hasReplay() && !TextUtils.isEmpty(outline.getLiveId())) {
                    ReplayActivity.launch((BaseActivity) context, outline.getRoomId(), outline.getLiveId(), outline.getLessonId());
                } else {
                    ToastUtils.show(context, "正在努力生成回放ing");
                }
            } else {
                ToastUtils.show(context, "报名后才能观看噢~");
            }
        } else {
            ToastUtils.show(context, "登录后才能观看噢~");
        }
    }

    @Override
    public int getItemCount() {
        return outlines.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lesson_index_text)
        TextView lessonIndexText;
        @BindView(R.id.lesson_title_text)
        TextView lessonTitleText;
        @BindView(R.id.lesson_info_text)
        TextView lessonInfoText;
        @BindView(R.id.live_state_text)
        TextView liveStateText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
