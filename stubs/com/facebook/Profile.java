// Stand-in for the Facebook SDK's Profile: the current user's name and link; a change reaches the started ProfileTrackers.
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;

public class Profile {
    private static Profile current;

    private final String id;
    private final String name;
    private final Uri linkUri;

    public Profile(String id, String name, Uri linkUri) {
        this.id = id;
        this.name = name;
        this.linkUri = linkUri;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (Profile.class) {
            old = current;
            current = profile;
        }
        // Notifies trackers even when the new Profile equals the old one; the Facebook SDK
        // notifies only when the profiles differ.
        if (old != profile) {
            for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.started)) {
                tracker.onCurrentProfileChanged(old, profile);
            }
        }
    }

    public String getName() {
        return name;
    }

    public Uri getLinkUri() {
        return linkUri;
    }

    @Override
    public String toString() {
        return "Profile " + id + " " + name;
    }
}
