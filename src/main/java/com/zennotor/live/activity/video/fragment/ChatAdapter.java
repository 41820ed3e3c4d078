/*
 * Displays chat messages in a RecyclerView, one item_chat row per ChatEntity. Binding a row fills
 * the avatar with a role-based fallback image, the formatted name, the message through the emoji
 * helper, a name colour chosen by the teacher flag, and a divider shown on every row but the
 * first. The adapter keeps the caller's list by reference; setMessages swaps it and redraws all
 * rows.
 */
package com.zennotor.live.activity.video.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.image.ImageLoader;
import com.zennotor.live.R;
import com.zennotor.live.model.video.ChatEntity;

import app.util.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor replaces this initial list with the caller's, and getItemCount reads that
     * list directly.
     */
    private List<ChatEntity> messages = new ArrayList<>();

    public ChatAdapter(Context context, List<ChatEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setMessages(List<ChatEntity> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChatViewHolder.
        bindMessage((ChatViewHolder) holder, position);
    }

    private void bindMessage(ChatViewHolder holder, int position) {
        ChatEntity entity = messages.get(position);

        // Comparing from the literal makes a null role fall through to the student avatar;
        // "publisher" maps to the teacher image and "teacher" to the assistant image.
        if ("publisher".equals(entity.getUserRole())) {
            ImageLoader.loadImage(context, entity.getUserPhotoUrl(), holder.photo, R.drawable.ic_default_teacher_avatar);
        } else if ("teacher".equals(entity.getUserRole())) {
            ImageLoader.loadImage(context, entity.getUserPhotoUrl(), holder.photo, R.drawable.ic_default_assistant_avatar);
        } else {
            ImageLoader.loadImage(context, entity.getUserPhotoUrl(), holder.photo, R.drawable.ic_default_student_avatar);
        }

        holder.name.setText(entity.getFormatUserName());
        // The time field is always set to empty text.
        holder.time.setText("");
        String message = entity.getMessage();
        EmojiUtils.setEmojiText(holder.msgContext, message, context);

        // The colour follows isSendFromTeacher, independent of the role used for the avatar.
        if (entity.isSendFromTeacher()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.c2_3));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.c3_5));
        }

        // Set on both branches because recycled holders keep the visibility of their previous row.
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.msg_context)
        TextView msgContext;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
