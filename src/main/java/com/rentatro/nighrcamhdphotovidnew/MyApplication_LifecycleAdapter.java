package com.rentatro.nighrcamhdphotovidnew;

import c.r.g_2;
import c.r.h_2;
import c.r.l;
import c.r.q;

/**
 * Forwards ON_START lifecycle events to MyApplication.onMoveToForeground.
 */
public class MyApplication_LifecycleAdapter implements g_2 {
  public final MyApplication mReceiver;

  public MyApplication_LifecycleAdapter(MyApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void a(l owner, h_2.a_2 event, boolean onAny, q logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      // Only calls for the specific event are handled; catch-all calls are ignored.
      return;
    }
    if (event == h_2.a_2.ON_START) {
      if (hasLogger) {
        // Only call onMoveToForeground once per logger
        Integer calls = logger.a.get("onMoveToForeground");
        // Bit 1 in the logger's map records that the method already ran for this dispatch. Without
        // a logger the call always goes through.
        int mask = calls != null ? calls : 0;
        boolean wasCalled = (mask & 1) != 0;
        logger.a.put("onMoveToForeground", mask | 1);
        if (wasCalled) {
          return;
        }
      }
      mReceiver.onMoveToForeground();
      return;
    }
  }
}
