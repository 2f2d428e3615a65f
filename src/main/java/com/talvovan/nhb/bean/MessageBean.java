/*
 * Holds one in-app message: sender, date, text and a status number. There are no setters, so other
 * code can only read these fields.
 */
package com.talvovan.nhb.bean;

/**
 * An in-app message (station letter) sent to the user.
 */
public class MessageBean {

    private String senderName;
    private String sendDate;
    private String messageContent;
    private int status;

    public String getSenderName() {
        return senderName;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getStatus() {
        return status;
    }
}
