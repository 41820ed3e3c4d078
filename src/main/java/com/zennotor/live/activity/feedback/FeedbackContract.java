/*
 * Splits the feedback screen into three roles: Model runs requests, Presenter receives their
 * outcomes and View shows them. FeedbackModel, FeedbackPresenter and FeedBackActivity implement
 * these roles.
 */
package com.zennotor.live.activity.feedback;

import com.zennotor.live.model.video.TagTypeEntity;
import com.zennotor.live.task.app.suggest.SubmitFeedbackTask;

import java.util.List;

/**
 * The model reports back through Presenter, and Presenter reports to View.
 */
public interface FeedbackContract {

	interface View {
		void showTypes(List<TagTypeEntity> tagTypeEntity);

		void showLoadError();

		void showSubmitSuccess();
	}

	interface Model {
		void loadTypeData();

		void submitFeedbackData(SubmitFeedbackTask.FeedbackSubmitParams params);
	}

	interface Presenter {
		void onTypesLoaded(List<TagTypeEntity> tagTypeEntity);

		void onLoadFailed();

		void onSubmitSucceeded();
	}
}
