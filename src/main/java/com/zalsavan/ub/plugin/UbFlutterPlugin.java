package com.zalsavan.ub.plugin;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.j.a;

public class UbFlutterPlugin implements io.flutter.embedding.engine.j.a, io.flutter.embedding.engine.j.c.a {
  // flutter引擎与原生代码互调的桥梁
  @NonNull
  private MethodRouter router = null;
  @NonNull
  private PluginActions actions = null;

  @Override
  public void onAttachedToActivity(@NonNull io.flutter.embedding.engine.j.c.c_2 binding) {
    // The router is null before engine attach and after detach, so activity events are ignored
    // then.
    if (router == null) {
      return;
    }
    // Registered so activity results reach UMShareAPI.
    binding.a(actions);
    actions.setActivity(binding.getActivity());
  }

  @Override
  public void onAttachedToEngine(@NonNull a.b_2 binding) {
    actions = new PluginActions(binding);
    router = new MethodRouter(actions);
    router.setupChannel(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    if (router == null) {
      return;
    }
    actions.setActivity(null);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // Handled as a full detach; the activity stays null until reattach.
    onDetachedFromActivity();
  }

  @Override
  public void onDetachedFromEngine(@NonNull a.b_2 binding) {
    if (router == null) {
      return;
    }
    router.teardownChannel();
    // Cleared so later activity callbacks return early.
    router = null;
    actions = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull io.flutter.embedding.engine.j.c.c_2 binding) {
    onAttachedToActivity(binding);
  }
}
