/*
 * Runs the two network requests of the comment page and turns their outcomes into presenter
 * callbacks or toasts. Each method builds a TaskListener that shows the shared ViewHelper's
 * loading indicator on start and hides it on completion or cancel, then creates and executes a
 * task. Tag loading reports either the list or a failure to the presenter. Submission reports only
 * success to the presenter and handles each failure itself with a toast, so the page stays open
 * for another try.
 */
package com.zennotor.live.activity.video.livecomment;

import android.content.Context;

import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.model.video.TagTypeEntity;
import com.zennotor.live.task.course.comment.LabelListResult;
import com.zennotor.live.task.course.comment.LabelListTask;
import com.zennotor.live.task.student.lesson.comment.CommentTask;

import java.util.List;

/**
 * @Title: LiveCommentModel
 * @Package com.zennotor.live.activity.video.livecomment
 * @Description: 直播课评论所对应的Model，描述了此页面上所需要的数据操作，这里是网络接口的调用
 * ，同时也负责通知Presenter，并由Presenter来通知View展示数据
 */
public class LiveCommentModel implements LiveCommentContract.Model {
    /**
     * State code that, in handleSubmitResult, selects the once-per-lesson toast instead of the
     * generic failure toast.
     */
    private static final int ERROR_CODE_REPEAT_SUBMIT = 50000;

    private LiveCommentContract.Presenter presenter;
    private ViewHelper viewHelper;
    private Context context;

    public LiveCommentModel(ViewHelper vHelper,
                            LiveCommentContract.Presenter presenter,
                            Context context) {
        this.viewHelper = vHelper;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void loadCommentTypeData() {
        TaskListener<LabelListResult> taskListener = new TaskListener<LabelListResult>() {
            @Override
            public void onTaskStart(TaskListener<LabelListResult> listener) {
                viewHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<LabelListResult> listener,
                                       LabelListResult result, Exception resultException) {
                handleLabelResult(listener, result, resultException);
            }

            public void handleLabelResult(TaskListener<LabelListResult> listener,
                                          LabelListResult result, Exception resultException) {
                viewHelper.hideLoading();
                // A null result or an unsuccessful one both count as failure; the exception
                // argument is not inspected.
                if (result != null && result.isSuccess()) {
                    List<TagTypeEntity> tagTypeEntityList = result.getTagTypeEntityList();
                    presenter.onCommentTypesLoaded(tagTypeEntityList);
                } else {
                    presenter.onLoadFailed();
                }
            }

            // Cancellation is treated like a failed load, so the page shows its error view with
            // the reload button.
            @Override
            public void onCancel() {
                viewHelper.hideLoading();
                presenter.onLoadFailed();
            }
        };

        LabelListTask task = new LabelListTask(context, taskListener, LabelListResult.class);
        task.execute();
    }

    @Override
    public void submitCommentData(String lessonId,
                                  String score,
                                  String tag,
                                  String comment,
                                  boolean isAnonymous) {

        TaskListener<HttpResult> taskListener = new TaskListener<HttpResult>() {
            @Override
            public void onTaskStart(TaskListener<HttpResult> listener) {
                viewHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> listener,
                                       HttpResult result, Exception resultException) {
                handleSubmitResult(listener, result, resultException);
            }

            public void handleSubmitResult(TaskListener<HttpResult> listener,
                                           HttpResult result, Exception resultException) {
                viewHelper.hideLoading();

                // A null result gets the network error text. A non-null unsuccessful result is
                // told apart by its state: 50000 gives the repeat-submission toast, and any other
                // state gives the retry toast.
                if (result != null) {
                    if (result.isSuccess()) {
                        presenter.onSubmitSucceeded();
                    } else if (result.getState() == ERROR_CODE_REPEAT_SUBMIT) {
                        viewHelper.showToast("一个课次只能评价一次哟");
                    } else {
                        viewHelper.showToast("提交失出了点小问题，再试一下");
                    }
                } else {
                    viewHelper.showToast(context.getString(R.string.network_error_tips));
                }
            }

            // Cancellation only hides the loading indicator; neither a toast nor a presenter
            // callback follows, so the form stays as it was.
            @Override
            public void onCancel() {
                viewHelper.hideLoading();

            }
        };

        // 构建评论网络请求的Task
        CommentTask.LiveCommentSubmitParams params =
                new CommentTask.LiveCommentSubmitParams(lessonId, score, tag, comment, isAnonymous);
        // The response is parsed as a plain HttpResult, because the submission needs only the
        // success flag and the state code.
        CommentTask task = new CommentTask(context, taskListener, HttpResult.class, params);
        task.execute();

    }
}
