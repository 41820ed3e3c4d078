/*
 * Sits between the activity and LiveCommentModel. It creates the model with itself as the callback
 * target and passes load and submit requests down unchanged. It relays each of the model's three
 * outcomes to the view. It holds only these two references, so every call passes straight through
 * without changing state.
 */
package com.zennotor.live.activity.video.livecomment;

import android.content.Context;

import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.live.model.video.TagTypeEntity;

import java.util.List;

/**
 * @Title: LiveCommentPresenter
 * @Package com.zennotor.live.activity.video.livecomment
 * @Description: 用于评论页面数据的控制器，主要功能是交互View和Model层
 */
public class LiveCommentPresenter implements LiveCommentContract.Presenter {

    private LiveCommentContract.Model model;
    private LiveCommentContract.View view;

    public LiveCommentPresenter(LiveCommentContract.View view,
                                ViewHelper viewHelper,
                                Context context) {
        this.view = view;
        // The model receives this presenter as its callback target, so its results come back here.
        // The ViewHelper and Context are used only by the model.
        this.model = new LiveCommentModel(viewHelper, this, context);
    }

    /**
     * 在Model层加载评论标签数据
     */
    public void loadCommentTypes() {
        model.loadCommentTypeData();
    }

    /**
     * 在Model层提交评论的数据
     */
    public void submitComment(String lessonId,
                              String score,
                              String tag,
                              String comment,
                              boolean isAnonymous) {
        model.submitCommentData(lessonId, score, tag, comment, isAnonymous);
    }

    /**
     * Forwards the list unchanged, including null, so any checking is left to the view.
     */
    @Override
    public void onCommentTypesLoaded(List<TagTypeEntity> list) {
        view.onCommentTypesLoaded(list);
    }

    @Override
    public void onLoadFailed() {
        view.onLoadFailed();
    }

    @Override
    public void onSubmitSucceeded() {
        view.onSubmitSucceeded();
    }

}
