/*
 * Rewrites a "go_to_nextpage" message in place before validation. The page hint is replaced by the
 * value of a non-empty "actual_page_name" parameter. Every "id" parameter takes the value of a
 * non-empty "actual_id" parameter. Other types, and messages without extras or parameters, come
 * back untouched. The same object is returned, so the caller sees the changes.
 */
package com.zennotor.live.util.push;

import android.text.TextUtils;

import com.zennotor.live.util.push.message.PushExtra;
import com.zennotor.live.util.push.message.PushMessage;

import java.util.List;

/**
 * 消息处理类
 * <p>
 * 用参数中的 actual_page_name / actual_id 替换目标页面和 id
 */
public class PushMessageProcessor {

    private PushMessage message;


    public PushMessageProcessor(PushMessage message) {
        this.message = message;
    }


    public PushMessage process() {
        if (message != null && message.pushExtra != null && message.pushExtra.parameters != null
                && TextUtils.equals("go_to_nextpage", message.type)) {
            message.pushExtra.pageName = resolvePageHint();
            message.pushExtra.parameters = resolveExtras();
        }
        return message;
    }


    private String resolvePageHint() {
        String replacer = message.pushExtra.pageName;

        // The loop does not break, so when several parameters match, the last non-empty one wins;
        // with no match the original page name stays.
        for (PushExtra parameter : message.pushExtra.parameters) {
            if (isActualPageExtra(parameter)) {
                replacer = parameter.value;
            }
        }

        return replacer;
    }


    private boolean isActualPageExtra(PushExtra parameter) {
        return TextUtils.equals(parameter.name, "actual_page_name")
                && !TextUtils.isEmpty(parameter.value);
    }


    private List<PushExtra> resolveExtras() {
        String actualId = resolveActualId();

        // Example: parameters [id=1, actual_id=7] become [id=7, actual_id=7]; if actual_id is
        // absent or empty, every id keeps its value.
        for (PushExtra parameter : message.pushExtra.parameters) {
            if (!TextUtils.isEmpty(actualId)
                    && TextUtils.equals(parameter.name, "id")) {
                parameter.value = actualId;
            }
        }

        return message.pushExtra.parameters;
    }


    private String resolveActualId() {
        String actualId = "";
        for (PushExtra pushExtra : message.pushExtra.parameters) {
            if (isActualIdExtra(pushExtra)) {
                actualId = pushExtra.value;
            }
        }
        return actualId;
    }


    private boolean isActualIdExtra(PushExtra extra) {
        return TextUtils.equals(extra.name, "actual_id")
                && !TextUtils.isEmpty(extra.value);
    }
}
