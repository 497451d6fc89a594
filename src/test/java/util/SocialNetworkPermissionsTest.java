/*
 * Fixes the exact Facebook permission strings and their order: the required ones first, with the
 * single optional one, publish_actions, appended last. Asking for any other network, here
 * VKontakte, must throw IllegalArgumentException.
 */
package util;

import static org.junit.Assert.assertEquals;

import constants.SocialNetworks;
import java.util.Arrays;
import org.junit.Test;

public class SocialNetworkPermissionsTest {

    @Test
    public void requiredPermissionsInTheirOrder() {
        // List equality, so order and duplicates matter, not just membership.
        assertEquals(Arrays.asList("user_subscriptions", "friends_subscriptions", "user_likes", "friends_likes", "read_stream"),
                     SocialNetworkPermissions.requiredPermissionListOfString(SocialNetworks.Facebook));
    }

    @Test
    public void optionalPermissionComesLast() {
        assertEquals(Arrays.asList("user_subscriptions", "friends_subscriptions", "user_likes", "friends_likes", "read_stream",
                                   "publish_actions"),
                     SocialNetworkPermissions.permissionListOfStringIncludeOptional(SocialNetworks.Facebook));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAnyOtherNetwork() {
        SocialNetworkPermissions.permissionListOfStringIncludeOptional(SocialNetworks.VKontakte);
    }
}
