/*
 * Lets a user choose one or more feedback types, write a message and, when not logged in, give a
 * phone number, then sends them through FeedbackPresenter. The types arrive in showTypes and are
 * kept in tagTypes. Tag clicks toggle each entity's selected flag and colour, and submitFeedback
 * reads those flags to check and build the request. Load failure swaps in an error view whose
 * reload button creates a fresh presenter and loads again.
 */
package com.zennotor.live.activity.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.widget.tagview.TagContainerLayout;
import com.zennotor.core.widget.tagview.TagView;
import com.zennotor.live.R;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.video.TagTypeEntity;
import com.zennotor.live.task.app.suggest.SubmitFeedbackTask;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.zennotor.live.widget.edittext.HQEditText;
import com.zennotor.live.widget.edittext.HQEditTextArea;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈内容
 */
public class FeedBackActivity extends BaseActivity implements FeedbackContract.View {
	@BindView(R.id.feedback_type_tags)
	TagContainerLayout feedbackTypeTags;
	@BindView(R.id.feedback_edit_view)
	HQEditTextArea feedbackEditView;
	@BindView(R.id.phone_edit_view)
	HQEditText phoneEditView;
	@BindView(R.id.submit_feedback)
	TextView submitFeedback;
	private FeedbackPresenter presenter;
	/**
	 * Set by showTypes. Selection state lives on these entities and is read by hasSelectedType and
	 * buildSelectedTypes.
	 */
	private List<TagTypeEntity> tagTypes;
	/**
	 * Read from Build when the screen opens and sent with every submit.
	 */
	private String osVersion;
	private String phoneModel;

	@Override
	protected int getContentView() {
		return R.layout.activity_feed_back;
	}

	@Override
	protected CharSequence getTitleText() {
		return "意见反馈";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// The loading view stays until showTypes shows content or showLoadError shows the error view
		// that holds the reload button.
		vHelper.showLoadingView();
		loadDeviceInfo();
		// Logged-in users never see the phone field, and submitFeedback checks the phone only for
		// users who are not logged in.
		if (UserSession.getInstance().isLoggedIn()) {
			phoneEditView.setVisibility(View.GONE);
		} else {
			phoneEditView.setVisibility(View.VISIBLE);
		}

		loadFeedbackTypes();
	}

	private void loadFeedbackTypes() {
		// Each load, including a reload, builds a new presenter and model.
		presenter = new FeedbackPresenter(this, vHelper, this);
		presenter.loadTypes();
	}

	public static void start(Activity from) {
		MobclickAgent.onEvent(from, "ENTRY_FEEDBACK");
		from.startActivity(new Intent(from, FeedBackActivity.class));
	}

	@Override
	public void showTypes(List<TagTypeEntity> tagTypeEntities) {
		// The content view appears even for a null list, and in that case no tags are set up.
		vHelper.showContentView();
		if (tagTypeEntities != null) {
			tagTypes = tagTypeEntities;
			setupTagList(tagTypes);
		}
	}

	private void setupTagList(List<TagTypeEntity> tagTypeEntities) {
		List<String> tags = extractTagNames(tagTypeEntities);

		feedbackTypeTags.setTags(tags);
		feedbackTypeTags.setOnTagClickListener(new TagView.OnTagClickListener() {
			@Override
			public void onTagClick(int position, String text) {
				// The click position indexes tagTypes directly. The flag and the colour change
				// together, so the look always matches what will be submitted.
				TagTypeEntity targetTag = tagTypes.get(position);
				if (targetTag.isSelected()) {
					resetTagStyle(position);
					targetTag.setSelected(false);
				} else {
					highlightTag(position);
					targetTag.setSelected(true);
				}
			}

			@Override
			public void onTagLongClick(int position, String text) {

			}

			@Override
			public void onTagCrossClick(int position) {

			}
		});
	}

	/**
	 * Entities whose tag string is null get no tag.
	 */
	private List<String> extractTagNames(List<TagTypeEntity> tagTypeEntities) {
		List<String> tags = new ArrayList<>();
		for (TagTypeEntity tag : tagTypeEntities) {
			if (tag.getTagString() != null) {
				tags.add(tag.getTagString());
			}
		}
		return tags;
	}

