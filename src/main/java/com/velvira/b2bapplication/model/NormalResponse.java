package com.velvira.b2bapplication.model;

/**
 * Answer whose status is a string: "true" on success.
 */
public class NormalResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }
}
