/*
 * Turns a JSON reply from Facebook into a UserProfileVO, picking a parser by social network; only
 * Facebook is handled, and any other value raises IllegalArgumentException. The two public entry
 * points expect different JSON shapes. constructUserProfile reads flat uid, sex, pic and
 * friend_count fields, while constructUserSubscriberProfile reads id, gender and a nested
 * picture.data.url. Both parsers check for an error key first, so a failed reply becomes a
 * ForbiddenException carrying the token's account id before any field is read.
 */
package helpers.inside;

import constants.SocialNetworks;

import entities.common.UserProfileVO;
import entities.interfaces.UserProfile;

import exceptions.ForbiddenException;

import identity.Token;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileHelper {

    /**
     * The ForbiddenException thrown by the parser reaches callers through here, although only
     * JSONException is declared.
     */
    public static UserProfile constructUserProfile(String sourceObject, SocialNetworks socialNetwork, Token token) throws JSONException {
        switch (socialNetwork) {
            case Facebook:
                return createFacebookUserProfileFromFqlJSON(sourceObject, token);
            default:
                throw new IllegalArgumentException("Illegal social network");
        }
    }

    public static UserProfile constructUserSubscriberProfile(String sourceObject, SocialNetworks socialNetwork, Token token) throws JSONException {
        switch (socialNetwork) {
            case Facebook:
                return createFacebookUserProfileSubscribersFromFqlJSON(sourceObject, token);
            default:
                throw new IllegalArgumentException("Illegal social network");
        }
    }

    /**
     * uid and name are mandatory, since getString throws JSONException when either is missing.
     * Optional text fields end up null both when the key is absent and when it holds the literal
     * text null, in any letter case.
     */
    private static UserProfileVO createFacebookUserProfileFromFqlJSON(String jsonString, Token token) throws JSONException, ForbiddenException{
        JSONObject object = new JSONObject(jsonString);
        if (object.has("error")) {
             throw new ForbiddenException("Facebook communication failed." + object.getString("error"), token.getAccountId());
        }

        String id = object.getString("uid");
        String name = object.getString("name");
        String gender = null;
        if (object.has("sex") && !object.getString("sex").equalsIgnoreCase("null")){
            gender =  object.getString("sex");
        }
        String locale = null;
        if (object.has("locale") && !object.getString("locale").equalsIgnoreCase("null")){
            locale =  object.getString("locale");
        }
        String email = null;
        if (object.has("email") && !object.getString("email").equalsIgnoreCase("null")){
            email =  object.getString("email");
        }
        String pictureUrl = null;
        if (object.has("pic") && !object.getString("pic").equalsIgnoreCase("null")){
            pictureUrl =  object.getString("pic");
        }
        // friend_count has three outcomes. An absent key leaves 0, the text null gives -1, and a
        // number string is parsed, so "42" yields 42. A non-numeric string throws
        // NumberFormatException.
        int friendCount = 0;
        if (object.has("friend_count")){
            String friendCountString = object.getString("friend_count");
            if (friendCountString != null && !friendCountString.equalsIgnoreCase("null")) {
                friendCount = Integer.parseInt(friendCountString);
            } else {
                //if null, make it different from 0
                friendCount = -1;
            }
        }

        return new UserProfileVO(id, name, gender, locale, email, pictureUrl, friendCount, SocialNetworks.Facebook.name());
    }

    /**
     * Reads id and gender rather than uid and sex. email is never read, so the result always has a
     * null email.
     */
    private static UserProfileVO createFacebookUserProfileSubscribersFromFqlJSON(String jsonString, Token token) throws JSONException,
            ForbiddenException {
        JSONObject object = new JSONObject(jsonString);
        if (object.has("error")) {
            throw new ForbiddenException("Facebook communication failed." + object.getString("error"), token.getAccountId());
        }

        String id = object.getString("id");
        String name = object.getString("name");
        String gender = null;
        if (object.has("gender") && !object.getString("gender").equalsIgnoreCase("null")){
            gender =  object.getString("gender");
        }
        String locale = null;
        if (object.has("locale") && !object.getString("locale").equalsIgnoreCase("null")){
            locale =  object.getString("locale");
        }
        String email = null;
        String pictureUrl = null;
        // The picture URL is taken only when both picture and its data child are present. If
        // picture exists but is not a JSON object, getJSONObject throws JSONException.
        if (object.has("picture")){
            JSONObject pictureChildJSONObject = object.getJSONObject("picture");
            if (pictureChildJSONObject.has("data")) {
                JSONObject dataChildJsonObject = pictureChildJSONObject.getJSONObject("data");
                if (dataChildJsonObject.has("url") && !dataChildJsonObject.getString("url").equalsIgnoreCase("null")){
                    pictureUrl =  dataChildJsonObject.getString("url");
                }
            }
        }
        // Unlike the other parser, the count is never read from the JSON, so these profiles never
        // carry the 0 or -1 values that parser can produce.
        int friendCount = 1; //means that the target is subscriber
        return new UserProfileVO(id, name, gender, locale, email, pictureUrl, friendCount, SocialNetworks.Facebook.name());
    }
}
