/*
 * A contact's nickname and phone, exposed only through getters; no setter or constructor assigns
 * them.
 */
package com.lanvitor.fengche.model.findcar;

/** A store's default wholesale contact. */
public class DefaultConatctModel {
    private String nickname;
    private String phone;

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }
}
