/*
 * Carries one job post between the app and the server. Title, description, date and shop id can be
 * set for posting, while job_id and shop_name have getters only and are read from server answers.
 */
package com.velvira.b2bapplication.model;

/**
 * A job post. posted_date is "yyyy-MM-dd"; shop_name comes only from the server.
 */
public class JobAdd {

    private long job_id;
    private String title;
    private String description;
    private String posted_date;
    private String shop_id;
    private String shop_name;

    public long getJob_id() {
        return job_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosted_date() {
        return posted_date;
    }

    public void setPosted_date(String posted_date) {
        this.posted_date = posted_date;
    }

    /**
     * shop_id has no getter, so the app only sends it.
     */
    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }
}
