/*
 * Holds a name with either a text value or a file; HQHttpRequest.send looks at the file first and
 * treats any pair with a file as a multipart part.
 */
package com.zennotor.core.net;

import java.io.File;

/**
 * One request parameter: a text value, or a file that is sent as a multipart part.
 */
public class AbNameValuePair {

    /**
     * Each constructor sets exactly one of value and file and leaves the other null.
     */
    private final String name;
    private final String value;
    private final File file;

    public AbNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
        this.file = null;
    }

    public AbNameValuePair(String name, File file) {
        this.name = name;
        this.value = null;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public File getFile() {
        return file;
    }
}
