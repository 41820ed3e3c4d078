/*
 * Parses the raw string returned by the Alipay SDK into status, result and memo. It splits the
 * string on semicolons and takes the text inside each item's braces. Unrecognised items are
 * ignored, and a missing item leaves its field null.
 */
package com.zennotor.live.sdk.pay.alipay;

import android.text.TextUtils;

public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;
    public final static String RESULT_STATUS="resultStatus";
    public final static String RESULT="result";
    public final static String MEMO="memo";
    public final static String CURLY_BRACES="}";

    /**
     * Example: resultStatus={9000};result={ok};memo={} yields status 9000, result ok and an empty
     * memo. Null or empty input leaves all three fields null.
     */
    public AliPayResult(String rawResult) {
        if (!TextUtils.isEmpty(rawResult)) {
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith(RESULT_STATUS)) {

                    resultStatus = gatValue(resultParam, RESULT_STATUS);
                }

                // "resultStatus" also starts with "result", so the item is matched with its "={".
                if (resultParam.startsWith(RESULT + "={")) {
                    result = gatValue(resultParam, RESULT);
                }

                if (resultParam.startsWith(MEMO)) {
                    memo = gatValue(resultParam, MEMO);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={"+resultStatus+"};memo={"+memo+"};result={"+result+"}";
    }

    /**
     * Takes the text from just after key={ to the last } in the item; for resultStatus={9000} it
     * starts 14 characters in and yields 9000. Each matched item must contain a closing brace, or
     * substring throws.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

}
