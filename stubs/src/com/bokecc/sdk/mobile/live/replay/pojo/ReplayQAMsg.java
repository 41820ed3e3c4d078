package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.Set;

/**
 * Stand-in for the live-video service's replayed question with its answers. Entries sort by the
 * question's second in the recording, then by the order the room kept them.
 */
public class ReplayQAMsg implements Comparable<ReplayQAMsg> {

    private final int order;
    private final int time;
    private final ReplayQuestionMsg replayQuestionMsg;
    private final Set<ReplayAnswerMsg> replayAnswerMsgs;

    public ReplayQAMsg(int order, int time, ReplayQuestionMsg replayQuestionMsg, Set<ReplayAnswerMsg> replayAnswerMsgs) {
        this.order = order;
        this.time = time;
        this.replayQuestionMsg = replayQuestionMsg;
        this.replayAnswerMsgs = replayAnswerMsgs;
    }

    public ReplayQuestionMsg getReplayQuestionMsg() {
        return replayQuestionMsg;
    }

    /**
     * The answers in the order they were given; empty when there are none.
     */
    public Set<ReplayAnswerMsg> getReplayAnswerMsgs() {
        return replayAnswerMsgs;
    }

    @Override
    public int compareTo(ReplayQAMsg other) {
        if (time != other.time) {
            return time < other.time ? -1 : 1;
        }
        return order < other.order ? -1 : (order == other.order ? 0 : 1);
    }
}
