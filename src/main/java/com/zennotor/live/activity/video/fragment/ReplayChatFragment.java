/*
 * Shows the chat of a replayed session in two stacked lists, one with all messages and one with
 * teacher-only messages, plus a toggle between them. onCreateView binds the views and creates both
 * adapters, so setChats must come after it. setChats stores the list, filters the teacher messages
 * out of it and gives each list to its adapter. The toggle flips onlySeeTeacher and swaps which
 * RecyclerView is visible. Both setChats and the toggle show the empty view exactly when the list
 * for the current mode has nothing.
 */
package com.zennotor.live.activity.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.util.ToastUtils;
import com.zennotor.live.R;
import com.zennotor.live.model.video.ChatEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放聊天内容
 */
public class ReplayChatFragment extends BaseVideoTabFragment {

  @BindView(R.id.replay_chat_fragment_empty_tip)
  TextView replayChatFragmentEmptyTip;
  @BindView(R.id.layout_replay_chat_fragment_empty_view)
  LinearLayout layoutReplayChatFragmentEmptyView;
  @BindView(R.id.replay_chat_recyclerview)
  RecyclerView replayChatRecyclerView;
  @BindView(R.id.replay_teacher_chat_recyclerview)
  RecyclerView replayTeacherChatRecyclerView;
  @BindView(R.id.replay_chat_fragment_only_see_teacher)
  ImageView replayChatFragmentOnlySeeTeacher;
  @BindView(R.id.layout_replay_chat_fragment)
  RelativeLayout layoutReplayChatFragment;

  // 所有聊天数据
  private List<ChatEntity> allChats = new ArrayList<>();

  // 老师的聊天数据（这个要从allChats里过滤）
  private List<ChatEntity> teacherChats = new ArrayList<>();

  /**
   * Backs replayChatRecyclerView with every message.
   */
  private ChatAdapter chatAdapter;
  /**
   * Backs replayTeacherChatRecyclerView with the filtered subset; setChats fills both adapters
   * together.
   */
  private ChatAdapter teacherChatAdapter;
  /**
   * Starts in all-messages mode; only the toggle changes it and the lists' visibility.
   */
  private boolean onlySeeTeacher = false;// 是否是只看老师

  public static ReplayChatFragment newInstance() {
    ReplayChatFragment replayChatFragment = new ReplayChatFragment();
    return replayChatFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_replay_chat, container, false);
    // Binding must finish before the two init calls, which use the bound RecyclerViews.
    ButterKnife.bind(this, rootView);
    initChatRecyclerView();
    initTeacherChatRecyclerView();
    return rootView;
  }

  /**
   * 初始化聊天详情列表
   */
  private void initChatRecyclerView() {
    // RecyclerView 设置
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    replayChatRecyclerView.setLayoutManager(linearLayoutManager);
    // Starts with an empty list; setChats replaces its content.
    chatAdapter = new ChatAdapter(getActivity(), new ArrayList<ChatEntity>());
    replayChatRecyclerView.setAdapter(chatAdapter);
  }

  /**
   * 初始化老师聊天详情列表
   */
  private void initTeacherChatRecyclerView() {
    // RecyclerView 设置
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    replayTeacherChatRecyclerView.setLayoutManager(linearLayoutManager);
    teacherChatAdapter = new ChatAdapter(getActivity(), new ArrayList<ChatEntity>());
    replayTeacherChatRecyclerView.setAdapter(teacherChatAdapter);
  }

  /**
   * 刷新聊天列表和老师聊天列表内容
   *
   * @param chats 所有聊天
   */
  public void setChats(List<ChatEntity> chats) {
    // Stored before filtering because filterTeacherChats reads the allChats field, not an
    // argument.
    this.allChats = chats;
    this.teacherChats = filterTeacherChats();

    // Both adapters take the new lists; the empty check uses the list of the mode on show, as
    // the toggle's does.
    chatAdapter.setMessages(chats);
    teacherChatAdapter.setMessages(teacherChats);
    // Example: 5 messages, none from a teacher; teacher-only mode gives the empty view, while
    // all-messages mode shows the content.
    if (!(onlySeeTeacher ? teacherChats : chats).isEmpty()) {
      showChatContent();
    } else {
      showEmptyView();
    }
  }

  /**
   * 两张视图切换显示更新
   *
   * @param onlySeeTeacher 是否只看老师的聊天内容
   */
  private void updateChatVisibility(boolean onlySeeTeacher) {
    // Exactly one of the two lists is visible at a time.
    replayTeacherChatRecyclerView.setVisibility(onlySeeTeacher ? View.VISIBLE : View.GONE);
    replayChatRecyclerView.setVisibility(!onlySeeTeacher ? View.VISIBLE : View.GONE);
  }

  @OnClick({R.id.replay_chat_fragment_only_see_teacher})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.replay_chat_fragment_only_see_teacher:
        // An analytics event is recorded for each tap before the mode changes.
        MobclickAgent.onEvent(getActivity(), "CLICK_REPLAY_PORTRAIT_CHAT_CHANGE");
        // Each tap flips the mode; the icon, visible list, toast and empty state all follow from
        // the new value.
        onlySeeTeacher = !onlySeeTeacher;
        if (onlySeeTeacher) {
          replayChatFragmentOnlySeeTeacher.setImageResource(R.drawable.ic_video_no_only_see_teacher);
          updateChatVisibility(true);
          ToastUtils.show(getContext(), "只看老师的聊天信息");
          // Reads the lists saved by setChats; before any setChats both are empty, so toggling
          // then shows the empty view.
          if (teacherChats.isEmpty()) {
            showEmptyView();
          } else {
            showChatContent();
          }
        } else {
          replayChatFragmentOnlySeeTeacher.setImageResource(R.drawable.ic_video_only_see_teacher);
          updateChatVisibility(false);
          ToastUtils.show(getContext(), "查看全部聊天信息");
          if (allChats.isEmpty()) {
            showEmptyView();
          } else {
            showChatContent();
          }
        }
        break;
    }
  }

  /**
   * 过滤出老师聊天信息数据
   *
   * @return 老师的聊天信息
   */
  public List<ChatEntity> filterTeacherChats() {
    // Builds a new list on each call instead of editing the teacherChats field.
    List<ChatEntity> teacherChats = new ArrayList<>();
    for (ChatEntity chat : allChats) {
      // Keeps only messages for which isSendFromTeacher is true, in the order they have in
      // allChats.
      if (chat.isSendFromTeacher()) {
        teacherChats.add(chat);
      }
    }
    return teacherChats;
  }

  /**
   * Shows the empty view and hides the chat content.
   */
  public void showEmptyView() {
    // The empty view and the content layout are always switched as a pair; showChatContent does
    // the reverse.
    layoutReplayChatFragmentEmptyView.setVisibility(View.VISIBLE);
    layoutReplayChatFragment.setVisibility(View.GONE);
  }

  public void showChatContent() {
    layoutReplayChatFragmentEmptyView.setVisibility(View.GONE);
    layoutReplayChatFragment.setVisibility(View.VISIBLE);
  }
}
