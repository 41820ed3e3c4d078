/*
 * Response type whose public data field carries a session_id and uid.
 */
package com.zennotor.live.task.student.register;

import com.zennotor.core.net.HttpResult;

public class LoginResult extends HttpResult {
    public LoginData data;

    public class LoginData {
        public String session_id;
        public String uid;
    }
}
