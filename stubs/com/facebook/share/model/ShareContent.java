// Stand-in for the Facebook SDK's ShareContent: what a share dialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
    /** A line telling what is shared, or null when the content cannot be shared. */
    public abstract String describe();
}
