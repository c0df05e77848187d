/*
 * Stand-in for React Native's ReactContext: there is no JavaScript runtime, so every call made on a
 * JS module is kept, in order, for a run to read.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {

  private final List<List<Object>> jsCalls = new ArrayList<>();

  public ReactContext(Context base) {
    super(base);
  }

  /** Each call is kept as the method's name followed by its arguments. */
  public List<List<Object>> getJsCalls() {
    return jsCalls;
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    Object module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          List<Object> call = new ArrayList<>();
          call.add(method.getName());
          call.addAll(Arrays.asList(args));
          jsCalls.add(call);
          return null;
        });
    return jsInterface.cast(module);
  }
}
