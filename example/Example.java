/*
 * Calls each of the library's jobs against the Riak stand-in and prints what comes back; README.md
 * gives the command.
 */

import constants.SocialNetworks;
import entities.common.ContextVO;
import entities.common.EventQueueEntity;
import entities.common.EventVO;
import entities.common.Level3DNAAccountEntity;
import entities.interfaces.UserProfile;
import helpers.inside.UserProfileHelper;
import identity.Token;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import scala.concurrent.Await;
import scala.concurrent.duration.Duration;
import util.EventQueueBuilder;
import util.SocialNetworkPermissions;

public class Example {
    public static void main(String[] args) throws Exception {
        // One token serves every call; the tests expect the message of the ForbiddenException
        // raised for an error response to name its account id.
        Token token = new Token("example-account");
        // Flat form: "email" holds the text null and friend_count holds a JSON null, which the
        // tests expect to come back as -1.
        print(UserProfileHelper.constructUserProfile("{\"uid\":\"100\",\"name\":\"Ann\",\"sex\":\"female\",\"locale\":\"ru_RU\","
                + "\"email\":\"null\",\"pic\":\"http://pic.test/a.jpg\",\"friend_count\":null}", SocialNetworks.Facebook, token));
        // Subscriber form, with the picture URL nested under picture.data.url and no friend count
        // at all.
        print(UserProfileHelper.constructUserSubscriberProfile("{\"id\":\"200\",\"name\":\"Bob\",\"gender\":\"male\","
                + "\"picture\":{\"data\":{\"url\":\"http://pic.test/b.jpg\"}}}", SocialNetworks.Facebook, token));
        System.out.println(SocialNetworkPermissions.requiredPermissionListOfString(SocialNetworks.Facebook));
        System.out.println(SocialNetworkPermissions.permissionListOfStringIncludeOptional(SocialNetworks.Facebook));

        // A fresh id on every run, because addEvent appends to whatever queue is already stored
        // under the id.
        String accountId = "example-" + System.currentTimeMillis();
        Duration timeout = Duration.create(10, TimeUnit.SECONDS);
        Level3DNAAccountEntity account = Await.result(EventQueueBuilder.welcome(account(accountId, 2.5), token), timeout);
        // MAIN score 2.5 -> 4.0 -> 3.5 -> 1.0: up, too small a move, down.
        for (double score : new double[] {4.0, 3.5, 1.0}) {
            // Each result becomes the old account of the next comparison; the tests show that
            // compare yields its second argument.
            account = Await.result(EventQueueBuilder.compare(account, account(accountId, score), token), timeout);
        }
        System.out.println("event queue of " + account.getLevel3DNAAccountId() + ":");
        // Read only after every future has been awaited, so per the tests the stored queue lists
        // WELCOME, then INCREASE at 4.0, then DECREASE at 1.0.
        for (EventVO event : EventQueueEntity.read(accountId).getEvents()) {
            System.out.println("  " + event.getTitle_en() + " | " + event.getDescription_en() + " | "
                               + event.getTitle_ru() + " | " + event.getDescription_ru() + " | " + event.getPictureUrl());
        }
    }

    private static Level3DNAAccountEntity account(String id, double mainScore) {
        return new Level3DNAAccountEntity(id, Collections.singleton(new ContextVO("MAIN", mainScore)));
    }

    private static void print(UserProfile profile) {
        System.out.println(profile.getId() + " " + profile.getName() + " " + profile.getGender() + " " + profile.getLocale()
                           + " " + profile.getEmail() + " " + profile.getPictureUrl() + " " + profile.getFriendCount());
    }
}
