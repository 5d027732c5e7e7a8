package com.google.android.gms.common;

/**
 * Stand-in for play-services-base's GoogleApiAvailability (play-services-base is not in the
 * build): the availability checks of play-services-basement's GoogleApiAvailabilityLight, which
 * the real class extends.
 */
public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }
}
