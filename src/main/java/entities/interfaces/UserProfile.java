/*
 * Read-only view of a network profile. Its String getters may return null, as the tests show for
 * gender and email.
 */
package entities.interfaces;

/**
 * A user's profile as read from a social network.
 */
public interface UserProfile {
    String getId();

    String getName();

    String getGender();

    String getLocale();

    String getEmail();

    String getPictureUrl();

    int getFriendCount();

    String getSocialNetwork();
}
