/*
 * Request body: a write-only mobile number and an OTP value that can be set and read.
 */
package com.velvira.b2bapplication.model;

public class OTPRequest {

    private String mobile_number;
    private String OTP;

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }
}
