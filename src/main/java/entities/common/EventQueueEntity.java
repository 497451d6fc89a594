/*
 * Loads, extends and stores an account's events as one JSON document, {"events":[...]}, in the
 * Riak bucket eventQueues, keyed by account id. read builds a fresh instance from the stored
 * document, or an empty one on a 404. addEvent runs on Riak's thread pool as a future: it calls
 * read, appends to that instance's list and writes the whole list back, replacing the earlier
 * document.
 */
package entities.common;

import akka.dispatch.Futures;

import identity.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import riak.Riak;

import scala.concurrent.Future;

/**
 * An account's event queue, kept in Riak as JSON under the account id.
 */
public class EventQueueEntity {
    private static final String BUCKET = "eventQueues";

    /**
     * Filled only by read and addEvent; getEvents hands out this same list, not a copy.
     */
    private final List<EventVO> events = new ArrayList<EventVO>();

    /**
     * Appends the event to the account's stored queue, or to a new one when none is stored, and
     * stores the queue back.
     */
    public static Future<EventQueueEntity> addEvent(final String level3DNAAccountId, final EventVO event, final Token token) {
        return Futures.future(new Callable<EventQueueEntity>() {
            @Override
            public EventQueueEntity call() throws Exception {
                EventQueueEntity queue = read(level3DNAAccountId);
                queue.events.add(event);
                JSONArray events = new JSONArray();
                for (EventVO eachEvent : queue.events) {
                    // The bean constructor of org.json names keys after EventVO's getters:
                    // getTitle_ru gives title_ru and getPictureUrl gives pictureUrl. These are
                    // exactly the names read parses back.
                    events.put(new JSONObject(eachEvent));
                }
                // A non-2xx answer makes put throw IOException, which fails the returned future
                // instead of returning a queue.
                Riak.put(BUCKET, level3DNAAccountId, new JSONObject().put("events", events).toString());
                return queue;
            }
        }, Riak.getExecutionContext());
    }

    /**
     * @return the account's stored queue, empty when none is stored
     */
    public static EventQueueEntity read(String level3DNAAccountId) throws IOException, JSONException {
        EventQueueEntity queue = new EventQueueEntity();
        // Riak.get gives null only on a 404, meaning no queue has been stored for this id yet.
        String stored = Riak.get(BUCKET, level3DNAAccountId);
        if (stored != null) {
            JSONArray events = new JSONObject(stored).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                // getString throws JSONException when any of the five keys is missing, so every
                // stored event must carry all of them.
                queue.events.add(new EventVO(event.getString("title_ru"), event.getString("description_ru"),
                                             event.getString("title_en"), event.getString("description_en"),
                                             event.getString("pictureUrl")));
            }
        }
        return queue;
    }

    /**
     * @return the events in the order they were added
     */
    public List<EventVO> getEvents() {
        return events;
    }
}
