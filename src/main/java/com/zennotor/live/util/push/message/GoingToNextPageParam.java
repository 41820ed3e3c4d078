/*
 * Gson mapping of the "push_extra" payload: the target page hint under "page_name" and a list of
 * name/value parameters.
 */
package com.zennotor.live.util.push.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoingToNextPageParam {
    @SerializedName("page_name")
    public String pageName;

    @SerializedName("parameters")
    public List<PushExtra> parameters;


    @Override
    public String toString() {
        // Prints only the first parameter when the list has any.
        if (parameters.size() > 0) {
            return "GoingToNextPageParam{" +
                    "pageHint='" + pageName + '\'' +
                    ", pushExtras[0]=" + parameters.get(0).toString() +
                    '}';
        } else {
            return "GoingToNextPageParam{" +
                    "pageHint='" + pageName + '}';
        }

    }
}
