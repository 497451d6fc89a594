/*
 * Integration tests that start the in-memory Riak server from stubs on a free port once per class,
 * point riak.url at it, then run welcome and compare. Each test awaits its futures and reads the
 * stored queue back through EventQueueEntity. Each test uses its own account id, so queues never
 * leak between tests despite the shared server and JUnit's unspecified method order. The cases fix
 * the rules: welcome queues one event; a MAIN move of 1.0 either way queues INCREASE or DECREASE;
 * a 0.9 move or a new account without MAIN queues nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import constants.EventCollection;
import entities.common.ContextVO;
import entities.common.EventQueueEntity;
import entities.common.EventVO;
import entities.common.Level3DNAAccountEntity;
import identity.Token;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import scala.concurrent.Await;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;
import util.EventQueueBuilder;

/** Runs EventQueueBuilder against the Riak stand-in in stubs/, started on a free port. */
public class EventQueueBuilderTest {
    private static HttpServer riak;
    private final Token token = new Token("acc-1");

    @BeforeClass
    public static void startRiak() throws Exception {
        riak = RiakServer.start(0);
        // Port 0 let the system choose, so the real port is read back from the server. Riak reads
        // this property on every call, so it takes effect at once.
        System.setProperty("riak.url", "http://127.0.0.1:" + riak.getAddress().getPort());
    }

    @AfterClass
    public static void stopRiak() {
        // A delay of 0 stops the server without waiting for open exchanges.
        riak.stop(0);
    }

    private static Level3DNAAccountEntity account(String id, String contextName, double score) {
        Set<ContextVO> contexts = new HashSet<ContextVO>();
        // Every account also carries OTHER at 50, so the score checks below pass only if the event
        // takes its score from the named context.
        contexts.add(new ContextVO("OTHER", 50));
        contexts.add(new ContextVO(contextName, score));
        return new Level3DNAAccountEntity(id, contexts);
    }

    private static <T> T await(Future<T> future) throws Exception {
        // A failed future rethrows its exception here, failing the test; a future still unfinished
        // after 10 seconds throws TimeoutException.
        return Await.result(future, Duration.create(10, TimeUnit.SECONDS));
    }

    @Test
    public void welcomeQueuesAWelcomeEventWithTheMainScore() throws Exception {
        Level3DNAAccountEntity account = account("welcome", "MAIN", 3.5);
        // welcome yields the very instance it was given.
        assertSame(account, await(EventQueueBuilder.welcome(account, token)));
        List<EventVO> events = EventQueueEntity.read("welcome").getEvents();
        assertEquals(1, events.size());
        assertEquals(EventCollection.WELCOME.getTitle_en(), events.get(0).getTitle_en());
        assertEquals(EventCollection.WELCOME.getTitle_ru(), events.get(0).getTitle_ru());
        assertTrue(events.get(0).getDescription_en().contains("3.5"));
        assertTrue(events.get(0).getDescription_ru().contains("3.5"));
    }

    @Test
    public void compareQueuesAMoveOfOneOrMoreInEitherDirection() throws Exception {
        Level3DNAAccountEntity low = account("moves", "MAIN", 2.0);
        Level3DNAAccountEntity high = account("moves", "MAIN", 3.0);
        // compare yields its second argument in both directions. The order of these two awaits
        // fixes the queue order: INCREASE to 3.0 first, then DECREASE to 2.0.
        assertSame(high, await(EventQueueBuilder.compare(low, high, token)));
        assertSame(low, await(EventQueueBuilder.compare(high, low, token)));
        List<EventVO> events = EventQueueEntity.read("moves").getEvents();
        assertEquals(2, events.size());
        assertEquals(EventCollection.INCREASE_OWN_SCORE.getTitle_en(), events.get(0).getTitle_en());
        // "3.0" rather than "3" because the description appends the double's Java string form.
        assertTrue(events.get(0).getDescription_en().contains("3.0"));
        assertEquals(EventCollection.DECREASE_OWN_SCORE.getTitle_en(), events.get(1).getTitle_en());
        assertTrue(events.get(1).getDescription_en().contains("2.0"));
    }

    @Test
    public void compareQueuesNothingForASmallMoveOrWithoutMain() throws Exception {
        Level3DNAAccountEntity newOne = account("still", "MAIN", 3.9);
        // 3.0 to 3.9 is a move of 0.9, too small for an event.
        assertSame(newOne, await(EventQueueBuilder.compare(account("still", "MAIN", 3.0), newOne, token)));
        Level3DNAAccountEntity noMain = account("still", "SPORT", 9.0);
        // The new account has SPORT in place of MAIN, so despite 1.0 to 9.0 nothing is queued.
        assertSame(noMain, await(EventQueueBuilder.compare(account("still", "MAIN", 1.0), noMain, token)));
        // No put ever reached the key "still", so read sees a 404 and returns an empty queue.
        assertTrue(EventQueueEntity.read("still").getEvents().isEmpty());
    }
}
