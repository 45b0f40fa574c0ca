package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

/** Delivers one event to one handler, run on that handler's executor. */
final class zzi implements Runnable {
  private final Map.Entry zza;
  private final Event zzb;

  private zzi(Map.Entry entry, Event event) {
    this.zza = entry;
    this.zzb = event;
  }

  /**
   * @param entry the handler to call, as a key of the entry.
   * @param event the event to pass to the callback.
   */
  public static Runnable zza(Map.Entry entry, Event event) {
    return new zzi(entry, event);
  }

  @Override
  public void run() {
    zzh.zza(zza, zzb);
  }
}
