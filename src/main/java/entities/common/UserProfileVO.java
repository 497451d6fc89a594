/*
 * Immutable UserProfile holding values already pulled out of a network response. The social
 * network is kept as text, such as "Facebook", rather than as the enum.
 */
package entities.common;

import entities.interfaces.UserProfile;

public class UserProfileVO implements UserProfile {
    private final String id;
    private final String name;
    private final String gender;
    private final String locale;
    private final String email;
    private final String pictureUrl;
    /**
     * A plain int, so it can't be null; the tests expect 0 for a missing friend_count, -1 for a
     * JSON null and 1 for a subscriber profile.
     */
    private final int friendCount;
    private final String socialNetwork;

    public UserProfileVO(String id, String name, String gender, String locale, String email, String pictureUrl,
                         int friendCount, String socialNetwork) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.locale = locale;
        this.email = email;
        this.pictureUrl = pictureUrl;
        this.friendCount = friendCount;
        this.socialNetwork = socialNetwork;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getLocale() {
        return locale;
    }

    public String getEmail() {
        return email;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public String getSocialNetwork() {
        return socialNetwork;
    }
}
