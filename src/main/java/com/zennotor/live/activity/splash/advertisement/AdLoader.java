package com.zennotor.live.activity.splash.advertisement;

import android.content.Context;

import com.zennotor.core.util.CollectionUtil;
import com.zennotor.live.R;
import com.zennotor.live.http.HttpTaskListener;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.task.app.splashadv.AppAdResult;
import com.zennotor.live.task.app.splashadv.AppAdTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告加载器
 */
public class AdLoader {
    /**
     * Only the first image in the result is delivered. An empty list gives onError with an empty
     * message, a null result the network error text, and a failed task its own message.
     */
    public void loadSplashAd(final Context context, final ResultCallback<AdImage> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        new AppAdTask(context, new HttpTaskListener<AppAdResult>() {
            @Override
            public void onSuccess(AppAdResult result) {
                if (result != null) {
                    List<AdImage> adImages = result.convertToImage();
                    if (!CollectionUtil.isEmpty(adImages)) {
                        callback.onSuccess(adImages.get(0));
                    } else {
                        callback.onError("");
                    }
                } else {
                    callback.onError(context.getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        }, params).execute();
    }
}
