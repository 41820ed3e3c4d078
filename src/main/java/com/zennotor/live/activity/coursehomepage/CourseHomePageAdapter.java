/*
 * Lists a course's lessons under a header row held at position 0, so every lesson sits one
 * position after its list index. The header shows the course-detail result fetched with getParam.
 * Each lesson row picks its time text, label, color and click action from the live status: live
 * rows open live play, finished rows open the replay, and other rows only show a message.
 */
package com.zennotor.live.activity.coursehomepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.image.ImageLoader;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.live.R;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.activity.video.ReplayActivity;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Lesson;
import com.zennotor.live.model.LiveStatus;
import com.zennotor.live.task.student.course.detail.CourseDetailTask;
import com.zennotor.live.util.format.CourseFormatter;
import com.umeng.analytics.MobclickAgent;

public class CourseHomePageAdapter extends BaseListAdapter<Lesson> {
    /**
     * Used for inflating and resources, and cast to BaseActivity when a row starts playback, so it
     * must be that kind of activity.
     */
    private Context context;

    public CourseHomePageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1000 comes from getItemViewType for position 0; any other type inflates a lesson row.
        if (viewType == 1000) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.header_course_home_list, parent, false);
            return new HeaderVH(view);
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_course_home_list, parent, false);
        return new ItemVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderVH vh = (HeaderVH) holder;
            // Null until the detail result exists, and then the header keeps its inflated content.
            Course course = (Course) getParam(CourseDetailTask.class);
            if (course != null) {
                // For example, 3 lessons gives "3次课", while 1 or 0 gives empty text.
                vh.courseCountText.setText(course.getLessonCount() > 1
                        ? course.getLessonCount() + "次课"
                        : "");
                vh.courseDateText.setText(CourseFormatter.describeCourse(course));
                ImageLoader.load(context, course.getPreviewUrl(), vh.courseShowImg, R.drawable.ic_my_course_teacher_icon);
                vh.courseTitleText.setText(course.getName());
            }
        } else {
            ItemVH vh = (ItemVH) holder;
            // One is subtracted for the header, so position 1 shows lesson 0.
            final Lesson lesson = getItems().get(position - 1);
            // Nothing is bound without a teacher, because the info line reads the teacher's name.
            if (lesson == null || lesson.getTeacher() == null) {
                return;
            }
            String timeStr;
            String label;
            // Only the live case replaces this default color.
            int colorId = R.color.c3_4;
            View.OnClickListener listener;
            if (lesson.getLiveStatus() == LiveStatus.LIVING) {
                timeStr = CourseFormatter.formatTimeRange(lesson.getDuration());
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "CLICK_COURSE_HOME_PAGE_LESSON_ITEM");
                        LivePlayActivity.startLivePlay(
                                (BaseActivity) context,
                                lesson.getRoomId(),
                                lesson.getId()
                        );
                    }
                };
                label = "直播中";
                colorId = R.color.c1_1;
            } else if (lesson.getLiveStatus() == LiveStatus.OVER) {
                timeStr = "时长" + CourseFormatter.formatPeriod(lesson.getRealDuration());
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "CLICK_COURSE_HOME_PAGE_LESSON_ITEM");
                        // Replay opens only when a live id exists and the lesson has a replay;
                        // otherwise a message is shown.
                        if (TextUtils.isEmpty(lesson.getLiveId())
                                || (! lesson.isHasReplay())) {
                            ToastUtils.show(context, "正在努力生成回放ing");
                        } else {
                            ReplayActivity.launch(
                                    (BaseActivity) context,
                                    lesson.getRoomId(),
                                    lesson.getLiveId(),
                                    lesson.getId()
                            );
                        }
                    }
                };
                label = "回放";
            } else {
                timeStr = CourseFormatter.formatStartEnd(lesson.getDuration());
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "CLICK_COURSE_HOME_PAGE_LESSON_ITEM");
                        ToastUtils.show(context, "直播尚未开始");
                    }
                };
                label = "未直播";
            }
            // The shown index equals the adapter position, so the first lesson reads "1".
            vh.lessonIndexText.setText("" + position);
            vh.lessonTitleText.setText(lesson.getName());
            vh.lessonInfoText.setText(timeStr + " " + lesson.getTeacher().getName());
            vh.liveStateText.setText(label);
            vh.liveStateText.setTextColor(context.getResources().getColor(colorId));
            vh.itemView.setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // One extra for the header, so an empty list still shows the header alone.
        return getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1000 : 1001;
    }

    /**
     * The fields are bound in the constructor from the inflated header view.
     */
    class HeaderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.course_show_img)
        ImageView courseShowImg;
        @BindView(R.id.course_title_text)
        TextView courseTitleText;
        @BindView(R.id.course_date_text)
        TextView courseDateText;
        @BindView(R.id.course_count_text)
        TextView courseCountText;

        public HeaderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound in the constructor from the inflated lesson row; onBindViewHolder fills these fields
     * for each lesson.
     */
    class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.lesson_index_text)
        TextView lessonIndexText;
        @BindView(R.id.lesson_title_text)
        TextView lessonTitleText;
        @BindView(R.id.lesson_info_text)
        TextView lessonInfoText;
        @BindView(R.id.live_state_text)
        TextView liveStateText;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
