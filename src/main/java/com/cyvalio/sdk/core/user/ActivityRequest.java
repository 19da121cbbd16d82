package com.cyvalio.sdk.core.user;

/**
 * The activity a call belongs to.
 */
public class ActivityRequest {
    private final String activityId;

    public ActivityRequest(String activityId) {
        this.activityId = activityId;
    }
}
