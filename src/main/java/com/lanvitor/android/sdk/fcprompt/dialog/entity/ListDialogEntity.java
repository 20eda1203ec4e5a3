package com.lanvitor.android.sdk.fcprompt.dialog.entity;

/** One row of a list dialog: its code and the name shown. */
public class ListDialogEntity {
    private String code;
    private String name;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
