package com.zennotor.live.activity.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.ralsanix.cropimage.CropImageActivity;
import com.ralsanix.cropimage.CropImageLayout;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.addresspicker.AddressPickerActivity;
import com.zennotor.live.activity.editprofile.necessary.CompleteProfileActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.selectpicture.SelectPictureActivity;
import com.zennotor.live.cache.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the activity that from started for a result back to it, as Android would. */
    static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity to) {
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** The region picker over the server's cities, opened from the page, answers with its default pick. */
    static void pickRegion(final Activity page, int id) {
        click(page, id);
        TestServer.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, started.intent).setup().get();
        click(picker, R.id.ensure);
        returnResult(page, started, picker);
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
        File picture = new File(page.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult cropping = shadowOf(select).getNextStartedActivityForResult();
        final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        TestServer.await(() -> ((CropImageLayout) crop.findViewById(R.id.clipImageLayout)).getZoomImageView().getDrawable() != null);
        click(crop, R.id.okBtn);
        returnResult(select, cropping, crop);
        returnResult(page, selecting, select);

        ((TextView) page.findViewById(R.id.name_edit_text)).setText("赵同学");
        pickRegion(page, R.id.city_text_view);
        click(page, R.id.submit_btn);
        TestServer.await(page::isFinishing);

        assertEquals("赵同学", server.accounts.profileField("13300000011", "name"));
        assertEquals("北京市", server.accounts.profileField("13300000011", "province"));
        assertEquals("东城区", server.accounts.profileField("13300000011", "district"));
        String avatarId = server.accounts.profileField("13300000011", "avatar_pid");
        byte[] jpeg = server.accounts.image(avatarId);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(server.accounts.profileField("13300000011", "avatar"), UserSession.getInstance().getStudent().getImgUrl());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
