/*
 * Fixes how UserProfileHelper turns Facebook JSON into a UserProfile, with each case passing a
 * response string directly. The flat form uses uid, sex, pic and friend_count; the subscriber form
 * uses id, gender and a URL nested under picture.data. An error object becomes a
 * ForbiddenException, and any network but Facebook is refused with IllegalArgumentException.
 */
package helpers.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import constants.SocialNetworks;
import entities.interfaces.UserProfile;
import exceptions.ForbiddenException;
import identity.Token;
import org.junit.Test;

public class UserProfileHelperTest {
    /**
     * acc-7 is the id the error test expects to find in the exception message.
     */
    private final Token token = new Token("acc-7");

    @Test
    public void readsTheFlatProfile() throws Exception {
        // uid is a JSON number here, yet it must come back as the string "100".
        UserProfile profile = UserProfileHelper.constructUserProfile(
                "{\"uid\":100,\"name\":\"Ann\",\"sex\":\"NULL\",\"locale\":\"ru_RU\",\"email\":\"ann@mail.test\","
                + "\"pic\":\"http://pic.test/a.jpg\",\"friend_count\":42}", SocialNetworks.Facebook, token);
        assertEquals("100", profile.getId());
        assertEquals("Ann", profile.getName());
        // The text "NULL" in sex is read as no gender at all.
        assertNull(profile.getGender());
        assertEquals("ru_RU", profile.getLocale());
        assertEquals("ann@mail.test", profile.getEmail());
        assertEquals("http://pic.test/a.jpg", profile.getPictureUrl());
        assertEquals(42, profile.getFriendCount());
        // The network is recorded by the enum constant's name.
        assertEquals("Facebook", profile.getSocialNetwork());
    }

    @Test
    public void missingFriendCountGivesZeroAndNullGivesMinusOne() throws Exception {
        // A missing friend_count gives 0 while an explicit JSON null gives -1, so the two cases
        // stay distinguishable.
        assertEquals(0, UserProfileHelper.constructUserProfile("{\"uid\":\"1\",\"name\":\"B\"}",
                                                               SocialNetworks.Facebook, token).getFriendCount());
        assertEquals(-1, UserProfileHelper.constructUserProfile("{\"uid\":\"1\",\"name\":\"B\",\"friend_count\":null}",
                                                                SocialNetworks.Facebook, token).getFriendCount());
    }

    @Test
    public void anErrorResponseIsForbiddenForBothProfiles() throws Exception {
        // The error object in place of a profile; its message "expired" must reach the exception.
        String response = "{\"error\":{\"message\":\"expired\"}}";
        try {
            UserProfileHelper.constructUserProfile(response, SocialNetworks.Facebook, token);
            fail();
        } catch (ForbiddenException e) {
            // Both the error text and the token's account id must appear, as in "expired (account
            // acc-7)".
            assertTrue(e.getMessage(), e.getMessage().contains("expired") && e.getMessage().contains("acc-7"));
        }
        try {
            UserProfileHelper.constructUserSubscriberProfile(response, SocialNetworks.Facebook, token);
            fail();
        } catch (ForbiddenException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("expired") && e.getMessage().contains("acc-7"));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAnyOtherNetwork() throws Exception {
        // VKontakte is a declared constant, yet it is still refused.
        UserProfileHelper.constructUserProfile("{\"uid\":\"1\",\"name\":\"B\"}", SocialNetworks.VKontakte, token);
    }

    @Test
    public void readsTheSubscriberProfile() throws Exception {
        UserProfile profile = UserProfileHelper.constructUserSubscriberProfile(
                "{\"id\":\"200\",\"name\":\"Bob\",\"gender\":\"male\",\"locale\":\"en_US\",\"email\":\"bob@mail.test\","
                + "\"picture\":{\"data\":{\"url\":\"http://pic.test/b.jpg\"}}}", SocialNetworks.Facebook, token);
        assertEquals("200", profile.getId());
        assertEquals("Bob", profile.getName());
        assertEquals("male", profile.getGender());
        assertEquals("en_US", profile.getLocale());
        // The subscriber form ignores the email present in the response.
        assertNull(profile.getEmail());
        assertEquals("http://pic.test/b.jpg", profile.getPictureUrl());
        // The response has no friend count, yet 1 is expected.
        assertEquals(1, profile.getFriendCount());
    }
}
