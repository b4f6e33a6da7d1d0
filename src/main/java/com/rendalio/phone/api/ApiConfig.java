package com.rendalio.phone.api;

public class ApiConfig {
    /**
     * Each path below is appended to BASE_URL and carries the same version query.
     */
    public static final String BASE_URL = "https://app.example/api";
    public static final String GET_HOME = "/story/home.html?version=1.0.8";
    public static final String GET_STORY_LIST = "/story/lists.html?version=1.0.8";
    public static final int PAGE_SIZE = 5;

    public  static final String GET_APP_VERSION = "/story/gt_app_version.html?version=1.0.8";

}
