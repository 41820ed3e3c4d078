package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live-video service's room callback: every event the app's live screen takes.
 * The stand-in's rooms (see LiveRoom) send the live status, stream end, public chat, questions,
 * answers and announcements, on the main thread; they have no private chat, lottery, vote,
 * roll call or questionnaire, so the rest are never called.
 */
public interface DWLiveListener {

    void onQuestion(Question question);

    void onPublishQuestion(String questionId);

    void onAnswer(Answer answer);

    void onLiveStatus(DWLive.PlayStatus playStatus);

    void onStreamEnd(boolean normal);

    void onPublicChatMessage(ChatMessage chatMessage);

    void onSilenceUserChatMessage(ChatMessage chatMessage);

    void onPrivateQuestionChatMessage(ChatMessage chatMessage);

    void onPrivateAnswerChatMessage(ChatMessage chatMessage);

    void onPrivateChat(PrivateChatInfo privateChatInfo);

    void onPrivateChatSelf(PrivateChatInfo privateChatInfo);

    void onUserCountMessage(int count);

    void onNotification(String message);

    void onBroadcastMsg(String message);

    void onInformation(String info);

    void onException(DWLiveException e);

    void onInitFinished(int size, List<QualityInfo> qualityInfos);

    void onKickOut();

    void onLivePlayedTime(int seconds);

    void onLivePlayedTimeException(Exception e);

    void isPlayedBack(boolean playedBack);

    void onStatisticsParams(Map<String, String> params);

    void onCustomMessage(String message);

    void onBanStream(String reason);

    void onUnbanStream();

    /**
     * isRemove: the announcement was taken down (announcement is then empty).
     */
    void onAnnouncement(boolean isRemove, String announcement);

    void onRollCall(int duration);

    void onStartLottery(String lotteryId);

    void onLotteryResult(boolean won, String lotteryCode, String lotteryId, String winnerName);

    void onStopLottery(String lotteryId);

    void onVoteStart(int voteCount, int voteType);

    void onVoteStop();

    void onVoteResult(JSONObject result);

    void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo);

    void onQuestionnaireStop(String questionnaireId);
}
