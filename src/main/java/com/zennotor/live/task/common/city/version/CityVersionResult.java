/*
 * Carries the city list version from the server in public fields. Callers must check data for
 * null.
 */
package com.zennotor.live.task.common.city.version;

import com.zennotor.core.net.HttpResult;

/**
 * Answer of the city data version check: data{version}, the version of the city list.
 */
public class CityVersionResult extends HttpResult {

    public DataBean data;

    public static class DataBean {
        public String version;
    }
}
