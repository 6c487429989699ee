/*
 * Gives UUID.randomUUID in its 36-character 8-4-4-4-12 hex form, the pattern DeviceTest matches.
 */
package com.zalsavan.ub.device;

import java.util.UUID;

/**
 * The fallback id when no device identifier has arrived: a new random UUID on each call.
 */
public class UuidProvider {
  public String getUuid() {
    return UUID.randomUUID().toString();
  }
}
