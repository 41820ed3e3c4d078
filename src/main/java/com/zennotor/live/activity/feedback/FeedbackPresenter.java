/*
 * Forwards the view's load and submit requests to a FeedbackModel it creates itself, and forwards
 * the model's outcomes to the view unchanged.
 */
package com.zennotor.live.activity.feedback;

import android.content.Context;

import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.live.model.video.TagTypeEntity;
import com.zennotor.live.task.app.suggest.SubmitFeedbackTask;

import java.util.List;

public class FeedbackPresenter implements FeedbackContract.Presenter {
	private FeedbackContract.View view;
	private FeedbackContract.Model model;

	public FeedbackPresenter(FeedbackContract.View view, ViewHelper viewHelper, Context context) {
		this.view = view;
		// The presenter passes itself to the model, so the model's callbacks return here and then
		// go on to the view.
		this.model = new FeedbackModel(viewHelper, this, context);
	}

	public void loadTypes() {
		model.loadTypeData();
	}

	public void submitFeedback(SubmitFeedbackTask.FeedbackSubmitParams params) {
		model.submitFeedbackData(params);
	}

	@Override
	public void onTypesLoaded(List<TagTypeEntity> tagTypeEntity) {
		view.showTypes(tagTypeEntity);
	}

	@Override
	public void onLoadFailed() {
		view.showLoadError();
	}

	@Override
	public void onSubmitSucceeded() {
		view.showSubmitSuccess();
	}
}
