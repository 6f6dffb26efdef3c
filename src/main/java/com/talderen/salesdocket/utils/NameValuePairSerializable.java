package com.talderen.salesdocket.utils;

import org.apache.http.NameValuePair;

import java.io.Serializable;

/**
 * A form field name and value that can travel in an Intent extra, so BackgroundUploadService
 * receives the upload's fields as a list and posts them.
 */
public class NameValuePairSerializable implements NameValuePair, Serializable {

    /**
     * Fixed, so pairs serialized into an Intent stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;

    public NameValuePairSerializable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Plain name=value without encoding, so it is not a ready query string.
        return name + "=" + value;
    }
}
