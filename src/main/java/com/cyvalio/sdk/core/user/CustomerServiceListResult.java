/*
 * Turns the answer's "list" array into display lines, one "name: contact" line for each object.
 */
package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.core.result.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The customer-service contacts, one "name: contact" line each.
 */
public class CustomerServiceListResult extends ApiResponse {
    public ArrayList<String> entries = new ArrayList<>();

    @Override
    protected void read(JSONObject body) {
        JSONArray list = body.optJSONArray("list");
        // A missing list leaves entries empty, and items that are not objects are skipped;
        // {"name":"Mail","contact":"x"} adds "Mail: x".
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                entries.add(item.optString("name") + ": " + item.optString("contact"));
            }
        }
    }
}
