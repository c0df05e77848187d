/* Stand-in for React Native's Arguments: only createMap(), which NotificationsMessagingService calls. */
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }
}
