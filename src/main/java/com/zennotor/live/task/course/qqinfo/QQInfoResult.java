/*
 * Holds the QQ group number and code returned for a course.
 */
package com.zennotor.live.task.course.qqinfo;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.net.HttpResult;

public class QQInfoResult extends HttpResult {
  private DataBean data;

  /**
   * Both getters return an empty string when the response had no data block, so callers need no
   * null check on data.
   */
  public String getQQGroupNum() {
    return null != data ? DataUtils.safeString(data.qq_group_no) : "";
  }

  public String getQQGroupCode() {
    return null != data ? DataUtils.safeString(data.qq_group_code) : "";
  }

  public static class DataBean {
    /**
     * qq_group_no : 1111111111
     * qq_group_code : 8888888
     */

    private String qq_group_no;
    private String qq_group_code;
  }
}
