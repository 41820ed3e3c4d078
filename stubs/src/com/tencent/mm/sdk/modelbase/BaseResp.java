package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat client's answer to a request, handed to the app's IWXAPIEventHandler.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    /** The kind of request answered, one of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
