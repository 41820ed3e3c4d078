/*
 * Pairs one question with its answers in arrival order. Both constructors end with a non-null
 * list, because the second one routes through setAnswerEntityList. addAnswer appends to whatever
 * list is currently held, including one passed in by the caller.
 */
package com.zennotor.live.model.video;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with its answers, in the order they arrived. The answer list is never null.
 */
public class QaInfoEntity {

    private QuestionEntity questionEntity;
    /**
     * Starts with an empty list so addAnswer works right after the one-argument constructor.
     */
    private List<AnswerEntity> answerEntityList = new ArrayList<>();

    public QaInfoEntity(QuestionEntity questionEntity) {
        this.questionEntity = questionEntity;
    }

    /**
     * Goes through the setter so that a null list also becomes an empty one here.
     */
    public QaInfoEntity(QuestionEntity questionEntity, List<AnswerEntity> answerEntityList) {
        this.questionEntity = questionEntity;
        setAnswerEntityList(answerEntityList);
    }

    public QuestionEntity getQuestionEntity() {
        return questionEntity;
    }

    public List<AnswerEntity> getAnswerEntityList() {
        return answerEntityList;
    }

    /**
     * Keeps the given list itself; null stands for no answers.
     */
    public void setAnswerEntityList(List<AnswerEntity> answerEntityList) {
        this.answerEntityList = answerEntityList == null ? new ArrayList<AnswerEntity>() : answerEntityList;
    }

    /**
     * Appends in place. If a caller's list was handed in, that caller sees the new answer too.
     */
    public void addAnswer(AnswerEntity answerEntity) {
        answerEntityList.add(answerEntity);
    }
}
