/*
 * Runs the feedback screen's two network tasks, loading the type list and submitting, showing the
 * shared loading indicator when each starts and hiding it when each ends. Load failures and
 * cancels both go to the presenter's onLoadFailed. Submit failures are shown here as toasts and
 * never reach the presenter, so the view learns only of success.
 */
package com.zennotor.live.activity.feedback;

import android.content.Context;

import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.model.video.TagTypeEntity;
import com.zennotor.live.task.app.suggest.FeedbackTypeListResult;
import com.zennotor.live.task.app.suggest.FeedbackTypeListTask;
import com.zennotor.live.task.app.suggest.SubmitFeedbackTask;

import java.util.List;

public class FeedbackModel implements FeedbackContract.Model {
	/**
	 * For results in this state, the server's own message is shown instead of the generic one.
	 */
	private static final int ERROR_CODE_REPEAT = 60001;
	private ViewHelper viewHelper;
	private FeedbackContract.Presenter presenter;
	private Context context;

	public FeedbackModel(ViewHelper viewHelper, FeedbackContract.Presenter presenter, Context context) {
		this.viewHelper = viewHelper;
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void loadTypeData() {
		TaskListener<FeedbackTypeListResult> listener = new TaskListener<FeedbackTypeListResult>() {

			@Override
			public void onTaskComplete(
					TaskListener<FeedbackTypeListResult> caller,
					FeedbackTypeListResult result, Exception e) {
				handleResult(caller, result, e);
			}

			@Override
			public void onTaskStart(TaskListener<FeedbackTypeListResult> caller) {
				viewHelper.showLoading();
			}

			public void handleResult(TaskListener caller, FeedbackTypeListResult result, Exception e) {
				viewHelper.hideLoading();
				// A null result, such as after an exception, and an unsuccessful result both count
				// as a failure. The exception itself is not examined.
				if (result != null && result.isSuccess()) {
					List<TagTypeEntity> tagTypeEntityList = result.getTagTypeEntityList();
					presenter.onTypesLoaded(tagTypeEntityList);
				} else {
					presenter.onLoadFailed();
				}
			}

			// A cancelled load is treated as a failure, so the error view with its reload button
			// appears instead of a blank screen.
			@Override
			public void onCancel() {
				viewHelper.hideLoading();
				presenter.onLoadFailed();
			}
		};
		new FeedbackTypeListTask(context, listener, FeedbackTypeListResult.class).execute();
	}

	@Override
	public void submitFeedbackData(SubmitFeedbackTask.FeedbackSubmitParams params) {
		TaskListener listener = new TaskListener<HttpResult>() {

			@Override
			public void onTaskComplete(
					TaskListener<HttpResult> caller,
					HttpResult result, Exception e) {
				handleSubmitResult(caller, result, e);
			}

			@Override
			public void onTaskStart(TaskListener caller) {
				viewHelper.showLoading();
			}

			public void handleSubmitResult(TaskListener<HttpResult> caller, HttpResult result, Exception e) {
				viewHelper.hideLoading();
				// A null result shows the network error text. An unsuccessful result with state
				// 60001 and a message shows that message, and any other failure shows the generic
				// retry text.
				if (result != null) {
					if (result.isSuccess()) {
						presenter.onSubmitSucceeded();
					} else {
						if (result.getState() == ERROR_CODE_REPEAT && result.getMessage() != null) {
							viewHelper.showToast(result.getMessage());
						} else {
							viewHelper.showToast("提交出了点小问题，再重试下吧。");
						}
					}
				} else {
					viewHelper.showToast(context.getString(R.string.network_error_tips));
				}
			}

			@Override
			public void onCancel() {
				// A cancelled submit only hides the loading indicator. Nothing is shown and the
				// screen stays open.
				viewHelper.hideLoading();
			}
		};
		new SubmitFeedbackTask(context, listener, HttpResult.class, params).execute();
	}
}
