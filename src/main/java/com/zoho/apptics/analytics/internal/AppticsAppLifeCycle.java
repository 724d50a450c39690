/*
 * Maps app-wide lifecycle events onto the session tracker: an app start opens a session and an app
 * stop ends it. Any other event value matches no case and does nothing.
 */
package com.zoho.apptics.analytics.internal;

import com.zoho.apptics.analytics.internal.session.SessionTracker;
import com.zoho.apptics.core.lifecycle.AppLifeCycleEvents;
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener;

public final class AppticsAppLifeCycle implements AppLifeCycleListener {
  private final SessionTracker sessionTracker;

  public AppticsAppLifeCycle(SessionTracker sessionTracker) {
    this.sessionTracker = sessionTracker;
  }

  @Override
  public void onLifeCycleEvent(AppLifeCycleEvents event) {
    switch (event) {
      case ON_START: {
        sessionTracker.startSession();
        break;
      }
      case ON_STOP: {
        sessionTracker.endSession();
        break;
      }
    }
  }
}
