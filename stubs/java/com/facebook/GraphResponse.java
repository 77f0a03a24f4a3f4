/*
 * Stand-in for the Facebook SDK's GraphResponse. Only the members the app calls.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * The answer to a graph request. The stand-in's answers hold no data: an empty JSON object.
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + jsonObject + "}";
    }
}
