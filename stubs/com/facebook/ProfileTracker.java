// Stand-in for the Facebook SDK's ProfileTracker: hears changes of the current Profile while tracking.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProfileTracker {
    static final List<ProfileTracker> started = new CopyOnWriteArrayList<>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    public void stopTracking() {
        started.remove(this);
    }
}
