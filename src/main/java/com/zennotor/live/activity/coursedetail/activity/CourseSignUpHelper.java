/*
 * Drives the sign-up button on the course detail page. applyButtonState styles the button from the
 * course type string, and onSignUpClick uses the same type to send a click to login, the course
 * home page, a course check, or an unpaid-order check. Each of the three server tasks shows the
 * shared loading indicator when it starts and hides it when it completes or is cancelled. It then
 * opens the payment screen, creates a free order, or shows the server message as a toast. Some
 * failure states post COURSE_STATUS_CHANGED on the EventBus and ask the activity to reload the
 * detail.
 */
package com.zennotor.live.activity.coursedetail.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.activity.logincomponent.LoginActivity;
import com.zennotor.live.activity.pay.pay.PayActivity;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.activity.pay.paysuccess.PaySuccessActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.coursedetail.CourseDetail;
import com.zennotor.live.task.student.order.CourseCheckResult;
import com.zennotor.live.task.student.order.CourseCheckTask;
import com.zennotor.live.task.student.order.CreateOrderResult;
import com.zennotor.live.task.student.order.CreateOrderTask;
import com.zennotor.live.task.student.order.IsUnPaidTask;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class CourseSignUpHelper {

    /**
     * Assigned only in the constructor, so every later styling and click decision reads the object
     * this helper was built with.
     */
    private CourseDetail courseDetail;
    private CourseDetailActivity activity;
    private ViewHelper viewHelper;
    private String courseId;

    public CourseSignUpHelper(CourseDetail courseDetail, CourseDetailActivity activity, ViewHelper viewHelper, String courseId) {
        this.courseDetail = courseDetail;
        this.activity = activity;
        this.viewHelper = viewHelper;
        this.courseId = courseId;
    }

    /**
     * Sets the text and background for each course type. Types "2" and "5" also disable the button
     * and use a flat colour, while "1", "3" and "4" use the selectable drawable. An unknown type
     * keeps the current text and only changes the background. A null type throws
     * NullPointerException, as switching on a null String does.
     */
    public void applyButtonState(TextView button) {
        switch (courseDetail.getCourseType()) {
            case "1":
                button.setText("立即报名");
                button.setBackground(activity.getResources().getDrawable(R.drawable.selector_rect_c1_1));
                break;
            case "2":
                button.setText("报名人数已满");
                button.setBackgroundColor(activity.getResources().getColor(R.color.c3_7));
                button.setEnabled(false);
                break;
            case "3":
                button.setText("立即学习");
                button.setBackground(activity.getResources().getDrawable(R.drawable.selector_rect_c1_1));
                break;
            case "4":
                button.setText("去支付");
                button.setBackground(activity.getResources().getDrawable(R.drawable.selector_rect_c1_1));
                break;
            case "5":
                button.setText("停售中");
                button.setBackgroundColor(activity.getResources().getColor(R.color.c3_7));
                button.setEnabled(false);
                break;
            default:
                button.setBackground(activity.getResources().getDrawable(R.drawable.selector_rect_c1_1));
                break;

        }
    }

    /**
     * Uses the same type values as applyButtonState. Type "1" records an analytics event and sends
     * a logged-out user to login. A logged-in user with no order id goes through
     * checkCourseThenPay, and one with an order id goes through checkUnpaidOrder. Type "3" opens
     * the course home page and "4" always checks the unpaid order. Types "2", "5" and any unknown
     * type do nothing.
     */
    public void onSignUpClick() {
        switch (courseDetail.getCourseType()) {
            case "1":
                MobclickAgent.onEvent(activity, "CLICK_COURSE_DETAIL_SIGN");
                if (isLoggedIn()) {
                    if (TextUtils.isEmpty(courseDetail.getCourseHeader().getOrderId())) {
                        checkCourseThenPay();
                    } else {
                        checkUnpaidOrder();
                    }
                } else {
                    goToLogin();
                }
                break;
            case "2":
                break;
            case "3":
                openCourseHomePage();
                break;
            case "4":
                checkUnpaidOrder();
                break;
            case "5":
                break;
        }
    }

    private void openCourseHomePage() {
        CourseHomePageActivity.launch(activity, courseId);
    }

    /**
     * Asks the server to validate the course before paying. On success it uses the price to choose
     * between the pay screen and a free order.
     */
    private void checkCourseThenPay() {
        TaskListener<CourseCheckResult> listener = new TaskListener<CourseCheckResult>() {
            @Override
            public void onTaskStart(TaskListener task) {
                viewHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<CourseCheckResult> task, CourseCheckResult output, Exception exception) {
                handleCheckResult(task, output, exception);
            }

            public void handleCheckResult(TaskListener<CourseCheckResult> task, CourseCheckResult output, Exception exception) {
                viewHelper.hideLoading();
                if (output != null) {
                    if (output.isSuccess()) {
                        // Starts from the price string shown on the page, converted to a long by
                        // MoneyConverter.
                        long payMoney = MoneyConverter.parseMoney(courseDetail.getCourseHeader().getNowPrice());

                        // When the server's price differs, the detail page is reloaded and the
                        // amount is taken from the server's price string.
                        if (output.getNewPrice() != null && !isCurrentPrice(output.getNewPrice())) {
                            activity.loadCourseDetail();
                            payMoney = MoneyConverter.parseMoney(output.getNewPrice());
                        }

                        // A positive amount opens PayActivity with no order id, and zero or less
                        // goes to createOrderAndPay. For example, if the page showed a positive
                        // price but the server's differing price parses to 0, the pay screen is
                        // skipped and an order is created directly.
                        if (payMoney > 0) {
                            PayInfo payInfo = new PayInfo();
                            payInfo.setCourseName(courseDetail.getCourseId());
                            payInfo.setPayMoney(payMoney);
                            payInfo.setOrderDetail(courseDetail.getCourseHeader().getCourseTitle());

                            ActivityNavigator.startActivity(activity, PayActivity.class, payInfo);
                        } else {
                            // nothing to pay: the order is created directly
                            createOrderAndPay();
                        }
                    } else {
                        // States 60004 and 60005 get the same handling: broadcast the status
                        // change, show the message and reload the detail. Any other failure only
                        // shows the message.
                        if (output.getState() == 60004) {
                            EventBus.getDefault().post("COURSE_STATUS_CHANGED");
                            viewHelper.showToast(output.getMessage());
                            activity.loadCourseDetail();
                        } else if (output.getState() == 60005) {
                            EventBus.getDefault().post("COURSE_STATUS_CHANGED");
                            viewHelper.showToast(output.getMessage());
                            activity.loadCourseDetail();
                        } else {
                            viewHelper.showToast(output.getMessage());
                        }
                    }
                } else {
                    // A null output is reported as a network error whatever the exception holds.
                    viewHelper.showToast(activity.getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onCancel() {
                viewHelper.hideLoading();
            }
        };
        new CourseCheckTask(activity, listener, CourseCheckResult.class, courseId).execute();

    }

    /**
     * Checks that the order already on the course header can still be paid, then opens PayActivity
     * with that order id and the page's current price. Unlike checkCourseThenPay, no price
     * comparison is made, and a zero price still goes to the pay screen.
     */
    private void checkUnpaidOrder() {
        TaskListener<HttpResult> listener = new TaskListener<HttpResult>() {
            @Override
            public void onTaskStart(TaskListener task) {
                viewHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> task, HttpResult output, Exception exception) {
                handleUnpaidResult(task, output, exception);
            }

            public void handleUnpaidResult(TaskListener<HttpResult> task, HttpResult output, Exception exception) {
                viewHelper.hideLoading();
                if (output != null) {
                    if (output.isSuccess()) {
                        PayInfo payInfo = new PayInfo();
                        payInfo.setCourseName(courseDetail.getCourseId());
                        payInfo.setOrderId(courseDetail.getCourseHeader().getOrderId());
                        payInfo.setPayMoney(MoneyConverter.parseMoney(courseDetail.getCourseHeader().getNowPrice()));
                        payInfo.setOrderDetail(courseDetail.getCourseHeader().getCourseTitle());

                        ActivityNavigator.startActivity(activity, PayActivity.class, payInfo);
                    } else {
                        // States 60001, 60002 and 60003 share the same body: broadcast the status
                        // change, show the message as a toast, and reload the detail.
                        if (output.getState() == 60001) {
                            EventBus.getDefault().post("COURSE_STATUS_CHANGED");
                            viewHelper.showToast(output.getMessage());
                            activity.loadCourseDetail();
                        } else if (output.getState() == 60002) {
                            EventBus.getDefault().post("COURSE_STATUS_CHANGED");
                            viewHelper.showToast(output.getMessage());
                            activity.loadCourseDetail();
                        } else if (output.getState() == 60003) {
                            EventBus.getDefault().post("COURSE_STATUS_CHANGED");
                            viewHelper.showToast(output.getMessage());
                            activity.loadCourseDetail();
                        } else {
                            viewHelper.showToast(output.getMessage());
                        }
                    }
                } else {
                    viewHelper.showToast(activity.getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onCancel() {
                viewHelper.hideLoading();
            }
        };

        // The id is read when the task is built. On the type "4" path it is passed on with no
        // emptiness check.
        String orderId = courseDetail.getCourseHeader().getOrderId();
        new IsUnPaidTask(activity, listener, HttpResult.class, orderId).execute();
    }

    /**
     * Creates an order for a course with nothing to pay. When creation succeeds, it opens
     * PaySuccessActivity with an amount of 0L and posts PAY_SUCCESS.
     */
    private void createOrderAndPay() {
        TaskListener<CreateOrderResult> listener = new TaskListener<CreateOrderResult>() {
            @Override
            public void onTaskStart(TaskListener task) {
                viewHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<CreateOrderResult> task, CreateOrderResult output, Exception exception) {
                handleCreateOrderResult(task, output, exception);
            }

            public void handleCreateOrderResult(TaskListener<CreateOrderResult> task, CreateOrderResult output, Exception exception) {
                viewHelper.hideLoading();
                if (output != null) {
                    // Success needs both the flag and a non-empty order id. Because of the
                    // short-circuit, getData() is only read when isSuccess() is true, and it must
                    // then be non-null.
                    if (output.isSuccess() && !TextUtils.isEmpty(output.getData().getOrder_id())) {
                        PaySuccessActivity.start(activity, 0L, courseDetail.getCourseId());
                        EventBus.getDefault().post("PAY_SUCCESS");
                    } else {
                        // Here the reload starts before the toast, the reverse of the other
                        // handlers. States other than 60004, 60005 and 50000 show nothing to the
                        // user.
                        if (output.getState() == 60004) {
                            EventBus.getDefault().post("COURSE_STATUS_CHANGED");
                            activity.loadCourseDetail();
                            viewHelper.showToast(output.getMessage());
                        } else if (output.getState() == 60005) {
                            EventBus.getDefault().post("COURSE_STATUS_CHANGED");
                            activity.loadCourseDetail();
                            viewHelper.showToast(output.getMessage());
                        } else if (output.getState() == 50000) {
                            viewHelper.showToast(output.getMessage());
                        }
                    }
                } else {
                    viewHelper.showToast(activity.getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onCancel() {
                viewHelper.hideLoading();
            }
        };
        new CreateOrderTask(activity, listener, CreateOrderResult.class, courseId).execute();
    }

    /**
     * Starts the login screen with a plain Intent. No result is awaited, so this class does not
     * restyle the button when the user returns.
     */
    private void goToLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reads the shared UserSession singleton on every call instead of caching the result, so a
     * login between clicks is seen on the next click.
     */
    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    /**
     * Compares exact strings, so "10" and "10.00" count as different prices. If the page's own
     * price is null, any server price counts as changed, which makes the caller reload and use the
     * server's price.
     */
    private boolean isCurrentPrice(String newPrice) {
        if (newPrice != null && courseDetail.getCourseHeader().getNowPrice() != null) {
            return newPrice.equals(courseDetail.getCourseHeader().getNowPrice());
        }
        return false;
    }

}
