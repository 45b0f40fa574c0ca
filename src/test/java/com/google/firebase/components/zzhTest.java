package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class zzhTest {
    private final List<String> seen = new ArrayList<>();
    private final EventHandler<String> handler = event -> seen.add(event.getPayload());
    /**
     * The Runnable::run executor passed here runs on the calling thread, so deliveries to handlers
     * subscribed without an executor happen inside publish.
     */
    private final zzh bus = new zzh(Runnable::run);

    @Test
    public void heldEventsAreDeliveredByZzaOnTheHandlersExecutor() {
        // Deliveries are collected here instead of run, so the test decides when the handler sees
        // each event.
        List<Runnable> executor = new ArrayList<>();
        bus.subscribe(String.class, executor::add, handler);
        // Published before zza, so the test expects the event to be held back, not queued.
        bus.publish(new Event<>(String.class, "held"));
        assertTrue(executor.isEmpty());
        // The test expects zza to release held events ahead of any later ones, keeping publish
        // order.
        bus.zza();
        bus.publish(new Event<>(String.class, "direct"));
        assertTrue(seen.isEmpty());
        executor.forEach(Runnable::run);
        assertEquals(List.of("held", "direct"), seen);
    }

    @Test
    public void unsubscribedHandlerGetsNothing() {
        bus.subscribe(String.class, handler);
        bus.unsubscribe(String.class, handler);
        bus.zza();
        bus.publish(new Event<>(String.class, "dropped"));
        assertTrue(seen.isEmpty());
    }

    @Test(expected = NullPointerException.class)
    public void nullEventIsRefused() {
        bus.publish(null);
    }
}