	private void resetTagStyle(int position) {
		TagView feedbackType = (TagView) feedbackTypeTags.getChildAt(position);
		feedbackType.setTagBorderColor(getResources().getColor(R.color.c3_7));
		feedbackType.setTagTextColor(getResources().getColor(R.color.c3_4));
		feedbackType.invalidate();
	}

	private void highlightTag(int position) {
		// The analytics event is recorded only when a tag is selected, not when it is cleared.
		MobclickAgent.onEvent(this, "CLICK_FEEDBACK_ITEM");

		TagView feedbackType = (TagView) feedbackTypeTags.getChildAt(position);
		feedbackType.setTagBorderColor(getResources().getColor(R.color.c1_1));
		feedbackType.setTagTextColor(getResources().getColor(R.color.c1_1));
		feedbackType.invalidate();
	}

	private void loadDeviceInfo() {
		osVersion = Build.VERSION.RELEASE;
		phoneModel = Build.MODEL;
	}

	@OnClick(R.id.submit_feedback)
	public void submitFeedback() {
		MobclickAgent.onEvent(this, "CLICK_FEEDBACK_SUBMIT");
		// The checks run in this order: type, content, phone present, phone format. The first
		// failure shows its toast and stops the submit.
		if (!hasSelectedType()) {
			vHelper.showToast("请选择反馈类型");
			return;
		}

		String content = feedbackEditView.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			vHelper.showToast("请填写反馈内容");
			return;
		}

		String phone = phoneEditView.getText().toString().trim();
		if (!UserSession.getInstance().isLoggedIn() && TextUtils.isEmpty(phone)) {
			vHelper.showToast("请填写手机号");
			return;
		}

		if (!UserSession.getInstance().isLoggedIn() && !MoneyConverter.isPhoneNumber(phone)) {
			vHelper.showToast("请填写正确的手机号");
			return;
		}

		// Joins the chosen tag strings into one value using DataUtils.listToString.
		String feedbackTypes = buildSelectedTypes();
		SubmitFeedbackTask.FeedbackSubmitParams params = new SubmitFeedbackTask.FeedbackSubmitParams();
		params.setContent(content);
		params.setFeedbackTypes(feedbackTypes);
		// An empty OS version or phone model ends the submit with no message.
		if (!TextUtils.isEmpty(osVersion)) {
			params.setOsVersion(osVersion);
		} else {
			return;
		}

		if (!TextUtils.isEmpty(phoneModel)) {
			params.setPhoneModel(phoneModel);
		} else {
			return;
		}

		// The phone is sent only when one was typed.
		if (!TextUtils.isEmpty(phone)) {
			params.setPhoneNumber(phone);
		}

		presenter.submitFeedback(params);
	}

	private String buildSelectedTypes() {
		List<String> selectedTypes = new ArrayList<>();
		for (TagTypeEntity tagTypeEntity: tagTypes) {
			if (tagTypeEntity.isSelected()) {
				selectedTypes.add(tagTypeEntity.getTagString());
			}
		}
		return DataUtils.listToString(selectedTypes);
	}

	/**
	 * Returns true as soon as one entity is selected, and false for an empty list.
	 */
	public boolean hasSelectedType() {
		for (TagTypeEntity tagTypeEntity : tagTypes) {
			if (tagTypeEntity.isSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The reload button sits in the error view and restarts the whole load.
	 */
	@OnClick(R.id.reload_btn)
	@Override
	public void reloadData() {
		loadFeedbackTypes();
	}

	@Override
	public void showLoadError() {
		vHelper.showErrorView();
	}

	@Override
	public void showSubmitSuccess() {
		// Shows a thank-you toast and closes the screen once the model reports success.
		vHelper.showToast("感谢您的建议，我们会及时处理，请耐心等待");
		this.finish();
	}

	@Override
	protected void onSafeBack() {
		// Asks for confirmation only when the trimmed message is non-empty. Selected types or a
		// typed phone alone do not trigger the dialog, and only the second listener, which
		// finishes the screen, is set.
		if (!TextUtils.isEmpty(feedbackEditView.getText().toString().trim())) {
			new ConfirmDialog(getActivity()).showCancelAndConfirm(false, "", "您还没有提交，确定放弃反馈吗？", "继续编辑", "放弃", null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FeedBackActivity.this.finish();
				}
			});
		} else {
			FeedBackActivity.this.finish();
		}
	}
}
