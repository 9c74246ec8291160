package com.wjw.gson;

/**
 * Stand-in for the com.wjw.gson Gson wrapper: fromJson is handed on to Google Gson.
 */
public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
