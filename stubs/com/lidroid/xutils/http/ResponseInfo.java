/*
 * Small working replacement of xUtils 2's ResponseInfo, written for this project: only the members the app calls.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
