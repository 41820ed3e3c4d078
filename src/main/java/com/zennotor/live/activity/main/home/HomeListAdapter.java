/*
 * Renders the home list as one banner header followed by one row per course from the base
 * adapter's items. Position 0 is always the header, so the count is the item count plus one, and
 * row position p shows item p-1. The header builds banner pages from the ads the list stored under
 * AppAdTask, and a banner tap opens the current ad's link in a web view that may allow sharing.
 * Rows show the title, a live or schedule line, prices and an owned stamp, and open course detail
 * on tap. Each click logs an analytics event first.
 */
package com.zennotor.live.activity.main.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import banner.BannerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.image.ImageLoader;
import com.zennotor.core.util.CollectionUtil;
import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.format.PriceFormatter;
import com.zennotor.live.R;
import com.zennotor.live.activity.coursedetail.activity.CourseDetailActivity;
import com.zennotor.live.activity.splash.advertisement.AdImage;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Lesson;
import com.zennotor.live.task.app.splashadv.AppAdTask;
import com.zennotor.live.util.format.CourseFormatter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseListAdapter<Course> {
    /**
     * Used for inflation, resources, analytics and launches; a row click casts it to Activity.
     */
    private final Context context;

    public HomeListAdapter(Context context) {
        this.context = context;
    }

    class HeaderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.home_banner)
        BannerView homeBanner;

        public HeaderVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.course_title_text)
        TextView courseTitleText;
        @BindView(R.id.course_date_text)
        TextView courseDateText;
        @BindView(R.id.course_count_text)
        TextView courseCountText;
        @BindView(R.id.course_price_text)
        TextView coursePriceText;
        @BindView(R.id.course_origin_price_text)
        TextView courseOriginPriceText;
        @BindView(R.id.course_show_img)
        ImageView courseShowImg;
        @BindView(R.id.purchased_stamp)
        ImageView purchasedStamp;

        public ItemVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 courses give 4 positions: 0 is the header and 1 to 3 are rows; with no
        // courses the header still shows.
        return getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1000 marks the header and 1001 a course row; onCreateViewHolder picks the layout by
        // these same values.
        return position == 0 ? 1000 : 1001;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if(viewType == 1000) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_home_list, parent, false);
            holder = new HeaderVH(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_hot_course, parent, false);
            holder = new ItemVH(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            final HeaderVH headerVH = (HeaderVH) holder;
            // The result stored for the ad request, read as a list of ads.
            final List<AdImage> ads = (List<AdImage>) this.getParam(AppAdTask.class);
            ArrayList<String> imageUrls = new ArrayList<>();
            // The ads of the banner's pages, in page order.
            final List<AdImage> shownAds = new ArrayList<>();

            if (!CollectionUtil.isEmpty(ads)) {
                for (AdImage adImage : ads) {
                    // Ads without an image URL are left out of both lists, so a banner index
                    // matches shownAds; for example, ads A, B with no URL, and C give pages A and
                    // C, and page 1 opens C.
                    if (adImage != null && !TextUtils.isEmpty(adImage.getImgUrl())) {
                        imageUrls.add(adImage.getImgUrl());
                        shownAds.add(adImage);
                    }
                }
            }

            // With no usable image the banner gets neither URLs nor a click listener.
            if (!CollectionUtil.isEmpty(imageUrls)) {
                headerVH.homeBanner.setImageUrls(imageUrls);
                headerVH.homeBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "CLICK_HOME_PAGE_BANNER");
                        int currentIndex = headerVH.homeBanner.getCurrentItem();
                        // Shareable only when the current ad's share permission is 1.
                        boolean shareable = 1 == shownAds.get(currentIndex).getSharePermission();

                        WebViewActivity.startShareableWebView(context, shownAds.get(currentIndex).getLinkUrl(), "", shareable);
                    }
                });
            }
        } else {
            final ItemVH itemHolder = (ItemVH) holder;
            // Minus one skips the header slot.
            final Course course = getItems().get(position - 1);
            itemHolder.courseTitleText.setText(DataUtils.nullToEmpty(course.getName()));
            // Set again on every bind so the listener captures this row's current course.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "CLICK_HOME_PAGE_HOT_COURSE_ITEM");
                    CourseDetailActivity.start((Activity) context, course.getId());
                }
            });

            Lesson livingLesson = course.getLivingLesson();

            // A live lesson clears the count and shows that lesson's time in c2_2. Otherwise the
            // count shows only above one lesson, for example 5 gives "5次课" and 1 gives blank, with
            // the course schedule in c3_5.
            if(livingLesson != null) {
                itemHolder.courseCountText.setText("");
                itemHolder.courseDateText.setText(CourseFormatter.formatLessonTime(livingLesson.getDuration()));
                itemHolder.courseDateText.setTextColor(context.getResources().getColor(R.color.c2_2));
            } else {
                boolean courseCountEnabled = course.getLessonCount() > 1;
                itemHolder.courseCountText.setText(courseCountEnabled ? course.getLessonCount() + "次课" : "");
                itemHolder.courseDateText.setText(CourseFormatter.formatCourseTime(course));
                itemHolder.courseDateText.setTextColor(context.getResources().getColor(R.color.c3_5));
            }

            // Both prices are turned into strings, formatted, then prefixed with the yuan sign.
            itemHolder.coursePriceText.setText("￥" + PriceFormatter.formatPrice("" + course.getPrice().getCurrent()));
            itemHolder.courseOriginPriceText.setText("￥" + PriceFormatter.formatPrice("" + course.getPrice().getOrigin()));
            // The original price shows only when discounted. Strike-through is always added.
            itemHolder.courseOriginPriceText.setVisibility(course.getPrice().hasDiscount() ? View.VISIBLE : View.GONE);
            // OR-ing keeps the paint's other flags, so adding the strike flag again on a reused
            // holder changes nothing.
            itemHolder.courseOriginPriceText.getPaint().setFlags(itemHolder.courseOriginPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The stamp shows only for owned courses and is hidden again on reused holders.
            itemHolder.purchasedStamp.setVisibility(course.isOwned() ? View.VISIBLE : View.GONE);

            ImageLoader.load(context, course.getPreviewUrl(), itemHolder.courseShowImg, R.drawable.ic_default_hot_course);
        }
    }
}
