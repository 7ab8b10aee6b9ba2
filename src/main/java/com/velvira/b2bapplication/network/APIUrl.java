/*
 * Base URL prefixes for image file names; callers concatenate a name directly, so each prefix ends
 * in a slash.
 */
package com.velvira.b2bapplication.network;

public class APIUrl {

    public static String CATEGORY_IMAGE_URL="http://media.example/upload/category/";
    public static String BANNER_IMAGE_URL="http://media.example/upload/banner/";
    public static String SHOP_IMAGE_URL="http://api.example/Content/Image/";


}
