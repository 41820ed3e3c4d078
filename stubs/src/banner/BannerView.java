/*
 * The adapter reads imageUrls directly, so setImageUrls must notify it after each change, and each
 * page's click handler reads clickListener at click time, so a listener set later still applies to
 * pages already built.
 */
package banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner widget: a plain pager of images, one page per URL, each loaded with
 * Glide. A click on a page reaches the banner's own click listener, so the listener can ask
 * getCurrentItem which image was clicked.
 */
public class BannerView extends FrameLayout {

    private final ViewPager pager;
    private final List<String> imageUrls = new ArrayList<>();
    private OnClickListener clickListener;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(BannerView.this);
                    }
                }
            });
            Glide.with(container.getContext()).load(imageUrls.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A new URL list rebuilds every page.
            return POSITION_NONE;
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows these images, one page each, from the first.
     */
    public void setImageUrls(List<String> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    /**
     * The index of the image on screen.
     */
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /**
     * Called for a click on the banner or on any of its images.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        super.setOnClickListener(listener);
    }
}
