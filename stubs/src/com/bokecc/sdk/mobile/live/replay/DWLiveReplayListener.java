package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Stand-in for the live-video service's replay callback. The stand-in calls onInitFinished, then
 * hands over the recording's chat and questions, on the main thread after each start; its
 * recordings hold no document pages and raise no errors, so the other two are never called.
 */
public interface DWLiveReplayListener {

    void onInitFinished();

    void onChatMessage(TreeSet<ReplayChatMsg> chats);

    void onQuestionAnswer(TreeSet<ReplayQAMsg> questions);

    void onPageInfoList(ArrayList<ReplayPageInfo> pages);

    void onException(DWLiveException e);
}
