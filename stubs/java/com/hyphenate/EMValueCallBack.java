// Easemob SDK stand-in: EMValueCallBack.
package com.hyphenate;

public interface EMValueCallBack<T> {
  void onSuccess(T value);

  void onError(int code, String error);
}
