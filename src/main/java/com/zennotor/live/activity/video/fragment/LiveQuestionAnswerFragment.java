/*
 * Shows the live questions and their answers in a list, with a mode that limits it to questions
 * asked under this user's ids. questionMap holds every question keyed by id in arrival order;
 * addQuestion, addAnswer and the toggle each refresh the adapter from it, either whole or filtered
 * by myUserIds, then scroll and set the empty view. myUserIds holds the current user id plus the
 * ids that UserIdDBHelper stored for the lesson, and the current id is saved back for later.
 * Questions go out through DWLive unless the hosting LivePlayActivity reports that playback has
 * ended. addQuestion and addAnswer use the adapter and the bound views, so they need onCreateView
 * to have run.
 */
package com.zennotor.live.activity.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelRelativeLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.live.R;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.model.video.AnswerEntity;
import com.zennotor.live.model.video.QaInfoEntity;
import com.zennotor.live.model.video.QuestionEntity;
import com.zennotor.live.widget.datasource.videodbhelper.UserIdDBHelper;
import com.umeng.analytics.MobclickAgent;

import app.util.EmojiUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 视频页面 互动Fragment
 */
public class LiveQuestionAnswerFragment extends BaseVideoTabFragment {

    @BindView(R.id.live_question_recyclerview)
    RecyclerView liveQuestionRecyclerview;

    @BindView(R.id.live_question_fragment_empty_tip)
    TextView liveQuestionFragmentEmptyTip;

    @BindView(R.id.layout_live_question_fragment_empty_view)
    LinearLayout layoutLiveQuestionFragmentEmptyView;

    @BindView(R.id.live_question_fragment_only_see_my)
    ImageView liveQuestionFragmentOnlySeeMy;

    @BindView(R.id.live_question_fragment_send_message_button)
    TextView liveQuestionFragmentSendMessageButton;

    @BindView(R.id.question_fragment_emoji)
    ImageView questionFragmentEmoji;

    @BindView(R.id.question_edittext)
    EditText questionEdittext;

    @BindView(R.id.emoji_recyclerview)
    RecyclerView emojiRecyclerview;

    @BindView(R.id.layout_live_question_fragment_bottom)
    LinearLayout layoutLiveQuestionFragmentBottom;

    @BindView(R.id.panel_root)
    KPSwitchFSPanelRelativeLayout panelRoot;

    private QuestionAnswerAdapter questionAdapter;
    /**
     * A LinkedHashMap keeps insertion order, so questions appear in the order they first arrived;
     * the keys are question ids.
     */
    private Map<String, QaInfoEntity> questionMap;
    private UserIdDBHelper userIdDbHelper;

    private String lessonId;
    private String userId;

    /**
     * When true, each refresh shows filterMyQuestions instead of the whole map.
     */
    private boolean onlySeeMine = false;

    /**
     * Ids that count as mine: the current user id plus any the database stored earlier for this
     * lesson.
     */
    private List<String> myUserIds;

    /**
     * The collections are built in the constructor, so they exist before onCreate and before any
     * add call.
     */
    public LiveQuestionAnswerFragment() {
        // Required empty public constructor
        questionMap = new LinkedHashMap<>();
        myUserIds = new ArrayList<>();
    }

