/*
 * Renders comment rows for a RecyclerView from a list it shares with its caller.
 * onCreateViewHolder inflates one row layout and binds its views, and bindComment fills a row from
 * the comment at that position. addComments appends to the same list and redraws every row. The
 * first row hides its divider, and the level icon is chosen from the comment's evaluation type.
 */
package com.zennotor.live.activity.coursedetail.fragment.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.util.time.TimeFormatter;
import com.zennotor.live.R;
import com.zennotor.live.model.Comment;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, and addComments changes it in place, so the list passed in
     * must be modifiable.
     */
    private List<Comment> comments;

    public CommentListAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching to it, so the row gets the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which only ever creates CommentViewHolder.
        bindComment((CommentViewHolder) holder, position);
    }


    public class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.student_favicon)
        ImageView favicon;
        @BindView(R.id.student_name)
        TextView name;
        @BindView(R.id.comment_level)
        ImageView level;
        @BindView(R.id.comment_time)
        TextView time;
        @BindView(R.id.comment_content)
        TextView content;
        @BindView(R.id.comment_label)
        TextView label;
        @BindView(R.id.divider_view)
        View dividerView;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void bindComment(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);

        // Only row 0 hides its divider. The else branch is needed because a recycled former first
        // row would otherwise keep its divider hidden.
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // A recycled row shows another comment's fields until each is set again: a missing photo
        // gives the placeholder, a missing name or label list "".
        ImageLoader.display(context, comment.getStudentPhotoUrl(), holder.favicon, R.drawable.ic_default_student_avatar);

        holder.name.setText(comment.getStudentName());
        holder.time.setText(TimeFormatter.format(comment.getEvaluateTime()));
        // Empty or null content hides the text view. The else branch makes it visible again on
        // recycled rows.
        if (TextUtils.isEmpty(comment.getEvaluateContent())) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setText(comment.getEvaluateContent());
            holder.content.setVisibility(View.VISIBLE);
        }
        if (comment.getEvaluateLabelList() != null)
            holder.label.setText(MoneyConverter.join(comment.getEvaluateLabelList(), "、"));
        else
            holder.label.setText("");
        holder.level.setImageDrawable(getLevelIcon(comment.getEvaluateType()));
    }

    /**
     * Maps "bad_comment", "medium" and "good" to their icons, and any other value falls back to
     * the good icon. A null type throws NullPointerException, as switching on a null String does.
     */
    private Drawable getLevelIcon(String evaluateType) {

        Drawable drawable;
        switch (evaluateType) {
            case "bad_comment":
                drawable = context.getResources().getDrawable(R.drawable.ic_bad_comment);
                break;
            case "medium":
                drawable = context.getResources().getDrawable(R.drawable.ic_medium_comment);
                break;
            case "good":
                drawable = context.getResources().getDrawable(R.drawable.ic_good_comment);
                break;
            default:
                drawable = context.getResources().getDrawable(R.drawable.ic_good_comment);
                break;
        }

        return drawable;
    }


    /**
     * notifyDataSetChanged rebinds every row, not just the new ones, and it runs even when the
     * appended list is empty.
     */
    public void addComments(List<Comment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }
}
