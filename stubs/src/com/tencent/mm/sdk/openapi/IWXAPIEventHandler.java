package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in: what the app's WXPayEntryActivity implements to hear the WeChat client's answers
 * (through IWXAPI.handleIntent).
 */
public interface IWXAPIEventHandler {

    /**
     * Has no onReq, unlike the WeChat SDK's handler, which also receives the client's requests.
     */
    void onResp(BaseResp resp);
}
