/*
 * Draws each course as a row. onCreateViewHolder inflates the row layout into a MyCoursesVH.
 * onBindViewHolder fills the title, date and lesson count, a live-status line with its color, and
 * up to three teachers built as views at runtime. Both onBindViewHolder and getItemCount read the
 * base adapter's item list, so the two stay consistent. Tapping a row logs an analytics event and
 * opens the course home page for that course's id.
 */
package com.zennotor.live.activity.main.mycourse;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.image.ImageLoader;
import com.zennotor.core.util.CollectionUtil;
import com.zennotor.core.widget.CircleImageView;
import com.zennotor.live.R;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Teacher;
import com.zennotor.live.util.format.CourseFormatter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyCoursesAdapter extends BaseListAdapter<Course> {

    /**
     * Used for inflation, resources, image loading and launching, so rows take their colors and
     * sizes from this context.
     */
    private final Context context;

    public MyCoursesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_my_courses, parent, false);
        return new MyCoursesVH(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCoursesVH vh = (MyCoursesVH) holder;
        final Course course = getItems().get(position);

        // The listener is replaced on every bind and captures the final course, so a recycled
        // holder always opens the course now at its position.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "CLICK_MY_COURSES_COURSE_ITEM");
                CourseHomePageActivity.launch(context, course.getId());
            }
        });

        vh.courseTitleText.setText(course.getName());
        vh.courseDateText.setText(CourseFormatter.describeCourse(course));
        // The lesson count shows only above one: 3 lessons gives "3次课", while 1 or 0 leaves the
        // text empty.
        vh.courseCountText.setText(course.getLessonCount() > 1 ? course.getLessonCount() + "次课" : "");
        vh.livingStatusInfo.setText(getLivingStatusText(course));
        vh.livingStatusInfo.setTextColor(getLivingStatusColor(course));

        // Holders are recycled, so old teacher views must be removed first. Without this, each
        // bind would append to the teachers from the row's previous course.
        vh.teachersContainer.removeAllViews();
        List<Teacher> teachers = course.getTeachers();
        if (!CollectionUtil.isEmpty(teachers)) {
            // At most three teachers are shown. With five, only the first three are added, giving
            // six child views: an avatar and a name for each.
            for (int i = 0; i < teachers.size() && i < 3; ++i) {
                addTeacherView(vh.teachersContainer, teachers.get(i));
            }
        }

    }

    /**
     * Uses color c1_1 while a lesson is live and c3_4 otherwise. The same null check as in
     * getLivingStatusText keeps the text and its color in step.
     */
    @ColorInt
    private int getLivingStatusColor(Course course) {
        return course.getLivingLesson() != null ?
                context.getResources().getColor(R.color.c1_1) :
                context.getResources().getColor(R.color.c3_4);
    }

    /**
     * Three cases, checked in order. A live lesson shows its formatted duration. Otherwise, a next
     * lesson shows a fixed prefix plus the value CourseFormatter.formatNextLessonTime makes from
     * that lesson's getDuration. Otherwise, a fixed replay label is shown.
     */
    private String getLivingStatusText(Course course) {
        if (course.getLivingLesson() != null) {
            return CourseFormatter.formatLivingDuration(course.getLivingLesson().getDuration());
        } else {
            if (course.getNextLesson() != null) {
                return "下次直播 " + CourseFormatter.formatNextLessonTime(course.getNextLesson().getDuration());
            } else {
                return "观看回放";
            }
        }
    }

    /**
     * Appends an avatar and then a name to the container, so teachers appear as avatar-name pairs
     * in list order. The avatar is square and sized from one dimension resource. The name is
     * centered vertically, with margins on both sides.
     */
    private void addTeacherView(LinearLayout teachersContainer, Teacher teacher) {
        ImageView avatar = new CircleImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.my_course_item_teahcer_avatar_width);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
        avatar.setLayoutParams(avatarParams);
        ImageLoader.display(context, teacher.getImgUrl(), avatar, R.drawable.ic_default_header_banner);
        teachersContainer.addView(avatar);

        TextView name = new TextView(context);
        LinearLayout.LayoutParams nameParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.CENTER_VERTICAL;
        nameParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.my_course_item_teahcer_name_margin_left);
        nameParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.my_course_item_teahcer_name_margin_right);
        name.setLayoutParams(nameParams);
        name.setText(teacher.getName());
        name.setTextColor(context.getResources().getColor(R.color.c3_5));
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX; the default
        // sp unit would scale it a second time.
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.t8));
        teachersContainer.addView(name);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * Holds the row's five views, bound by ButterKnife when the holder is created.
     */
    class MyCoursesVH extends RecyclerView.ViewHolder {
        @BindView(R.id.course_title_text)
        TextView courseTitleText;
        @BindView(R.id.course_date_text)
        TextView courseDateText;
        @BindView(R.id.course_count_text)
        TextView courseCountText;
        @BindView(R.id.teachers_container)
        LinearLayout teachersContainer;
        @BindView(R.id.living_status_info)
        TextView livingStatusInfo;

        public MyCoursesVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
