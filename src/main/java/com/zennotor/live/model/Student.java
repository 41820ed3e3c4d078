/*
 * Adds school-side profile fields to User and defines what a complete profile means. Every field
 * starts non-null except address and payWay, and getNoNullAddress spares readers a null check on
 * the address. clone and toString rely on Gson: toString emits every non-null field, including the
 * User fields and payWay.
 */
package com.zennotor.live.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennotor.live.model.enumeration.PayWay;

/**
 * 学生信息. The session keeps it as JSON (Gson), hands out clones, and compares two students by
 * toString, which is their JSON. Text fields start empty rather than null, so a form that copies
 * its empty fields back does not read as a change.
 */
public class Student extends User {

    private Gender gender = Gender.UNKNOWN;
    private Grade grade = Grade.UNKNOWN;
    private String birthday = "";
    private String school = "";
    /**
     * Null until set; use getNoNullAddress wherever null is not allowed.
     */
    private Address address;
    private String parentName = "";
    private String parentNumber = "";
    /**
     * The pay way chosen last; kept on this device only.
     */
    private PayWay payWay;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * The address, or an empty one when none is set.
     */
    public Address getNoNullAddress() {
        // The empty Address is created on each call and is not stored, so it never becomes this
        // student's address.
        return address == null ? new Address() : address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentNumber() {
        return parentNumber;
    }

    public void setParentNumber(String parentNumber) {
        this.parentNumber = parentNumber;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    /**
     * The profile step after login asks for the name and the region (province, city, district).
     */
    @Override
    public boolean isProfileCompleted() {
        // Example: name "A" with province and city set but district empty does not count as
        // complete.
        return !TextUtils.isEmpty(getName()) && getNoNullAddress().isCompleted();
    }

    /**
     * A field-by-field copy. Setters on the copy replace whole values (address included), so the
     * original is not changed through it.
     */
    @Override
    public Student clone() {
        try {
            // Object.clone copies references, so the two students share one Address. Address
            // offers no setters, so the shared object cannot be changed through either student.
            return (Student) super.clone();
        } catch (CloneNotSupportedException e) {
            // User implements Cloneable, so this catch cannot run; the AssertionError only
            // satisfies the checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call. The User fields are included, so two students compare
        // equal by text only when all their serialized fields match.
        return new Gson().toJson(this);
    }
}
