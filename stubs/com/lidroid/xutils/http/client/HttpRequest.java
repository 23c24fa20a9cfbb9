/*
 * Small working replacement of xUtils 2's HttpRequest, written for this project: only the members the app calls.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
