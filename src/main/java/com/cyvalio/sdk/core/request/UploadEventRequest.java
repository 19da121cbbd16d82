package com.cyvalio.sdk.core.request;

/**
 * One event of the game or the SDK, with its label.
 */
public class UploadEventRequest {
    private final String eventId;
    private final String label;

    public UploadEventRequest(String eventId, String label) {
        this.eventId = eventId;
        this.label = label;
    }
}
