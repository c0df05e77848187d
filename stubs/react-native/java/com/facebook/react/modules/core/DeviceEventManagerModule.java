/* Stand-in for React Native's DeviceEventManagerModule: only the JS module that emits device events. */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
