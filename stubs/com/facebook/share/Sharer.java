// Stand-in for the Facebook SDK's Sharer: holds the share Result type.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
