/*
 * Shows the comment form for a live lesson and sends the filled-in comment through
 * LiveCommentPresenter. The lesson id arrives in the "lesson_id" extra that start puts on the
 * intent. onCreate creates the presenter, asks it to load the comment tags and shows the loading
 * view. When the tags arrive through onCommentTypesLoaded they are kept in tagTypes and drawn as
 * clickable tags, and each click flips that entity's selected flag, with at most three selected at
 * once. Submitting sends the score, tags, text and anonymity to the presenter; success thanks the
 * user and closes the page, and a failed load shows the error view, whose reload button loads
 * again.
 */
package com.zennotor.live.activity.video.livecomment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.widget.tagview.TagContainerLayout;
import com.zennotor.core.widget.tagview.TagView;
import com.zennotor.live.R;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.model.video.TagTypeEntity;
import com.zennotor.live.widget.edittext.HQEditTextArea;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: LiveCommentActivity
 * @Package com.zennotor.live.activity.video.livecomment
 * @Description: 直播课评论页面
 */
public class LiveCommentActivity extends BaseActivity implements LiveCommentContract.View {

    /**
     * Overwritten in onCreate by the intent extra, so it becomes null when the extra is missing,
     * and submitComment then sends nothing.
     */
    private String lessonId = "dd";
    /**
     * Null until the first load that returns a non-null list. Selection state lives in each
     * entity's selected flag, and positions in this list are used as the positions of the tag
     * views.
     */
    private List<TagTypeEntity> tagTypes;
    private LiveCommentPresenter presenter;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.comment_type_tags)
    TagContainerLayout commentTypeTags;
    @BindView(R.id.comment_edit_view)
    HQEditTextArea commentEditView;
    @BindView(R.id.anonymous_check_box)
    CheckBox anonymousCheckBox;
    @BindView(R.id.submit_comment)
    TextView submitComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click methods before readLessonId and the presenter run,
        // so later callbacks can reach the views.
        ButterKnife.bind(this);
        readLessonId();

        /**
         * 初始化Mvp中的Presenter
         */
        presenter = new LiveCommentPresenter(this, vHelper, this);

        loadCommentTags();
        // Shown after the load request starts; onCommentTypesLoaded replaces it with the content
        // view and onLoadFailed with the error view.
        vHelper.showLoadingView();
    }

    private void loadCommentTags() {
        presenter.loadCommentTypes();
    }

    /**
     * Callers open the page through this method so that the lesson id travels under the same key
     * that readLessonId reads.
     */
    public static void start(Activity host, String lessonId) {
        Intent intent = new Intent(host, LiveCommentActivity.class);
        intent.putExtra("lesson_id", lessonId);
        host.startActivity(intent);
    }

    private void readLessonId() {
        lessonId = getIntent().getStringExtra("lesson_id");
    }

    /**
     * Counts the selected entities and allows another selection only below three. For example, two
     * selected gives 2 < 3, so true; three selected gives false.
     */
    private boolean canSelectMoreTags() {
        int selectedCount = 0;
        for (TagTypeEntity entity : tagTypes) {
            selectedCount += (entity.isSelected() ? 1 : 0);
        }
        return selectedCount < 3;
    }

    /**
     * Index must be a valid child position of commentTypeTags; invalidate redraws the tag with the
     * new colors.
     */
    private void setTagUnselectedStyle(int index) {
        TagView tagView = (TagView) commentTypeTags.getChildAt(index);
        tagView.setTagBorderColor(getResources().getColor(R.color.c3_7));
        tagView.setTagTextColor(getResources().getColor(R.color.c3_4));
        tagView.invalidate();
    }

    private void setTagSelectedStyle(int index) {
        TagView tagView = (TagView) commentTypeTags.getChildAt(index);
        tagView.setTagBorderColor(getResources().getColor(R.color.c1_1));
        tagView.setTagTextColor(getResources().getColor(R.color.c1_1));
        tagView.invalidate();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_live_comment;
    }

    @Override
    protected CharSequence getTitleText() {
        return "评论";
    }

    @Override
    public void onCommentTypesLoaded(List<TagTypeEntity> list) {
        // The content view is shown even for a null list, in which case any earlier tags and
        // selections stay as they were.
        vHelper.showContentView();
        if (list != null) {
            tagTypes = list;
            bindTags(tagTypes);
        }
    }

    /**
     * Each load replaces the displayed tags and the click listener. Only plain clicks do anything;
     * long clicks and cross clicks are ignored.
     */
    private void bindTags(List<TagTypeEntity> list) {
        List<String> tagStrings = extractTagStrings(list);
        commentTypeTags.setTags(tagStrings);
        commentTypeTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int index, String s) {
                onTagClicked(index);
            }

            @Override
            public void onTagLongClick(int i, String s) {

            }

            @Override
            public void onTagCrossClick(int i) {

            }
        });
    }

    /**
     * Deselecting is always allowed. Selecting goes through canSelectMoreTags, which checks the
     * count before this entity is flagged, so a fourth tap shows a toast and changes nothing.
     * Style and flag are updated together so that the view matches the list.
     */
    private void onTagClicked(int index) {
        TagTypeEntity entity = tagTypes.get(index);
        if (entity.isSelected()) {
            setTagUnselectedStyle(index);
            entity.setSelected(false);
        } else {
            if (canSelectMoreTags()) {
                setTagSelectedStyle(index);
                entity.setSelected(true);
            } else {
                ToastUtils.show(this, "不要太贪心，只能选三个呦");
            }
        }
    }

    /**
     * Entities whose tag string is null get no tag view.
     */
    private List<String> extractTagStrings(List<TagTypeEntity> list) {
        List<String> tagStrings = new ArrayList<>();
        for (TagTypeEntity entity : list) {
            if (entity.getTagString() != null) {
                tagStrings.add(entity.getTagString());
            }
        }
        return tagStrings;
    }

    /**
     * At least one tag must be selected before anything is sent; otherwise only a toast appears.
     */
    @OnClick(R.id.submit_comment)
    public void submitComment() {
        if (!hasSelectedTag()) {
            vHelper.showToast("给老师打个标签吧");
        } else {
            String score = getSelectedScore();
            String tags = buildSelectedTags();
            String comment = commentEditView.getText().toString().trim();
            boolean anonymous = anonymousCheckBox.isChecked();

            // Nothing is sent if any of these is null; in practice this happens when the lesson id
            // extra was missing.
            if (lessonId != null && score != null && tags != null && comment != null) {
                presenter.submitComment(lessonId, score, tags, comment, anonymous);
            }
        }
    }

    @OnClick(R.id.reload_btn)
    public void reloadCommentTagData() {
        loadCommentTags();
    }

    @Override
    public void onLoadFailed() {
        vHelper.showErrorView();
    }

    @Override
    public void onSubmitSucceeded() {
        vHelper.showToast("谢谢你真诚的评价");
        finish();
    }

    /**
     * Collects the tag strings of the selected entities in list order and joins them with
     * DataUtils.listToString into the single tag parameter.
     */
    private String buildSelectedTags() {
        List<String> selectedTags = new ArrayList<>();
        for (TagTypeEntity entity : tagTypes) {
            if (entity.isSelected()) {
                selectedTags.add(entity.getTagString());
            }
        }
        return DataUtils.listToString(selectedTags);
    }

    /**
     * Maps the checked button to the score: good gives "1", middle gives "2", bad gives "3". When
     * no button is checked (the id is -1) or the id is any other, the score falls back to "1".
     */
    private String getSelectedScore() {
        String score;
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.good_radio_button:
                score = "1";
                break;
            case R.id.middle_radio_button:
                score = "2";
                break;
            case R.id.bad_radio_button:
                score = "3";
                break;
            default:
                score = "1";
        }
        return score;
    }

    /**
     * Stops at the first selected entity; returns false for an empty list.
     */
    public boolean hasSelectedTag() {
        boolean hasSelected = false;
        for (TagTypeEntity entity : tagTypes) {
            if (entity.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

}
