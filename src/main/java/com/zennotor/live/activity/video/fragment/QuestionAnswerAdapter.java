/*
 * Feeds a RecyclerView with question-and-answer rows taken from a map keyed by string. setData
 * snapshots the map's keys into a list, so a position maps to a key and the key to a QaInfoEntity,
 * in the order the map iterates; for a LinkedHashMap that is insertion order. Each bound row shows
 * the asker's name, avatar and emoji-rendered question. It then fills a container with one newly
 * built TextView per answer, with the answerer's name coloured apart from the text.
 */
package com.zennotor.live.activity.video.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.zennotor.live.R;
import com.zennotor.live.model.video.AnswerEntity;
import com.zennotor.live.model.video.QaInfoEntity;
import com.zennotor.live.model.video.QuestionEntity;

import app.util.EmojiUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答列表适配器
 */
public class QuestionAnswerAdapter extends RecyclerView.Adapter {
  /**
   * Position-to-key index rebuilt on each setData; it must stay in step with qaInfoMap, because
   * getItemCount reads the map's size.
   */
  private List<String> questionKeys = new ArrayList<>();
  /**
   * Starts as an empty LinkedHashMap so the list shows nothing before setData; setData then stores
   * the caller's map reference itself.
   */
  private Map<String, QaInfoEntity> qaInfoMap;
  private Context context;

  public QuestionAnswerAdapter(Context context) {
    this.context = context;
    this.qaInfoMap = new LinkedHashMap<>();
  }

  public void setData(Map<String, QaInfoEntity> qaInfoMap) {
    this.qaInfoMap = qaInfoMap;
    // Keys are taken now in iteration order; for example, keys a, b, c make position 1 resolve to
    // b.
    this.questionKeys = new ArrayList<>(qaInfoMap.keySet());
    // Redraws every row, since no finer-grained change is tracked.
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the item view itself.
    View view = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);

    return new QuestionAnswerAdapter.QuestionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    QuestionAnswerAdapter.QuestionViewHolder questionViewHolder = (QuestionAnswerAdapter.QuestionViewHolder) holder;
    // The key is looked up by position, then the entry by key; a null entry makes bindItem skip
    // the row entirely.
    String key = this.questionKeys.get(position);
    QaInfoEntity qaInfo = this.qaInfoMap.get(key);
    bindItem(questionViewHolder, qaInfo);
  }

  private void bindItem(QuestionViewHolder holder, QaInfoEntity qaInfo) {
    if (qaInfo != null) {
      QuestionEntity question = qaInfo.getQuestionEntity();
      List<AnswerEntity> answers = qaInfo.getAnswerEntityList();
      bindQuestion(holder, question);
      // isEmpty is called directly on the answer list, so getAnswerEntityList must not return
      // null; an empty list hides the answer container.
      if (!answers.isEmpty()) {
        bindAnswers(holder, answers);
      } else {
        holder.answerContainer.setVisibility(View.GONE);
      }
    }
  }

  private void bindAnswers(QuestionViewHolder holder, List<AnswerEntity> answers) {
    // 显示答案容器
    holder.answerContainer.setVisibility(View.VISIBLE);
    // Holders are recycled, so answer views left from an earlier row are removed first; without
    // this, answers would pile up across binds.
    holder.answerContainer.removeAllViews();

    // 一条回答一个TextView
    for (AnswerEntity answerEntity : answers) {
      // Built as HTML source: bindAnswerText parses it with Html.fromHtml, so tags inside the name
      // or content format the text instead of showing.
      String answerText = answerEntity.getFormatAnswerUserName() + ": " + answerEntity.getAnswerContent();
      TextView tv = addAnswerView(holder);
      bindAnswerText(tv, answerText, answerEntity, context);
    }
  }

  private void bindAnswerText(final TextView textView, String content,
                              AnswerEntity answerEntity, final Context context) {
    // The parsed text, the line height and a 2.5dp spacing are all handed to
    // EmojiUtils.applyEmojiSpans below.
    Spanned html = Html.fromHtml(content);
    int lineHeight = EmojiUtils.getTextLineHeight(textView);
    if (TextUtils.isEmpty(content)) {
      textView.setVisibility(View.GONE); // 没有内容的时候就不显示了
    } else {
      textView.setFocusable(false);
      textView.setLongClickable(false);
      int spacing = Math.round(DisplayUtils.dpToPx(context, 2.5f));
      Spannable spannable = EmojiUtils.applyEmojiSpans(context.getResources(), html, lineHeight, spacing);
      // Copying into a SpannableString keeps the spans already present and allows the colour span
      // to be added on top.
      SpannableString ss = new SpannableString(spannable);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c2_3));
      // Colors the name plus the colon after it, as the HTML shows them. For the name "Li" the span
      // covers 0 to 3, which is "Li:". This must match the prefix built in bindAnswers.
      ss.setSpan(colorSpan, 0, Html.fromHtml(answerEntity.getFormatAnswerUserName() + ":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(ss);
    }
  }

  @NonNull
  private TextView addAnswerView(QuestionViewHolder holder) {
    // Each answer gets a new TextView styled in code: 5dp extra line spacing, 10dp padding on
    // every side, size from dimen t7, and a 10dp top margin separating it from the one above.
    TextView tv = new TextView(context);
    tv.setLineSpacing(DisplayUtils.dpToPx(context, 5f), 1.0F);
    int padding10Dp = DisplayUtils.dpToPx(context, 10f);
    tv.setPadding(padding10Dp, padding10Dp, padding10Dp, padding10Dp);
    // COMPLEX_UNIT_PX because getDimension already returns pixels; passing the value as sp would
    // scale it a second time.
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.t7));
    tv.setTextColor(context.getResources().getColor(R.color.c3_2));
    tv.setGravity(Gravity.CENTER_VERTICAL);
    tv.setBackground(context.getResources().getDrawable(R.drawable.ic_answer_background));
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, DisplayUtils.dpToPx(context, 10f), 0, 0);
    // The view is added here, so the caller receives a TextView already placed in the container.
    holder.answerContainer.addView(tv, lp); // 添加答案
    return tv;
  }

  private void bindQuestion(QuestionViewHolder holder, QuestionEntity question) {
    if (question != null) {
      // 问题内容
      if (question.getQuestionContent() != null) {
        String html = question.getQuestionContent();
        EmojiUtils.setEmojiText(holder.questionerContext, html, context);
      }
      // 问题提出人姓名
      if (question.getQuestionUserName() != null) {
        holder.questionerName.setText(question.getQuestionUserName());
      }
      // 问题提出人头像
      ImageLoader.loadImage(context, question.getQuestionUserPhotoUrl(), holder.photo, R.drawable.ic_default_avatar);
    }
  }

  @Override
  public int getItemCount() {
    // Counts the map, not questionKeys; the two agree because setData fills both together.
    return this.qaInfoMap.size();
  }

  /**
   * Non-static inner class, so each holder keeps a reference to its adapter.
   */
  public class QuestionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.divider_view)
    View dividerView;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.questioner_name)
    TextView questionerName;
    @BindView(R.id.questioner_time)
    TextView questionerTime;
    @BindView(R.id.questioner_context)
    TextView questionerContext;
    @BindView(R.id.answer_container)
    LinearLayout answerContainer;

    public QuestionViewHolder(View itemView) {
      super(itemView);
      // Fills the fields above from itemView; a missing id or a wrong view type throws here.
      ButterKnife.bind(this, itemView);
    }
  }
}
