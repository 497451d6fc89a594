/*
 * Builds localized notification events for a DNA account and appends them to that account's event
 * queue, asynchronously on the Riak execution context. welcome always queues a WELCOME event built
 * from the MAIN context's score. compare queues an increase or decrease event only when the MAIN
 * score moved by at least one point between two snapshots. Each method runs as a chain: it
 * computes in a future, flatMaps into EventQueueEntity.addEvent, then maps back to the account
 * entity, so callers get the account rather than the queue entry. A JAMon monitor is started per
 * call and stopped when the chain finishes.
 */
package util;

import akka.dispatch.Futures;
import akka.dispatch.Mapper;
import akka.dispatch.OnComplete;

import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

import constants.Contexts;
import constants.EventCollection;

import entities.common.ContextVO;
import entities.common.EventQueueEntity;
import entities.common.EventVO;
import entities.common.Level3DNAAccountEntity;

import identity.Token;

import java.util.Set;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import riak.Riak;

import scala.concurrent.Future;

public class EventQueueBuilder {
    private static final Logger logger = LoggerFactory.getLogger(EventQueueBuilder.class);

    public static Future<Level3DNAAccountEntity> welcome(final Level3DNAAccountEntity dnaAccountEntity, final Token token){
        logger.info("welcome() : start");
        // The monitor is started before any work is scheduled and stopped in the andThen callback.
        // That callback fires on success and failure alike, so the timing covers the whole
        // asynchronous chain.
        final Monitor monitor = MonitorFactory.start("DATA: EventQueueBuilder.welcome");
        Future<EventVO> constructEvent = Futures.future(new Callable<EventVO>() {
            @Override
            public EventVO call() throws Exception {
                // welcome needs a MAIN context. With none, findMainContext returns null, getScore
                // throws, and the returned future completes with that failure instead of queueing
                // an event.
                final ContextVO finalMainContext = findMainContext(dnaAccountEntity.getDnaContexts());
                EventCollection eventCollection = EventCollection.WELCOME;
                return new EventVO(eventCollection.getTitle_ru(),
                                      eventCollection.getDescription_ru(finalMainContext.getScore()),
                                      eventCollection.getTitle_en(),
                                      eventCollection.getDescription_en(finalMainContext.getScore()),
                                      eventCollection.getPictureUrl());
            }
        }, Riak.getExecutionContext());

        // The inner flatMap discards the stored EventQueueEntity and yields the original account.
        // The result therefore completes only after addEvent does, and it fails if addEvent fails.
        return constructEvent.flatMap(new Mapper<EventVO, Future<Level3DNAAccountEntity>>() {
            @Override
            public Future<Level3DNAAccountEntity> apply(EventVO event) {
                return EventQueueEntity.addEvent(dnaAccountEntity.getLevel3DNAAccountId(), event, token)
                       .flatMap(new Mapper<EventQueueEntity, Future<Level3DNAAccountEntity>>() {
                    @Override
                    public Future<Level3DNAAccountEntity> apply(EventQueueEntity parameter) {
                        return Futures.successful(dnaAccountEntity);
                    }
                }, Riak.getExecutionContext());
            }
        }, Riak.getExecutionContext()).andThen(new OnComplete<Level3DNAAccountEntity>() {
            @Override
            public void onComplete(Throwable throwable, Level3DNAAccountEntity dnaAccountEntity) throws Throwable {
                monitor.stop();
            }
        }, Riak.getExecutionContext());

    }

    public static Future<Level3DNAAccountEntity> compare(final Level3DNAAccountEntity old, final Level3DNAAccountEntity newOne,
                                                         final Token token){
        logger.info("compare() : start");
        final Monitor monitor = MonitorFactory.start("DATA: EventQueueBuilder.compare");
        // If either snapshot lacks a MAIN context, the difference is 0.0, and that later produces
        // no event.
        Future<Double> scoreDifferenceFuture = Futures.future(new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                Set<ContextVO> oldContexts = old.getDnaContexts();
                Set<ContextVO> newContexts = newOne.getDnaContexts();

                //get main context
                ContextVO oldMainContext = findMainContext(oldContexts);
                ContextVO newMainContext = findMainContext(newContexts);

                if (oldMainContext != null && newMainContext != null) {
                    return newMainContext.getScore() - oldMainContext.getScore();
                }
                return 0.0;
            }
        }, Riak.getExecutionContext());

        // The threshold is one point in either direction. Old 5.0 to new 6.5 gives 1.5 and an
        // INCREASE_OWN_SCORE event. 5.0 to 4.0 gives -1.0 and DECREASE_OWN_SCORE. 5.0 to 5.4 gives
        // 0.4, and the new entity is returned without queueing anything.
        return scoreDifferenceFuture.flatMap(new Mapper<Double, Future<Level3DNAAccountEntity>>() {
            @Override
            public Future<Level3DNAAccountEntity> apply(Double scoreDifference) {
                    EventCollection eventCollection = null;
                    if (scoreDifference >= 1){
                        eventCollection = EventCollection.INCREASE_OWN_SCORE;
                    } else if (scoreDifference <= -1){
                        eventCollection = EventCollection.DECREASE_OWN_SCORE;
                    }

                    // The event description uses the new absolute score, not the difference. The
                    // null check keeps a missing MAIN context on the new snapshot from reaching
                    // getScore.
                    final ContextVO finalMainContext = findMainContext(newOne.getDnaContexts());
                    if (eventCollection != null && finalMainContext != null){
                        EventVO event = new EventVO(eventCollection.getTitle_ru(),
                                                    eventCollection.getDescription_ru(finalMainContext.getScore()),
                                                    eventCollection.getTitle_en(),
                                                    eventCollection.getDescription_en(finalMainContext.getScore()),
                                                    eventCollection.getPictureUrl());
                        return  EventQueueEntity.addEvent(newOne.getLevel3DNAAccountId(), event, token)
                                .flatMap(new Mapper<EventQueueEntity, Future<Level3DNAAccountEntity>>() {
                            @Override
                            public Future<Level3DNAAccountEntity> apply(EventQueueEntity parameter) {
                                return Futures.successful(newOne);
                            }
                        }, Riak.getExecutionContext());
                    }
                    // Reached when no event qualifies; the returned future is already complete
                    // with the new entity.
                    return Futures.successful(newOne);
            }
        }, Riak.getExecutionContext()).andThen(new OnComplete<Level3DNAAccountEntity>() {
            @Override
            public void onComplete(Throwable throwable, Level3DNAAccountEntity level3DNAAccountEntity) throws Throwable {
                // Runs whatever the outcome; andThen passes the upstream result or failure through
                // unchanged.
                monitor.stop();
            }
        }, Riak.getExecutionContext());
    }

    /**
     * Scans linearly and returns the first context whose name equals the MAIN constant's name, or
     * null when none matches. The set itself must not be null, because the loop dereferences it.
     */
    private static ContextVO findMainContext(Set<ContextVO> contexts) {
        for (ContextVO eachContext : contexts) {
            if (eachContext.getContextName().equals(Contexts.MAIN.name())){
                return eachContext;
            }
        }
        return null;
    }
}
