/*
 * Hosts the live chat tab: it keeps two child chat lists, one fed every incoming message and one
 * fed only teacher messages, and shows one at a time inside layout_live_chat_fragment.
 * dispatchChatEntity routes each ChatEntity to the lists, the only-see-teacher button flips
 * between them through switchChatFragment, and the send button posts the trimmed input through
 * DWLive. The showTotalChat flag, set on each switch, decides which list's load-state callbacks
 * may toggle the empty view, so a list in the background cannot change what the visible one shows.
 * Toggling needs onCreateView to have run, since that creates both lists and binds the views;
 * dispatchChatEntity skips a list that is still null.
 */
package com.zennotor.live.activity.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zennotor.live.model.video.ChatEntity;
import com.umeng.analytics.MobclickAgent;

import app.util.EmojiUtils;

/**
 * 视频页面的 聊天Fragment
 */
public class LiveChatFragment extends BaseVideoTabFragment {

    @BindView(R.id.live_chat_fragment_empty_tip)
    TextView liveChatFragmentEmptyTip;

    @BindView(R.id.layout_live_chat_fragment_empty_view)
    LinearLayout layoutLiveChatFragmentEmptyView;

    @BindView(R.id.live_chat_fragment_only_see_teacher)
    ImageView liveChatFragmentOnlySeeTeacher;

    @BindView(R.id.live_chat_fragment_send_message_button)
    TextView liveChatFragmentSendMessageButton;

    @BindView(R.id.chat_fragment_emoji)
    ImageView chatFragmentEmoji;

    @BindView(R.id.live_edittext)
    EditText liveEdittext;

    @BindView(R.id.emoji_recyclerview)
    RecyclerView liveChatFragmentEmojiRecyclerView;

    @BindView(R.id.layout_live_chat_fragment_bottom)
    LinearLayout layoutLiveChatFragmentBottom;

    /**
     * Container the child lists are added to; showEmptyView and hideEmptyView swap it with the
     * empty view, so hiding it hides whichever list is current.
     */
    @BindView(R.id.layout_live_chat_fragment)
    RelativeLayout layoutLiveChatFragment;

    /**
     * Emoji panel wired to the keyboard helpers in onCreateView; hidePanel closes it together with
     * the soft keyboard.
     */
    @BindView(R.id.panel_root)
    KPSwitchFSPanelRelativeLayout panelRoot;

    /**
     * The tags let onCreateView find the lists that the child fragment manager kept across a
     * re-created view, instead of adding duplicates.
     */
    private static final String TAG_TOTAL = "total_chat";
    private static final String TAG_TEACHER = "teacher_chat";

    /**
     * Both lists are created in onCreateView and stay null until then, which is why
     * dispatchChatEntity checks for null.
     */
    private TotalLiveChatFragment totalChatFragment;
    private TeacherLiveChatFragment teacherChatFragment;
    /**
     * Read from the arguments in onCreate and passed to both child lists; it stays null if no
     * arguments were set.
     */
    private String lessonId;
    /**
     * The list switchChatFragment last showed; comparing against it turns a repeated switch to the
     * same list into a no-op.
     */
    private Fragment currentFragment;

    /**
     * Button state, flipped on each click; onCreateView resets it from whichever list is actually
     * visible.
     */
    private boolean onlySeeTeacher = false;

    /**
     * 注意：这个标记不是是全部消息还是只看老师的，
     * 而是当前是仅看老师消息页面 还是 全部消息页面，为了方便留意全部消息更新需要的标志位
     */
    private boolean showTotalChat = true;

    public LiveChatFragment() {

    }

