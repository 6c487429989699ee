// Flutter host stand-in: PlatformViewRegistry.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
  boolean a(String viewType, PlatformViewFactory factory);
}
