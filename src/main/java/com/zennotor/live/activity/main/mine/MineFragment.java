/*
 * Shows the signed-in user's name and avatar on a profile tab and routes taps on its rows to other
 * screens. onCreateView inflates the layout, binds the three view fields, registers on the default
 * EventBus and fills the header. The onEvent handler refreshes that header whenever an auth event
 * or the profile-changed tag arrives, so the header always follows UserSession rather than
 * anything cached here. onClick is the single entry for every tappable view and records an
 * analytics event for most of them. For the avatar, name and order rows it checks UserSession
 * first and sends logged-out users to the login flow instead.
 */
package com.zennotor.live.activity.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.widget.CircleImageView;
import com.zennotor.live.R;
import com.zennotor.live.activity.editprofile.detail.EditProfileActivity;
import com.zennotor.live.activity.feedback.FeedBackActivity;
import com.zennotor.live.activity.logincomponent.LoginGuard;
import com.zennotor.live.activity.order.myorder.MyOrderActivity;
import com.zennotor.live.activity.setting.SettingActivity;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.event.AuthEventChecker;
import com.zennotor.live.model.Student;
import com.zennotor.live.sdk.qiyu.Qiyu;
import com.zennotor.live.util.InviteShareUtil;
import com.zennotor.live.widget.dialog.ConfirmDialogUtil;
import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {

    /**
     * These fields are null until ButterKnife.bind runs in onCreateView, so updateUserInfo must
     * not run before that.
     */
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.edit_btn)
    TextView editBtn;

    /**
     * The arguments bundle is empty: the fragment takes no parameters and reads all its data from
     * UserSession.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Delivered on the main thread because updateUserInfo touches views. Any other string posted
     * on the default bus is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String tag) {
        if (AuthEventChecker.isAuthEvent(tag) || "USER_PROFILE_CHANGED".equals(tag)) {
            updateUserInfo();
        }
    }

    /**
     * Reads the login state and the student from UserSession on each call. When logged out, the
     * name shows a fixed login prompt and the edit button is set to GONE. ImageLoader then gets an
     * empty URL along with the default avatar drawable. When logged in, the student's image URL is
     * passed through DataUtils.formatImageUrl before display.
     */
    private void updateUserInfo() {
        boolean isLogin = UserSession.getInstance().isLoggedIn();
        Student student = UserSession.getInstance().getStudent();
        nameText.setText(isLogin? student.getName() : "登录");
        ImageLoader.display(getActivity(), isLogin ? DataUtils.formatImageUrl(student.getImgUrl()) : "",
                userAvatar, R.drawable.ic_default_avatar);
        editBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, root);
        // Registration comes after bind, so no event can reach updateUserInfo while the view
        // fields are still null. The direct call that follows paints the initial state, because no
        // event may ever arrive.
        EventBus.getDefault().register(this);
        updateUserInfo();

        return root;
    }

    /**
     * One handler serves all ten ids in the annotation. An id added here needs a matching case
     * below, or it falls to default and does nothing.
     */
    @OnClick({R.id.user_avatar, R.id.call_customer, R.id.edit_btn, R.id.name_text, R.id.item_my_order, R.id.item_invite_friend, R.id.item_common_question,
            R.id.item_feedback, R.id.item_consult_online, R.id.item_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            // Avatar and name behave the same way: they log the same analytics event, then open
            // profile editing if logged in, otherwise hand off to LoginGuard.
            case R.id.user_avatar:
                MobclickAgent.onEvent(getActivity(), "CLICK_MINE_LOGIN");
                if (UserSession.getInstance().isLoggedIn()) {
                    openEditProfile();
                } else {
                    LoginGuard.redirectToLoginIfNeeded(getContext());
                }
                break;
            case R.id.name_text:
                MobclickAgent.onEvent(getActivity(), "CLICK_MINE_LOGIN");
                if (UserSession.getInstance().isLoggedIn()) {
                    openEditProfile();
                } else {
                    LoginGuard.redirectToLoginIfNeeded(getContext());
                }
                break;
            // No login check here, because updateUserInfo only makes the edit button visible when
            // logged in.
            case R.id.edit_btn:
                openEditProfile();
                break;
            case R.id.item_my_order:
                MobclickAgent.onEvent(getActivity(), "CLICK_MINE_MY_ORDER");
                if (UserSession.getInstance().isLoggedIn()) {
                    openMyOrder();
                } else {
                    LoginGuard.redirectToLoginIfNeeded(getContext());
                }
                break;
            case R.id.item_invite_friend:
                MobclickAgent.onEvent(getActivity(), "CLICK_MINE_INVITATION");
                InviteShareUtil.shareDownload(getActivity());
                break;
            case R.id.item_common_question:
                MobclickAgent.onEvent(getActivity(), "CLICK_MINE_COMMON_QUESTIONS");
                WebViewActivity.startFaq(getActivity());
                break;
            case R.id.item_feedback:
                MobclickAgent.onEvent(getActivity(), "CLICK_MINE_FEEDBACK");
                FeedBackActivity.start(getActivity());
                break;
            // Like edit_btn, this row records no analytics event; it only shows the dial
            // confirmation dialog.
            case R.id.call_customer:
                ConfirmDialogUtil.showDialServe(getContext());
                break;
            case R.id.item_consult_online:
                MobclickAgent.onEvent(getActivity(), "CLICK_MINE_CONSULT");
                Qiyu.startConsult(getActivity(), "我的");
                break;
            case R.id.item_setting:
                MobclickAgent.onEvent(getActivity(), "CLICK_MINE_SETTING");
                ActivityNavigator.startActivity(getActivity(), SettingActivity.class);
                break;
            default:
                break;
        }
    }



    /**
     * Starts the order list with a plain explicit Intent through the host activity. The caller has
     * already checked login.
     */
    private void openMyOrder() {
        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        getActivity().startActivity(intent);
    }

    private void openEditProfile() {
         ActivityNavigator.startActivity(getActivity(), EditProfileActivity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView. After this, no more events reach this
        // fragment's views.
        EventBus.getDefault().unregister(this);
    }
}
