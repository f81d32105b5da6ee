package com.rentatro.nighrcamhdphotovidnew;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards ON_START lifecycle events to MyApplication.onMoveToForeground.
 */
public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  public final MyApplication mReceiver;

  public MyApplication_LifecycleAdapter(MyApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      // Only calls for the specific event are handled; catch-all calls are ignored.
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // Only call onMoveToForeground once per logger: the logger records that the method already
      // ran for this dispatch. Without a logger the call always goes through.
      if (hasLogger && !logger.approveCall("onMoveToForeground", 1)) return;
      mReceiver.onMoveToForeground();
      return;
    }
  }
}
