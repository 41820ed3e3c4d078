/*
 * Shows the questions and answers of a replayed session as a list, or an empty view when there are
 * none. onCreateView binds the views and creates the QuestionAnswerAdapter. setQaInfoMap uses that
 * adapter, so it must come after onCreateView. It passes a non-empty map on to the adapter and
 * swaps the empty view for the list.
 */
package com.zennotor.live.activity.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.live.R;
import com.zennotor.live.model.video.QaInfoEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 回放问答内容
 */
public class ReplayQuestionAnswerFragment extends BaseVideoTabFragment {
  @BindView(R.id.replay_question_fragment_empty_tip)
  TextView replayQuestionFragmentEmptyTip;
  @BindView(R.id.layout_replay_question_fragment_empty_view)
  LinearLayout layoutReplayQuestionFragmentEmptyView;
  @BindView(R.id.replay_question_recyclerview)
  RecyclerView replayQuestionRecyclerview;
  @BindView(R.id.layout_replay_question_fragment)
  RelativeLayout layoutReplayQuestionFragment;

  /**
   * Replaced by the caller's map on each non-empty setQaInfoMap; an empty map leaves it as it was.
   */
  private Map<String, QaInfoEntity> qaInfoMap = new LinkedHashMap<>();// 所有问答数据
  private QuestionAnswerAdapter questionAdapter;

  public static ReplayQuestionAnswerFragment newInstance() {
    ReplayQuestionAnswerFragment replayQuestionAnswerFragment = new ReplayQuestionAnswerFragment();
    return replayQuestionAnswerFragment;
  }

  public void setQaInfoMap(Map<String, QaInfoEntity> qaInfoMap) {
    // An empty map touches neither the adapter nor qaInfoMap, and only switches to the empty view.
    if (!qaInfoMap.isEmpty()) {
      this.qaInfoMap = qaInfoMap;
      // setData keeps the map's key order, so a LinkedHashMap lists questions in the order they
      // were inserted.
      questionAdapter.setData(qaInfoMap);
      showContent();
    } else {
      showEmptyView();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_replay_question, container, false);
    // Must run before initRecyclerView, which uses the bound RecyclerView.
    ButterKnife.bind(this, rootView);
    initRecyclerView();
    return rootView;
  }

  /**
   * 初始化问答列表
   */
  private void initRecyclerView() {
    // 设置 recyclerview 布局
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    replayQuestionRecyclerview.setLayoutManager(linearLayoutManager);
    //适配器
    questionAdapter = new QuestionAnswerAdapter(getActivity());
    replayQuestionRecyclerview.setAdapter(questionAdapter);
  }

  /**
   * Shows the empty view and hides the question list.
   */
  public void showEmptyView() {
    // The empty view and the list layout are toggled as a pair, so exactly one of them is visible;
    // showContent does the reverse.
    layoutReplayQuestionFragmentEmptyView.setVisibility(View.VISIBLE);
    layoutReplayQuestionFragment.setVisibility(View.GONE);
  }

  public void showContent() {
    layoutReplayQuestionFragmentEmptyView.setVisibility(View.GONE);
    layoutReplayQuestionFragment.setVisibility(View.VISIBLE);
  }
}
