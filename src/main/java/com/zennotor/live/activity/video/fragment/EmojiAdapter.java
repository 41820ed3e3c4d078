/*
 * Shows one image per drawable resource id in a RecyclerView and reports each tap to a single
 * listener. The click carries the tapped adapter position and a type that sets the final item
 * apart from the rest.
 */
package com.zennotor.live.activity.video.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.live.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {
    /**
     * Drawable resource ids in display order; the position in this list is what the click listener
     * receives.
     */
    private List<Integer> emojiIds = new ArrayList<>();
    private Context context;
    private OnEmojiClickListener itemClickListener;

    interface OnEmojiClickListener {
        void onEmojiClick(int position, int type);
    }

    public EmojiAdapter(Context context, List<Integer> emojiIds) {
        this.context = context;
        this.emojiIds = emojiIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder viewHolder = (EmojiViewHolder) holder;
        viewHolder.imageEmoji.setImageResource(emojiIds.get(position));
        // A fresh listener is attached on every bind, and it reads the holder's current adapter
        // position at click time rather than the bound position. Example: with 21 ids, positions 0
        // to 19 report type 0 and position 20 reports type 1.
        viewHolder.layoutEmojiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last item reports type 1, every other item type 0.
                if (holder.getAdapterPosition() < emojiIds.size() - 1) {
                    itemClickListener.onEmojiClick(holder.getAdapterPosition(), 0);
                } else {
                    itemClickListener.onEmojiClick(holder.getAdapterPosition(), 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojiIds.size();
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    public void setOnItemClickListener(OnEmojiClickListener listener) {
        itemClickListener = listener;
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_emoji)
        ImageView imageEmoji;
        @BindView(R.id.layout_emoji_item)
        LinearLayout layoutEmojiItem;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
