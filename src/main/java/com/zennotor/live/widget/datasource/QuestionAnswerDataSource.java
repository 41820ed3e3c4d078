/*
 * Fronts three per-lesson tables (questions, answers and the user's own ids) behind
 * BaseDataSource. Reads go through QuestionDBHelper, which joins each question with its answers
 * and marks the user's own questions; writes are routed by the runtime type of the item.
 */
package com.zennotor.live.widget.datasource;

import android.content.Context;

import com.zennotor.live.model.video.AnswerEntity;
import com.zennotor.live.model.video.QuestionEntity;
import com.zennotor.live.widget.datasource.videodbhelper.AnswerDBHelper;
import com.zennotor.live.widget.datasource.videodbhelper.QuestionDBHelper;
import com.zennotor.live.widget.datasource.videodbhelper.UserIdDBHelper;

public class QuestionAnswerDataSource implements BaseDataSource {
    private Context context;
    private String lessonId;
    private QuestionDBHelper questionDBHelper;
    private AnswerDBHelper answerDBHelper;
    private UserIdDBHelper userIdDBHelper;

    /**
     * Each helper creates its table in its own constructor; QuestionDBHelper also builds its own
     * answer and user-id helpers for the same lesson.
     */
    public QuestionAnswerDataSource(Context context, String lessonId) {
        this.context = context;
        this.lessonId = lessonId;
        this.questionDBHelper = new QuestionDBHelper(context, lessonId);
        this.answerDBHelper = new AnswerDBHelper(context, lessonId);
        this.userIdDBHelper = new UserIdDBHelper(context, lessonId);
    }

    @Override
    public boolean hasMorePreItems(long time) {
        return questionDBHelper.hasMorePreQuestions(time);
    }

    public boolean hasMyMorePreItems(long time) {
        return questionDBHelper.hasMoreMyPreQuestions(time);
    }

    @Override
    public Object getPreItems(long time, String offset, String limit) {
        // The result is a LinkedHashMap from question id to QaInfoEntity, ordered oldest first.
        return questionDBHelper.getQuestionHashMap(time, offset, limit);
    }

    public Object getMyPreItems(long time, String offset, String limit) {
        return questionDBHelper.getMyQuestionHashMap(time, offset, limit);
    }

    @Override
    public void getNextItems(long time, String offset, String limit) {

    }

    @Override
    public void insertData(Object item) {
        // A QuestionEntity, AnswerEntity or String (taken as one of the user's ids) is stored;
        // anything else is dropped silently.
        if (item instanceof QuestionEntity) {
            questionDBHelper.saveQuestionEntity((QuestionEntity) item);
        } else if (item instanceof AnswerEntity) {
            answerDBHelper.saveAnswerEntity((AnswerEntity) item);
        } else if (item instanceof String) {
            userIdDBHelper.saveUserId((String)item);
        }
    }

}
