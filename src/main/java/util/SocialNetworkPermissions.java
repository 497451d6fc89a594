package util;

import com.google.common.collect.Lists;

import constants.SocialNetworks;

import java.util.List;

/**
 * List of permission for social network providers.
 */

public enum  SocialNetworkPermissions {

    /**
     * Each constant holds the Facebook permission string that asString returns.
     */
    FB_USER_SUBSCRIPTIONS("user_subscriptions"),
    FB_FRIENDS_SUBSCRIPTIONS("friends_subscriptions"),
    FB_READ_STREAM("read_stream"),
    FB_USER_LIKES("user_likes"),
    FB_FRIENDS_LIKES("friends_likes"),
    FB_PUBLISH_ACTIONS("publish_actions");

    private String permission;
    SocialNetworkPermissions(String permission){
        this.permission = permission;
    }

    public String asString(){
        return permission;
    }

    /**
     * @param socialNetworks defines what list of required permissions should be returned
     * @return list of permissions according to given SocialNetworks
     */
    public static List<String> requiredPermissionListOfString(final SocialNetworks socialNetworks){
        // Only Facebook is supported. Each call returns a new mutable list without
        // publish_actions, so changing it does not affect later calls.
        switch (socialNetworks) {
            case Facebook:
                return  Lists.newArrayList(FB_USER_SUBSCRIPTIONS.asString(),
                                                             FB_FRIENDS_SUBSCRIPTIONS.asString(),
                                                             FB_USER_LIKES.asString(),
                                                             FB_FRIENDS_LIKES.asString(),
                                                             FB_READ_STREAM.asString());
            default:
                throw new IllegalArgumentException("Illegal social network");
        }
    }

    /**
     * @param socialNetworks defines what list of required permissions should be returned
     * @return list of permissions according to given SocialNetworks including optional ones
     */
    public static List<String> permissionListOfStringIncludeOptional(final SocialNetworks socialNetworks){
        switch (socialNetworks) {
            case Facebook:
                // Returns the required list in the same order, with publish_actions appended as
                // the only optional permission.
                return  Lists.newArrayList(FB_USER_SUBSCRIPTIONS.asString(),
                                     FB_FRIENDS_SUBSCRIPTIONS.asString(),
                                     FB_USER_LIKES.asString(),
                                     FB_FRIENDS_LIKES.asString(),
                                     FB_READ_STREAM.asString(),
                                     FB_PUBLISH_ACTIONS.asString());
            default:
                throw new IllegalArgumentException("Illegal social network");
        }
    }
}
