/*
 * One name/value pair from "parameters"; both fields start as empty strings, which remain when
 * Gson finds the key missing.
 */
package com.zennotor.live.util.push.message;

import com.google.gson.annotations.SerializedName;

public class PushExtra {
    @SerializedName("name")
    public String name = "";

    @SerializedName("value")
    public String value = "";


    @Override
    public String toString() {
        return "PushExtra{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