    public static LiveQuestionAnswerFragment newInstance(String lessonId, String userId) {

        LiveQuestionAnswerFragment fragment = new LiveQuestionAnswerFragment();
        Bundle args = new Bundle();
        args.putString("lesson_id", lessonId);
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the stored questions without refreshing the adapter or the empty view.
     */
    public void clearQuestions() {
        questionMap.clear();
    }

    /**
     * 增加提问
     */
    public void addQuestion(QuestionEntity questionEntity) {
        // A repeated question id is ignored, so a question delivered twice keeps its first entry
        // and the answers already attached to it.
        if (!questionMap.containsKey(questionEntity.getId())) {
            questionMap.put(questionEntity.getId(), new QaInfoEntity(questionEntity));
            // Example: with onlySeeMine on, a new question from another user leaves the filtered
            // map as it was; if that map holds none of mine the empty view shows, otherwise the
            // list is refreshed and scrolled to its last position.
            if (onlySeeMine) {
                Map<String, QaInfoEntity> currentMap = filterMyQuestions();
                if (!currentMap.isEmpty()) {
                    questionAdapter.setData(currentMap);
                    liveQuestionRecyclerview.smoothScrollToPosition(questionAdapter.getItemCount() - 1);
                    hideEmptyView();
                } else {
                    showEmptyView();
                }
            } else {
                if (!questionMap.isEmpty()) {
                    questionAdapter.setData(questionMap);
                    liveQuestionRecyclerview.smoothScrollToPosition(questionAdapter.getItemCount() - 1);
                    hideEmptyView();
                } else {
                    showEmptyView();
                }
            }
        }
    }

    /**
     * 增加回答
     */
    public void addAnswer(AnswerEntity answerEntity) {
        // An answer whose question id is unknown is dropped; an answer to a known question is
        // appended to its entry, and the list is refreshed the same way as in addQuestion.
        if (questionMap.containsKey(answerEntity.getQuestionId())) {
            questionMap.get(answerEntity.getQuestionId()).addAnswer(answerEntity);
            if (onlySeeMine) {
                Map<String, QaInfoEntity> currentMap = filterMyQuestions();
                if (!currentMap.isEmpty()) {
                    questionAdapter.setData(currentMap);
                    liveQuestionRecyclerview.smoothScrollToPosition(questionAdapter.getItemCount() - 1);
                    hideEmptyView();
                } else {
                    showEmptyView();
                }
            } else {
                if (!questionMap.isEmpty()) {
                    questionAdapter.setData(questionMap);
                    liveQuestionRecyclerview.smoothScrollToPosition(questionAdapter.getItemCount() - 1);
                    hideEmptyView();
                } else {
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lessonId = getArguments().getString("lesson_id");//获取课程id
            userId = getArguments().getString("user_id");//获取id
            // The database is used only when both ids are present; otherwise myUserIds stays empty
            // and only-see-mine always shows the empty view.
            if (!TextUtils.isEmpty(lessonId) && !TextUtils.isEmpty(userId)) {
                myUserIds.add(userId);
                userIdDbHelper = new UserIdDBHelper(getActivity(), lessonId);
                // Stored ids are read before the current id is saved; a duplicate in myUserIds
                // does not change filtering, which only uses contains.
                myUserIds.addAll(userIdDbHelper.getUserIdList());
                userIdDbHelper.saveUserId(userId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        ButterKnife.bind(this, view);

        // 初始化问题列表
        initQuestionList();

        // 初始化表情面板
        initEmojiPanel();

        KeyboardUtil.attach(getActivity(), panelRoot);

        KPSwitchConflictUtil.attach(panelRoot, questionFragmentEmoji, questionEdittext);

        // Lifting a finger on the empty view closes the panel and keyboard; returning false leaves
        // the touch to other handlers, so the list below can still scroll.
        layoutLiveQuestionFragmentEmptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                }
                return false;
            }
        });

        // Same handling for the question list.
        liveQuestionRecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                }
                return false;
            }
        });

        return view;
    }

    private void initEmojiPanel() {
        // Seven emojis per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7);
        EmojiAdapter emojiAdapter = new EmojiAdapter(getActivity(), EmojiUtils.getEmojiResIdList());
        emojiAdapter.setOnItemClickListener(new EmojiAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(int position, int flag) {
                // 0: 插入表情, 1: 删除
                if (flag == 0) {
                    // An emoji is inserted only while the text has fewer than 193 characters; a
                    // flag other than 0 or 1 does nothing.
                    if (questionEdittext.getText().toString().length() < 193) {
                        EmojiUtils.insertEmoji(getActivity(), questionEdittext, position);
                    }
                } else if (flag == 1) {
                    EmojiUtils.deleteEmojiBeforeCursor(questionEdittext);
                }
            }
        });
        emojiRecyclerview.setLayoutManager(gridLayoutManager);
        emojiRecyclerview.setAdapter(emojiAdapter);
    }

    /**
     * 初始化整个提问列表
     */
    private void initQuestionList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveQuestionRecyclerview.setLayoutManager(linearLayoutManager);
        questionAdapter = new QuestionAnswerAdapter(getActivity());
        liveQuestionRecyclerview.setAdapter(questionAdapter);
    }

    @OnClick({R.id.live_question_fragment_only_see_my, R.id.live_question_fragment_send_message_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_question_fragment_only_see_my:
                toggleOnlySeeMine();
                break;
            case R.id.live_question_fragment_send_message_button:
                sendQuestion();
                break;
        }
    }

    private void toggleOnlySeeMine() {

        MobclickAgent.onEvent(getActivity(), "CLICK_LIVE_PORTRAIT_QUESTION_CHANGE");

        // Both branches refresh the adapter from the chosen map, close the panel and set the empty
        // view, scrolling to the last position only when there are items.
        onlySeeMine = !onlySeeMine;
        if (onlySeeMine) {
            ToastUtils.show(getContext(), "只看我的提问");
            liveQuestionFragmentOnlySeeMy.setImageResource(R.drawable.ic_video_no_only_see_teacher);
            // 过滤出我的提问，更新到页面上
            Map<String, QaInfoEntity> currentMap = filterMyQuestions();
            questionAdapter.setData(currentMap);
            hidePanel();
            if (!currentMap.isEmpty()) {
                liveQuestionRecyclerview.smoothScrollToPosition(questionAdapter.getItemCount() - 1);
                hideEmptyView();
            } else {
                showEmptyView();
            }
        } else {
            ToastUtils.show(getContext(), "查看全部提问");
            liveQuestionFragmentOnlySeeMy.setImageResource(R.drawable.ic_video_only_see_teacher);
            questionAdapter.setData(questionMap);
            hidePanel();
            if (!questionMap.isEmpty()) {
                liveQuestionRecyclerview.smoothScrollToPosition(questionAdapter.getItemCount() - 1);
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    }

    private void sendQuestion() {

        // Records an analytics event before any check.
        MobclickAgent.onEvent(getActivity(), "CLICK_LIVE_PORTRAIT_QUESTION_SEND");

        // Once the host activity reports that playback has ended, asking is refused and the typed
        // text is left in place.
        if (isLiveEnded()) {
            ToastUtils.show(getActivity(), "直播已结束，不能提问了哦");
        } else {
            String messageText = questionEdittext.getText().toString().trim();
            if (TextUtils.isEmpty(messageText)) {
                ToastUtils.show(getActivity(), "请输入提问内容");
            } else {
                try {
                    // The box is cleared after the call even when it throws JSONException, which
                    // is only printed.
                    DWLive.getInstance().sendQuestionMsg(messageText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                questionEdittext.setText("");
            }
        }
    }

    private boolean isLiveEnded() {
        // Casts the host activity, so this fragment must be attached to a LivePlayActivity or the
        // cast throws ClassCastException.
        return ((LivePlayActivity) getActivity()).isPlaybackEnded();
    }

    /**
     * 过滤出我提问的问题，用于显示
     */
    private Map<String, QaInfoEntity> filterMyQuestions() {
        // Matching entries are rebuilt as new QaInfoEntity objects in the same order, and each is
        // given the original's answer list.
        Map<String, QaInfoEntity> currentMap = new LinkedHashMap<>();
        for (Map.Entry<String, QaInfoEntity> entry : questionMap.entrySet()) {
            // Matches on the asker's user id, so questions asked under an id stored in an earlier
            // session still count as mine.
            if (myUserIds.contains(entry.getValue().getQuestionEntity().getQuestionUserId())) {
                QaInfoEntity qaInfoEntity = entry.getValue();
                QaInfoEntity newQaInfoEntity = new QaInfoEntity(qaInfoEntity.getQuestionEntity());
                newQaInfoEntity.setAnswerEntityList(qaInfoEntity.getAnswerEntityList());
                currentMap.put(entry.getKey(), newQaInfoEntity);
            }
        }
        return currentMap;
    }

    public boolean isPanelShown() {
        // panelRoot is null before the view is bound, and then this returns false.
        if (panelRoot != null) {
            return panelRoot.isShown();
        }
        return false;
    }

    public void hidePanel() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
    }

    /**
     * The empty view and the list swap visibility, so after either call only one of them is
     * VISIBLE.
     */
    public void showEmptyView() {
        layoutLiveQuestionFragmentEmptyView.setVisibility(View.VISIBLE);
        liveQuestionRecyclerview.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        layoutLiveQuestionFragmentEmptyView.setVisibility(View.GONE);
        liveQuestionRecyclerview.setVisibility(View.VISIBLE);
    }
}
