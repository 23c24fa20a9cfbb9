/*
 * Small working replacement of xUtils 2's RequestParams, written for this project: only the members the app calls.
 * Holds the headers and the body of a request: form fields, files (sent as multipart) or a whole entity (e.g. JSON).
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final List<String[]> fields = new ArrayList<>();
    public final Map<String, File> files = new LinkedHashMap<>();
    public HttpEntity entity;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        fields.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }

    public void setBodyEntity(HttpEntity entity) {
        this.entity = entity;
    }
}
