/*
 * Shows a vertical list of pictures given as path strings, with one ImageView per item loaded
 * through Glide. When an image arrives, loadPicture resets the ImageView's height so the picture
 * fills the item width at its own aspect ratio. Null entries are counted by getItemCount but
 * skipped when binding.
 */
package com.zennotor.live.activity.coursedetail.fragment.coursedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zennotor.live.R;

import app.util.DisplayUtils;

import java.util.List;

public class CoursePictureAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> pictures;
    private int screenWidth;

    public CoursePictureAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;
        this.screenWidth = DisplayUtils.getScreenWidth(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.item_course_picture, parent, false);
        return new PictureViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
        // A null path skips the load entirely and leaves the holder's ImageView as it was.
        if (pictures.get(position) != null) {
            loadPicture(context, pictures.get(position), R.drawable.ic_default_course_detail, pictureViewHolder.coursePicture);
        }
    }

    /**
     * Static, so it can be used without an adapter instance.
     */
    public static void loadPicture(Context context, String path, int errorDefaultPic, final ImageView view) {
        // SOURCE caches the original downloaded data on disk rather than resized copies. The same
        // drawable serves as the placeholder while loading and as the fallback on error.
        Glide
                .with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // Returning false lets Glide go on to show the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (view != null) {
                            // FIT_XY stretches the image to the view's bounds. The aspect ratio is
                            // kept only because the height is set to match below.
                            if (view.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                view.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            // 调整imageview的高度，使它与图片成比例
                            ViewGroup.LayoutParams vp = view.getLayoutParams();
                            // For example, a view 1080 wide with no padding and a 540x900 image
                            // gives a scale of 2.0 and a height of 1800. If the view has not been
                            // laid out yet, its width is 0 and the height becomes just the
                            // vertical padding.
                            float scale = (float) (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) resource.getIntrinsicWidth();
                            vp.height = Math.round(resource.getIntrinsicHeight() * scale) + view.getPaddingTop() + view.getPaddingBottom();
                            view.setLayoutParams(vp);
                        }
                        // Returning false lets Glide set the loaded drawable on the view.
                        return false;
                    }
                })
                .placeholder(errorDefaultPic)
                .error(errorDefaultPic)
                .into(view);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. Its constructor
     * fills coursePicture from the item view.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_picture)
        ImageView coursePicture;

        public PictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
