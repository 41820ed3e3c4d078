/*
 * Declares the three roles of the comment page: Model makes the tag-loading and comment-submission
 * requests, Presenter receives their outcomes, and View is told of the same three outcomes.
 * LiveCommentModel calls the Presenter methods, and LiveCommentPresenter forwards each one to the
 * View method of the same name.
 */
package com.zennotor.live.activity.video.livecomment;

import com.zennotor.live.model.video.TagTypeEntity;

import java.util.List;

/**
 * @Title: LiveCommentContract
 * @Package com.zennotor.live.activity.video.livecomment
 * @Description: 直播课评论页面所对应的Model、Presenter和View的约定
 */
public interface LiveCommentContract {

    /**
     * 描述页面上所需要的数据操作，如获取评论数据、提交评论等网络接口
     */
    interface Model {

        /**
         * 加载评论页面的标签数据
         */
        void loadCommentTypeData();

        /**
         * 提交评论
         */
        void submitCommentData(String lessonId, String score, String tag, String comment, boolean isAnonymous);

    }

    /**
     * Presenter描述页面上的事件到数据之间的逻辑
     */
    interface Presenter {

        /**
         * 获取标签成功
         */
        void onCommentTypesLoaded(List<TagTypeEntity> list);

        /**
         * 获取标签加载失败
         */
        void onLoadFailed();

        /**
         * 提交评论成功
         */
        void onSubmitSucceeded();

    }

    /**
     * View描述页面元素的改变情况
     */
    interface View {

        /**
         * The list may be null; the activity then shows its content view and keeps its earlier
         * tags.
         */
        void onCommentTypesLoaded(List<TagTypeEntity> list);

        void onLoadFailed();

        void onSubmitSucceeded();

    }

}
