/*
 * Tests the avatar, region and field flows of the complete-profile and edit-profile pages against
 * the profile that TestServer stores. Native graphics mode gives real Bitmaps, so a picture can be
 * written as PNG, cropped and uploaded. Chains of activities started for a result are run by hand:
 * the test builds the started activity from the recorded intent, drives it, and then returnResult
 * hands its result code and intent to the starter. pickRegion, clickText and tapRow build on that
 * chain to drive the region picker and dialogs. Each test ends by reading saved fields back
 * through server.accounts.profileField or the session.
 */
package com.zennotor.live.activity.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsanix.cropimage.CropImageActivity;
import com.ralsanix.cropimage.CropImageLayout;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.addresspicker.AddressPickerActivity;
import com.zennotor.live.activity.editprofile.detail.EditProfileActivity;
import com.zennotor.live.activity.editprofile.necessary.CompleteProfileActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.selectpicture.SelectPictureActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.Student;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Idling after the click lets posted work, such as dialogs and started activities, happen
     * before the caller inspects the page.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the activity that from started for a result back to it, as Android would. */
    static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity to) {
        // The target must already have called setResult. Otherwise the starter receives whatever
        // result code and intent the shadow holds by default.
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** The region picker over the server's cities, opened from the page, answers with its default pick. */
    static void pickRegion(final Activity page, int id) {
        click(page, id);
        // Peeking leaves the recorded start in place. The next line removes it, so only a start
        // that really happened is consumed.
        TestServer.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // The picker is built from the exact started intent, so any extras the page passed, such
        // as a current region, reach it.
        AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, started.intent).setup().get();
        click(picker, R.id.ensure);
        returnResult(page, started, picker);
    }

    @Test
    public void aPickedPictureWithoutAFilePathEndsThePickAsCancelled() {
        TestServer.logIn("13300000019", false);
        CompleteProfileActivity page = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();
        page.findViewById(R.id.user_avatar).performClick();
        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        click(select, R.id.select_picture_album);
        ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
        // a picture from a provider that gives no file for it
        shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.photos/picture/1")));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }

    @Test
    public void completeProfileWithACroppedAvatarAndARegion() throws IOException {
        ApiServer server = TestServer.get();
        TestServer.logIn("13300000011", false);
        final CompleteProfileActivity page = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();

        // The avatar: gallery, crop, back to the page.
        page.findViewById(R.id.user_avatar).performClick();
        ShadowActivity.IntentForResult selecting = shadowOf(page).getNextStartedActivityForResult();
        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class, selecting.intent).setup().get();
        click(select, R.id.select_picture_album);
        ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The picture is written as a real 60 by 40 red PNG in the cache dir, so the file URI
        // below has a readable path.
        File picture = new File(page.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A gallery result with a file path makes the select page start the crop activity for a
        // result.
        ShadowActivity.IntentForResult cropping = shadowOf(select).getNextStartedActivityForResult();
        final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        // OK is pressed only once the crop view has a drawable, that is, once the picture has been
        // loaded into it.
        TestServer.await(() -> ((CropImageLayout) crop.findViewById(R.id.clipImageLayout)).getZoomImageView().getDrawable() != null);
        click(crop, R.id.okBtn);
        // The crop result must reach the select page first, since only then does the select page
        // set the result that the profile page receives next.
        returnResult(select, cropping, crop);
        returnResult(page, selecting, select);

        ((TextView) page.findViewById(R.id.name_edit_text)).setText("赵同学");
        pickRegion(page, R.id.city_text_view);
        click(page, R.id.submit_btn);
        // Submitting goes through the server, so the page finishing is awaited rather than
        // asserted.
        TestServer.await(page::isFinishing);

        assertEquals("赵同学", server.accounts.profileField("13300000011", "name"));
        assertEquals("北京市", server.accounts.profileField("13300000011", "province"));
        assertEquals("东城区", server.accounts.profileField("13300000011", "district"));
        String avatarId = server.accounts.profileField("13300000011", "avatar_pid");
        byte[] jpeg = server.accounts.image(avatarId);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG picked above was uploaded
        // re-encoded as JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The session's student now carries the avatar URL the server stored, not the local file.
        assertEquals(server.accounts.profileField("13300000011", "avatar"), UserSession.getInstance().getStudent().getImgUrl());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the view that shows this text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        // find must locate the text and some ancestor must have a click listener, because the loop
        // walks up parents until one does.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, in child order. It returns the first TextView whose whole text equals the given
     * string exactly, spaces included, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that lies this many rows below the wheel's middle, which scrolls it in. */
    static void tapRow(Activity picker, int id, int rows) {
        View wheel = picker.findViewById(id);
        // Each row counts as 40 dp below the middle. For example, at density 2 in a wheel 400 px
        // high, rows = 2 gives y = 200 + 2·40·2 = 360.
        float y = wheel.getHeight() / 2f + rows * 40 * picker.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 10 ms apart make a tap, not a fling. The one-second idle
        // then lets the resulting scroll animation run out.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Robolectric draws no frames: the frame after the scroll has ended.
        wheel.computeScroll();
    }

    @Test
    public void editProfileSavesEveryField() {
        ApiServer server = TestServer.get();
        TestServer.logIn("13300000012", true);
        final EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((TextView) page.findViewById(R.id.name_edit_text)).setText("钱同学");
        click(page, R.id.gender_girl);
        click(page, R.id.birthday_text);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May and the server stores 2010-05-03.
        date.updateDate(2010, 4, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(page, R.id.grade_text);
        // Item 6 of the grade list is saved as grade "7", one above its index, as the expected
        // table shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        ((TextView) page.findViewById(R.id.school_text)).setText("第一中学");
        ((TextView) page.findViewById(R.id.parent_name_text)).setText("钱家长");
        ((TextView) page.findViewById(R.id.parent_phone_text)).setText("13300000013");

        // The region: the wheels start at the saved 北京市 北京市 海淀区.
        click(page, R.id.address_text);
        TestServer.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, started.intent).setup().get();
        // The offsets are counted from the saved region, so which region they reach depends on the
        // order of the server's region list.
        tapRow(picker, R.id.picker_province, 2);
        tapRow(picker, R.id.picker_city, 1);
        tapRow(picker, R.id.picker_district, 1);
        click(picker, R.id.ensure);
        returnResult(page, started, picker);
        assertEquals("广东省 深圳市 南山区", ((TextView) page.findViewById(R.id.address_text)).getText().toString());

        clickText(page.getWindow().getDecorView(), "保存");
        TestServer.await(page::isFinishing);
        String[][] expected = {{"name", "钱同学"}, {"gender", "2"}, {"birthday", "2010-05-03"}, {"grade", "7"},
                {"province", "广东省"}, {"city", "深圳市"}, {"district", "南山区"}, {"school", "第一中学"},
                {"parent_name", "钱家长"}, {"parent_mobile", "13300000013"}};
        for (String[] field : expected) {
            // The field name is the assertion message, so a failure names the field that differs.
            assertEquals(field[0], field[1], server.accounts.profileField("13300000012", field[0]));
        }
    }

    @Test
    public void profilePagesAskForEmptyFieldsAndBeforeLeaving() {
        TestServer.logIn("13300000014", false);
        CompleteProfileActivity complete = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();
        // Checks run in order: the name first, then the region, each with its own toast.
        click(complete, R.id.submit_btn);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) complete.findViewById(R.id.name_edit_text)).setText("孙同学");
        click(complete, R.id.submit_btn);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // Leaving the complete-profile page asks first, and choosing to quit there also logs the
        // account out.
        complete.onBackPressed();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertFalse(UserSession.getInstance().isLoggedIn());

        TestServer.logIn("13300000015", true);
        EditProfileActivity unchanged = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // With nothing changed, back finishes at once without asking.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((TextView) edit.findViewById(R.id.name_edit_text)).setText(" ");
        clickText(edit.getWindow().getDecorView(), "保存");
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不保存");
        assertTrue(edit.isFinishing());
        // Choosing not to save leaves the server's stored name as it was.
        assertEquals("李同学", TestServer.get().accounts.profileField("13300000015", "name"));

        // a profile fetched anew is edited on a copy too: leaving it unsaved keeps the session's
        Student cached = UserSession.getInstance().getStudent();
        cached.setName("旧名");
        // Saving a locally renamed student makes the session differ from the server.
        UserSession.getInstance().saveStudent(cached);
        EditProfileActivity fetched = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Opening the page fetches the profile anew and replaces the session's stale name. That
        // fetch is awaited so the discard below is tested against the fetched copy.
        TestServer.await(() -> "李同学".equals(UserSession.getInstance().getStudent().getName()));
        ((TextView) fetched.findViewById(R.id.name_edit_text)).setText("周同学");
        fetched.onBackPressed();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不保存");
        assertEquals("李同学", UserSession.getInstance().getStudent().getName());
    }
}
