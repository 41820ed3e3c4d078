package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in only (the service side of the live-video stand-in; the SDK has no such class): the
 * rooms of the live-video service, kept in this process by room id.
 * <p>
 * A room offers every panel (document, chat, questions) and is on air from the moment it is first
 * named, as a lesson the app opens as live would be. It sends what happens in it to the viewers
 * joined through DWLive: public chat, questions, answers, announcements, stream start and end.
 * It keeps the chat, questions and answers of its current broadcast; DWLiveReplay plays them back
 * over a recording as long as the broadcast (DEFAULT_RECORDING_MS while none has ended here).
 * The publisher's side (startStream, endStream, announce, chat, answer) is for tests and the start
 * command to play the teacher.
 */
public final class LiveRoom {

    /**
     * Recording length of a room whose broadcast has not ended in this process: one lesson.
     */
    public static final long DEFAULT_RECORDING_MS = 45 * 60 * 1000L;

    private static final Map<String, LiveRoom> rooms = new HashMap<>();

    private final String id;
    private final TemplateInfo templateInfo = new TemplateInfo("1", "1", "1");
    private final List<DWLive> viewers = new ArrayList<>();
    /**
     * What the current broadcast kept, in arrival order.
     */
    private final List<Kept> kept = new ArrayList<>();
    private boolean onAir = true;
    private long airStart = System.currentTimeMillis();
    private long airEnd;
    private String announcement;
    private int nextQuestionId;

    private LiveRoom(String id) {
        this.id = id;
    }

