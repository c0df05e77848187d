/*
 * Stand-in for React Native's ReactInstanceManager (the React Native host does not run on the JVM).
 * Only the members that NotificationsMessagingService calls. Creating the context happens on the
 * main looper, as the real host finishes it there, and tells every listener.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  private final Context applicationContext;
  private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
  private ReactContext currentReactContext;
  private boolean hasStartedCreatingInitialContext;

  public ReactInstanceManager(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  public ReactContext getCurrentReactContext() {
    return currentReactContext;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.add(listener);
  }

  public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.remove(listener);
  }

  public boolean hasStartedCreatingInitialContext() {
    return hasStartedCreatingInitialContext;
  }

  /** Like the real host, it may be called only once, before the first context exists. */
  public void createReactContextInBackground() {
    if (hasStartedCreatingInitialContext) {
      throw new IllegalStateException("The initial React context is already being created");
    }
    hasStartedCreatingInitialContext = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      currentReactContext = new ReactContext(applicationContext);
      for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
        listener.onReactContextInitialized(currentReactContext);
      }
    });
  }
}
