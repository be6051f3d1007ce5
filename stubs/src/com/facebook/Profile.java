// Stand-in for the Facebook SDK's Profile (the real SDK needs the Facebook app and servers).
// The current profile is kept in memory; changing it notifies the live ProfileTrackers.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;

    private final String firstName;
    private final String lastName;

    public Profile(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        if (oldProfile != profile) {
            ProfileTracker.currentProfileChanged(oldProfile, profile);
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
