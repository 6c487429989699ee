/*
 * Acts as the plugin entry point. On engine attach it builds PluginActions and MethodRouter and
 * opens the channel. On activity attach it hands the Activity to PluginActions and registers that
 * object for activity results. Detach callbacks clear the Activity or tear the router down.
 * Activity callbacks return early when the router is null. Config-change callbacks reuse the
 * normal attach and detach paths.
 */
package com.zalsavan.ub.plugin;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class UbFlutterPlugin implements FlutterPlugin, ActivityAware {
  // flutter引擎与原生代码互调的桥梁
  @NonNull
  private MethodRouter router = null;
  @NonNull
  private PluginActions actions = null;

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // The router is null before onAttachedToEngine and after onDetachedFromEngine, so activity
    // callbacks in those windows do nothing.
    if (router == null) {
      return;
    }
    binding.addActivityResultListener(actions);
    actions.setActivity(binding.getActivity());
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    actions = new PluginActions(binding);
    router = new MethodRouter(actions);
    router.setupChannel(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    if (router == null) {
      return;
    }
    // Clearing the Activity means calls made while detached pass null to the helpers.
    actions.setActivity(null);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity();
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    if (router == null) {
      return;
    }
    // After this, the null router makes later activity callbacks return early.
    router.teardownChannel();
    router = null;
    actions = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    onAttachedToActivity(binding);
  }
}