    /**
     * The lesson id travels in the arguments bundle, so it is still there when the framework
     * re-creates the fragment through the empty constructor.
     */
    public static LiveChatFragment newInstance(String lessonId) {

        LiveChatFragment fragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putString("lesson_id", lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, lessonId stays null and both child lists are created with a null id.
        if (getArguments() != null) {
            lessonId = getArguments().getString("lesson_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);

        // 初始化两个聊天列表：全部聊天页面 totalChatFragment 、仅看老师聊天页面 teacherChatFragment
        // A re-created view (or screen) takes back the lists that the child manager kept.
        totalChatFragment = (TotalLiveChatFragment) getChildFragmentManager().findFragmentByTag(TAG_TOTAL);
        teacherChatFragment = (TeacherLiveChatFragment) getChildFragmentManager().findFragmentByTag(TAG_TEACHER);
        // A missing teacher list is only created here, not added; it joins the container on the
        // first switch to it.
        if (teacherChatFragment == null) {
            teacherChatFragment = TeacherLiveChatFragment.newInstance(lessonId);
        }
        // Only a freshly created total list needs adding; one found by tag is already attached to
        // the container.
        if (totalChatFragment == null) {
            totalChatFragment = TotalLiveChatFragment.newInstance(lessonId);
            // 先加载全部聊天页面
            getChildFragmentManager().beginTransaction()
                    .add(R.id.layout_live_chat_fragment, totalChatFragment, TAG_TOTAL)
                    .commit();
        }
        // Only the total list is added here. The teacher list is added on its first switch in
        // switchChatFragment and only shown or hidden after that. The mode follows the list shown.
        onlySeeTeacher = teacherChatFragment.isAdded() && !teacherChatFragment.isHidden();
        showTotalChat = !onlySeeTeacher;
        currentFragment = onlySeeTeacher ? teacherChatFragment : totalChatFragment;
        if (onlySeeTeacher) {
            liveChatFragmentOnlySeeTeacher.setImageResource(R.drawable.ic_video_no_only_see_teacher);
        }

        // Each list reports its load state, and this callback acts only while the total list is
        // the one on screen. With state 0 it picks the empty view or the list by hasItems; with
        // state 1 it closes the panel and keyboard; any other state is ignored.
        totalChatFragment.setListener(new TotalLiveChatFragment.OnLoadStateListener() {
            @Override
            public void onLoadStateChanged(int state, boolean hasItems) {
                if (showTotalChat) {
                    if (state == 0 && hasItems) {
                        hideEmptyView();
                    } else if (state == 0 && !hasItems) {
                        showEmptyView();
                    } else if (state == 1) {
                        hidePanel();
                    }
                }
            }
        });

        // Mirror of the total-list callback, active only while showTotalChat is false.
        teacherChatFragment.setListener(new TeacherLiveChatFragment.OnLoadStateListener() {
            @Override
            public void onLoadStateChanged(int state, boolean hasItems) {
                if (!showTotalChat) {
                    if (state == 0 && hasItems) {
                        hideEmptyView();
                    } else if (state == 0 && !hasItems) {
                        showEmptyView();
                    } else if (state == 1) {
                        hidePanel();
                    }
                }
            }
        });

        // Any touch on the empty view closes the panel and keyboard; returning false leaves the
        // event to other handlers.
        layoutLiveChatFragmentEmptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePanel();
                return false;
            }
        });

        initEmojiPanel();

        // Links the panel to the activity's keyboard and to the emoji button and input box, then
        // sizes it with the panel height that KeyboardUtil reports.
        KeyboardUtil.attach(getActivity(), panelRoot);
        KPSwitchConflictUtil.attach(panelRoot, chatFragmentEmoji, liveEdittext);
        panelRoot.refreshHeight(KeyboardUtil.getValidPanelHeight(getActivity()));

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
                    // An emoji is inserted only while the text has fewer than 193 characters: at
                    // length 192 one more goes in, at 193 the tap is ignored. A flag other than 0
                    // or 1 does nothing.
                    if (liveEdittext.getText().toString().length() < 193) {
                        EmojiUtils.insertEmoji(getActivity(), liveEdittext, position);
                    }
                } else if (flag == 1) {
                    EmojiUtils.deleteEmojiBeforeCursor(liveEdittext);
                }
            }
        });
        liveChatFragmentEmojiRecyclerView.setLayoutManager(gridLayoutManager);
        liveChatFragmentEmojiRecyclerView.setAdapter(emojiAdapter);
    }

    /**
     * 新消息入列表
     */
    public void dispatchChatEntity(ChatEntity chatEntity) {
        // Every message goes to the total list, and a teacher's message is also added to the
        // teacher list, so both lists stay current whichever one is visible.
        if (totalChatFragment != null) {
            totalChatFragment.addMessage(chatEntity);
        }
        if (chatEntity.isSendFromTeacher() && teacherChatFragment != null) {
            teacherChatFragment.addMessage(chatEntity);
        }
    }

    @OnClick({R.id.live_chat_fragment_only_see_teacher, R.id.live_chat_fragment_send_message_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_chat_fragment_only_see_teacher:
                toggleOnlySeeTeacher();
                break;
            case R.id.live_chat_fragment_send_message_button:
                sendChatMessage();
                break;
        }
    }

    /**
     * 只看老师的聊天接口
     */
    private void toggleOnlySeeTeacher() {

        // Records an analytics event before the switch.
        MobclickAgent.onEvent(getActivity(), "CLICK_LIVE_PORTRAIT_CHAT_CHANGE");

        // The flag flips first, so the branch below handles the new mode.
        onlySeeTeacher = !onlySeeTeacher;

        // Each branch switches the list, updates showTotalChat and the icon, closes the panel, and
        // sets the empty view from the newly shown list's hasItems at once rather than waiting for
        // that list's next load callback.
        if (onlySeeTeacher) {
            ToastUtils.show(getContext(), "只看老师的聊天信息");
            // Hides the total list and shows the teacher list, adding it on the first call;
            // setting showTotalChat to false then mutes the total list's callbacks.
            switchChatFragment(totalChatFragment, teacherChatFragment);
            showTotalChat = false;
            liveChatFragmentOnlySeeTeacher.setImageResource(R.drawable.ic_video_no_only_see_teacher);
            // 收起表情面板
            hidePanel();
            // 空页面提示切换到仅看老师
            if (teacherChatFragment.hasItems()) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        } else {
            ToastUtils.show(getContext(), "查看全部聊天信息");
            // The total list was added in onCreateView, so switching back is a plain hide and
            // show.
            switchChatFragment(teacherChatFragment, totalChatFragment);
            showTotalChat = true;
            liveChatFragmentOnlySeeTeacher.setImageResource(R.drawable.ic_video_only_see_teacher);
            // 收起表情面板
            hidePanel();
            // 空页面提示切换到全部
            if (totalChatFragment.hasItems()) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * 发送聊天消息
     */
    private void sendChatMessage() {

        MobclickAgent.onEvent(getActivity(), "CLICK_LIVE_PORTRAIT_CHAT_SEND");

        // The text is trimmed, so input made only of spaces counts as empty and shows the prompt
        // instead of being sent.
        String messageText = liveEdittext.getText().toString().trim();

        if (TextUtils.isEmpty(messageText)) {
            ToastUtils.show(getActivity(), "请输入聊天内容");
        } else {
            // Only the input box is cleared here; the chat lists change only through
            // dispatchChatEntity.
            DWLive.getInstance().sendPublicChatMsg(messageText); // 发送到后台
            liveEdittext.setText("");
        }
    }

    /**
     * The currentFragment parameter shadows the field: it is the list to hide, while the field
     * records the list to show. Example: on the first switch to teachers the teacher list is not
     * yet added, so one transaction hides the total list and adds the teacher list under
     * TAG_TEACHER; later switches only hide and show.
     */
    public void switchChatFragment(Fragment currentFragment, Fragment willShowFragment) {
        // A switch to the list that is already current commits no transaction.
        if (this.currentFragment != willShowFragment) {
            this.currentFragment = willShowFragment;
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (!willShowFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(R.id.layout_live_chat_fragment, willShowFragment,
                        willShowFragment == teacherChatFragment ? TAG_TEACHER : TAG_TOTAL).commit();
            } else {
                fragmentTransaction.hide(currentFragment).show(willShowFragment).commit();
            }
        }
    }

    public boolean isPanelShown() {
        // isShown is true only when the panel and all of its ancestors are visible.
        return panelRoot.isShown();
    }

    /**
     * Closes the emoji panel and the soft keyboard together.
     */
    public void hidePanel() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
    }

    /**
     * The empty view and the list container take turns: showing one sets the other to GONE.
     */
    public void showEmptyView() {
        layoutLiveChatFragmentEmptyView.setVisibility(View.VISIBLE);
        layoutLiveChatFragment.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        layoutLiveChatFragmentEmptyView.setVisibility(View.GONE);
        layoutLiveChatFragment.setVisibility(View.VISIBLE);
    }

}
