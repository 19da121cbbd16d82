package com.cyvalio.sdk.core.model;

import org.json.JSONObject;

/**
 * A value that the server client writes to and reads from JSON. An answer carries the value's
 * data under its response key.
 */
public interface JsonEntity {
    JSONObject toJson();

    void fromJson(JSONObject json);

    String getRespKey();
}
