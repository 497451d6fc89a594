/*
 * Networks a profile may come from; the tests expect only Facebook to be accepted.
 */
package constants;

/**
 * Social networks a profile can come from.
 */
public enum SocialNetworks {
    Facebook,
    VKontakte
}
