/* Stand-in for React Native's WritableMap: only the members NotificationsMessagingService calls. */
package com.facebook.react.bridge;

public interface WritableMap {
  void putString(String key, String value);

  void putMap(String key, WritableMap value);
}