    /**
     * The room with this id, made on first use.
     */
    public static synchronized LiveRoom get(String roomId) {
        LiveRoom room = rooms.get(roomId);
        if (room == null) {
            room = new LiveRoom(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }

    /**
     * Forgets every room (for tests that need a fresh service).
     */
    public static synchronized void clearAll() {
        rooms.clear();
    }

    public String getId() {
        return id;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public synchronized boolean isOnAir() {
        return onAir;
    }

    public synchronized String getAnnouncement() {
        return announcement;
    }

    /**
     * Starts a new broadcast (a new recording, with nothing kept yet); joined viewers that have
     * started watching get the stream. Does nothing while on air.
     */
    public void startStream() {
        synchronized (this) {
            if (onAir) {
                return;
            }
            onAir = true;
            airStart = System.currentTimeMillis();
            airEnd = 0;
            kept.clear();
        }
        for (DWLive viewer : viewers()) {
            viewer.roomStreamStarted();
        }
    }

    /**
     * Ends the broadcast; its recording is now as long as it was on air. Does nothing when off air.
     */
    public void endStream() {
        synchronized (this) {
            if (!onAir) {
                return;
            }
            onAir = false;
            airEnd = System.currentTimeMillis();
        }
        for (DWLive viewer : viewers()) {
            viewer.roomStreamEnded();
        }
    }

    /**
     * Sets the announcement and shows it to the viewers; null or empty takes it down.
     */
    public void announce(String text) {
        boolean show = text != null && !text.isEmpty();
        synchronized (this) {
            announcement = show ? text : null;
        }
        for (DWLive viewer : viewers()) {
            viewer.roomAnnouncement(!show, show ? text : "");
        }
    }

    /**
     * A public chat line from anyone in the room: role "publisher" or "teacher" for staff,
     * "student" for a viewer.
     */
    public ChatMessage chat(String userId, String userName, String role, String text) {
        ChatMessage message = new ChatMessage(userId, userName, role, null, text);
        keep(message);
        for (DWLive viewer : viewers()) {
            viewer.roomChat(message);
        }
        return message;
    }

    /**
     * A viewer's question; the room gives it an id and sends it to every viewer.
     */
    public Question ask(String userId, String userName, String text) {
        Question question;
        synchronized (this) {
            nextQuestionId++;
            question = new Question(id + "-q" + nextQuestionId, userId, userName, null, text,
                    String.valueOf(System.currentTimeMillis()));
        }
        keep(question);
        for (DWLive viewer : viewers()) {
            viewer.roomQuestion(question);
        }
        return question;
    }

    /**
     * An answer to the question with this id, sent to every viewer.
     */
    public Answer answer(String questionId, String userId, String userName, String role, String text) {
        Answer answer = new Answer(questionId, userId, userName, null, role, text,
                String.valueOf(System.currentTimeMillis()));
        keep(answer);
        for (DWLive viewer : viewers()) {
            viewer.roomAnswer(answer);
        }
        return answer;
    }

    /**
     * The recording's length: the last broadcast's time on air, at least a second, or
     * DEFAULT_RECORDING_MS while no broadcast has ended here.
     */
    public synchronized long getRecordingDuration() {
        return airEnd > 0 ? Math.max(1000, airEnd - airStart) : DEFAULT_RECORDING_MS;
    }

    /**
     * The kept chat, each at its second into the recording.
     */
    public synchronized TreeSet<ReplayChatMsg> replayChats() {
        TreeSet<ReplayChatMsg> chats = new TreeSet<>();
        for (int i = 0; i < kept.size(); i++) {
            Kept entry = kept.get(i);
            if (entry.message instanceof ChatMessage) {
                ChatMessage chat = (ChatMessage) entry.message;
                chats.add(new ReplayChatMsg(i, secondOf(entry), chat.getUserId(), chat.getUserName(),
                        chat.getUserRole(), chat.getAvatar(), chat.getMessage()));
            }
        }
        return chats;
    }

    /**
     * The kept questions, each with the answers kept for it.
     */
    public synchronized TreeSet<ReplayQAMsg> replayQuestions() {
        Map<String, Set<ReplayAnswerMsg>> answers = new HashMap<>();
        for (int i = 0; i < kept.size(); i++) {
            Kept entry = kept.get(i);
            if (entry.message instanceof Answer) {
                Answer answer = (Answer) entry.message;
                Set<ReplayAnswerMsg> set = answers.get(answer.getQuestionId());
                if (set == null) {
                    set = new LinkedHashSet<>();
                    answers.put(answer.getQuestionId(), set);
                }
                set.add(new ReplayAnswerMsg(secondOf(entry), answer.getAnswerUserId(), answer.getAnswerUserName(),
                        answer.getUserRole(), answer.getUserAvatar(), answer.getContent()));
            }
        }
        TreeSet<ReplayQAMsg> questions = new TreeSet<>();
        for (int i = 0; i < kept.size(); i++) {
            Kept entry = kept.get(i);
            if (entry.message instanceof Question) {
                Question question = (Question) entry.message;
                Set<ReplayAnswerMsg> set = answers.get(question.getId());
                ReplayQuestionMsg questionMsg = new ReplayQuestionMsg(question.getId(), question.getQuestionUserId(),
                        question.getQuestionUserName(), question.getUserAvatar(), question.getContent());
                questions.add(new ReplayQAMsg(i, secondOf(entry), questionMsg,
                        set != null ? set : new LinkedHashSet<ReplayAnswerMsg>()));
            }
        }
        return questions;
    }

    /**
     * The kept questions and answers of the current broadcast, in arrival order.
     */
    synchronized List<Object> questionHistory() {
        List<Object> history = new ArrayList<>();
        for (Kept entry : kept) {
            if (entry.message instanceof Question || entry.message instanceof Answer) {
                history.add(entry.message);
            }
        }
        return history;
    }

    synchronized void join(DWLive viewer) {
        if (!viewers.contains(viewer)) {
            viewers.add(viewer);
        }
    }

    synchronized void leave(DWLive viewer) {
        viewers.remove(viewer);
    }

    private synchronized List<DWLive> viewers() {
        return new ArrayList<>(viewers);
    }

    private synchronized void keep(Object message) {
        kept.add(new Kept(System.currentTimeMillis(), message));
    }

    private int secondOf(Kept entry) {
        long offset = Math.max(0, entry.at - airStart);
        return (int) (Math.min(offset, getRecordingDuration()) / 1000);
    }

    private static final class Kept {
        final long at;
        final Object message;

        Kept(long at, Object message) {
            this.at = at;
            this.message = message;
        }
    }
}
