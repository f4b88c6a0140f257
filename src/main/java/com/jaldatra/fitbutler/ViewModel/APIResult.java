/*
 * Holds a server answer's error code, message and typed data.
 */
package com.jaldatra.fitbutler.ViewModel;

public class APIResult<T> {
    public int errorCode;
    public String message;
    public T data;
}
