// Flutter host stand-in: PlatformViewRegistry.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
  boolean registerViewFactory(String viewType, PlatformViewFactory factory);
}
