/*
 * Common account fields for every user type. All four strings start empty rather than null, so
 * callers can compare or show them without a null check unless a setter has been given null.
 * Cloneable is declared here so that a subclass's call to Object.clone succeeds.
 */
package com.zennotor.live.model;

/**
 * The account part of a user: phone number, name and avatar. Subclasses say what a completed
 * profile needs.
 */
public abstract class User implements Cloneable {

    private String phoneNumber = "";
    private String name = "";
    private String imgUrl = "";
    /**
     * Id of the uploaded avatar image, sent back when the profile is saved.
     */
    private String imgPid = "";

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPid() {
        return imgPid;
    }

    public void setImgPid(String imgPid) {
        this.imgPid = imgPid;
    }

    /**
     * True when the profile holds everything the app asks for after login.
     */
    public abstract boolean isProfileCompleted();
}
