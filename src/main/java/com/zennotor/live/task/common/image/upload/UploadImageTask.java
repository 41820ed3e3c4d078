/*
 * Uploads one local image file to the common/image upload path, not by GET. It sends the File
 * object itself as the "file" parameter, parses the reply into UploadImageResult, and allows a
 * longer fixed timeout.
 */
package com.zennotor.live.task.common.image.upload;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.io.File;
import java.util.List;

public class UploadImageTask extends HQHttpRequest<UploadImageResult> {

    private final File file;

    public UploadImageTask(@Nullable Context context, @Nullable TaskListener<UploadImageResult> taskListener,
                           @NonNull String filePath) {
        super(context, taskListener, UploadImageResult.class);
        // Only wraps the path; nothing here checks that the file exists or can be read.
        this.file = new File(filePath);
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected void addParam(List<AbNameValuePair> abNameValuePairList) {
        abNameValuePairList.add(new AbNameValuePair("file", file));
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("common/image", "v1.0.0", "upload");
    }

    @Override
    protected int getTimeOutMS() {
        // 20000 ms, that is 20 seconds, for this upload request.
        return 20000;
    }
}
