/*
 * Fetches the full province, city and district list from the common/city list path with no
 * parameters. The reply is parsed into CityListResult, whose getPickerModels builds the picker
 * tree.
 */
package com.zennotor.live.task.common.city.list;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

public class CityListTask extends HQHttpRequest<CityListResult> {

    public CityListTask(@Nullable Context context, @Nullable TaskListener<CityListResult> taskListener) {
        super(context, taskListener, CityListResult.class);
    }

    /**
     * Adds no parameters, so the request is identified by its path alone.
     */
    @Override
    protected void addParam(List<AbNameValuePair> abNameValuePairList) {

    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("common/city", "v1.0.0", "list");
    }
}
