package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** Publishes events to the handlers subscribed to their type. */
public class zzh implements Publisher, Subscriber {
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap =
      new HashMap<>();
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
  private final Executor defaultExecutor;

  /**
   * @param executor the default executor to use for calling handlers.
   */
  public zzh(Executor executor) {
    this.defaultExecutor = executor;
  }

  /**
   * Invoke the handler.
   *
   * @param entry the handler to call, as a key of the entry.
   * @param event the event to pass to the callback.
   */
  @SuppressWarnings("unchecked")
  public static void invokeHandler(Map.Entry entry, Event event) {
    ((EventHandler) entry.getKey()).handle(event);
  }

  /** {@inheritDoc} */
  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }
    for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
      entry.getValue().execute(() -> invokeHandler(entry, event));
    }
  }

  /**
   * {@inheritDoc}
   *
   * <p>Will use the default executor to invoke callbacks.
   */
  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }

  /** {@inheritDoc} */
  @Override
  @SuppressWarnings({"rawtypes"})
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    if (!handlerMap.containsKey(type)) {
      handlerMap.put(type, new ConcurrentHashMap<>());
    }
    handlerMap.get(type).put((EventHandler) handler, executor);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    if (!handlerMap.containsKey(type)) {
      return;
    }

    ConcurrentHashMap<EventHandler<Object>, Executor> classSubscribers = handlerMap.get(type);

    classSubscribers.remove(handler);
    if (classSubscribers.isEmpty()) {
      handlerMap.remove(type);
    }
  }

  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
    Map<EventHandler<Object>, Executor> handlers = handlerMap.get(event.getType());
    if (handlers == null) {
      return Collections.emptySet();
    }
    return handlers.entrySet();
  }

  /**
   * Publishes the events queued so far; events published afterwards go straight to the handlers.
   */
  public final void zza() {
    Queue<Event<?>> oldPendingEvents;
    synchronized (this) {
      if (pendingEvents != null) {
        oldPendingEvents = pendingEvents;
        pendingEvents = null;
      } else {
        oldPendingEvents = null;
      }
    }
    if (oldPendingEvents != null) {
      for (Event<?> event : oldPendingEvents) {
        publish(event);
      }
    }
  }
}
