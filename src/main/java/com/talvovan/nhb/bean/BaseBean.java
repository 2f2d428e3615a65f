/*
 * Generic response wrapper: success flag, code, message, exception identifiers, and a payload
 * typed by T.
 */
package com.talvovan.nhb.bean;

public class BaseBean<T> {

    /**
     * success : true
     * code : 0
     */

    public boolean success;
    public int code;
    public String message;
    public String exceptionId;
    public String exceptionDetail;

    public T data;
}
