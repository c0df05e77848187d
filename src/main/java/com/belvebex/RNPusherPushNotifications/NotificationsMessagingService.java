package com.belvebex.RNPusherPushNotifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Objects;

public class NotificationsMessagingService {

  private static ReactContext context;
  private static String notificationEvent = "notification";
  private static ReactInstanceManager reactInstanceManager;

  /**
   * Sends the activity intent's extras to JS as a "notification" event under "data", with each
   * value converted to a string (a null value stays null).
   */
  public static void read(final ReactInstanceManager reactInstanceManager, Activity reactActivity) {

    Intent mIntent = reactActivity.getIntent();

    WritableMap params = new WritableNativeMap();
    WritableMap data = null;

    // A relaunch from recents delivers the original launch intent again, so its extras are ignored
    // to avoid re-emitting an old notification.
    boolean isFromHistory = (mIntent != null && (mIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);
    Bundle extras = mIntent != null ? mIntent.getExtras() : null;

    if (!isFromHistory && extras != null) {
      data = Arguments.createMap();

      for (String key : extras.keySet()) {
        data.putString(key, Objects.toString(extras.get(key), null));
      }

      params.putMap("data", data);
    }

    if (data != null) {

      // The event is sent from the main thread, whichever thread calls this method.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {

          ReactContext context = reactInstanceManager.getCurrentReactContext();
          if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(notificationEvent, params);
          } else {
            // With no React context yet, the event waits in a listener until the context is
            // initialized, once. Creation starts only if it has not already started.
            reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
              @Override
              public void onReactContextInitialized(ReactContext context) {
                reactInstanceManager.removeReactInstanceEventListener(this);
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(notificationEvent, params);
              }
            });
            if (!reactInstanceManager.hasStartedCreatingInitialContext()) reactInstanceManager.createReactContextInBackground();
          }
        }
      });
    }
  }
}
