/*
 * Fixed-message subtype of PayException for a missing or outdated WeChat client.
 */
package com.zennotor.live.sdk.pay.thirdpartpay.exception;

/**
 * The WeChat client is not installed or too old for payment. The message is shown to the user.
 */
public class WeChatClientErrorException extends PayException {

    public WeChatClientErrorException() {
        // The message is fixed, so every instance carries the same user-facing text.
        super("未安装微信或微信版本过低");
    }
}
