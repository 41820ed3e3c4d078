/*
 * Pairs a user id with a session id. Both are empty strings by default and cannot be changed after
 * construction. clone gives a field-by-field copy.
 */
package com.zennotor.live.model;

public class LoginCache implements Cloneable{

    private String uid = "";
    private String sessionId = "";

    public LoginCache(){
    }

    public LoginCache(String uid, String sessionId){
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid(){
        return uid;
    }

    public String getSessionId(){
        return sessionId;
    }

    @Override
    public LoginCache clone() throws CloneNotSupportedException {
        // Object.clone copies the two string references; Cloneable is implemented, so no
        // CloneNotSupportedException comes from here.
        return (LoginCache) super.clone();
    }
}
