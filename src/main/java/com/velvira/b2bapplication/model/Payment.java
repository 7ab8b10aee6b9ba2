/*
 * Request body for a subscription payment, filled through setters before sending; it has no
 * getters, so the app never reads its fields back.
 */
package com.velvira.b2bapplication.model;

/**
 * Body of a subscription payment. payment_date is "yyyy-MM-dd HH:mm:ss".
 */
public class Payment {

    /**
     * Every field is a String, so an amount such as "300" is sent as text rather than a number.
     */
    private String paid_amount;
    private String pay_mode;
    private String subscription_type;
    private String reg_id;
    private String payment_date;
    private String pay_status;
    private String pay_reference;

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setSubscription_type(String subscription_type) {
        this.subscription_type = subscription_type;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    public void setPayment_date(String payment_date) {
        this.payment_date = payment_date;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_reference(String pay_reference) {
        this.pay_reference = pay_reference;
    }
}
