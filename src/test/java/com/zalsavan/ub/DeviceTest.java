/*
 * Checks the clipboard, package info and device-id calls through the host, and drives
 * IdentifierLoader directly with hand-made suppliers.
 */
package com.zalsavan.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.bun.supplier.IdSupplier;
import com.zalsavan.ub.device.IdentifierLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeviceTest extends HostCase {
  @Test
  public void clipboardCopiesOnlyWithContent() throws Exception {
    // An empty clipboard answers an empty string.
    assertEquals("getClipData -> \"\"\n", run("getClipData"));
    assertEquals("copyToClipData -> true\ngetClipData -> \"hello 1\"\n",
        run("copyToClipData {\"content\":\"hello 1\"}", "getClipData"));
    // With no content the copy answers false, and the earlier clip stays.
    assertEquals("copyToClipData -> false\ngetClipData -> \"hello 1\"\n",
        run("copyToClipData {}", "getClipData"));
  }

  @Test
  public void packageInfoComesFromTheManifestWithAStableId() throws Exception {
    String info = run("getPackageInfo");
    assertTrue(info, info.matches("getPackageInfo -> \\{\"appName\":\"Ub\",\"packageName\":\"com.zalsavan.ub\","
        + "\"version\":\"1.0.0\",\"buildNumber\":\"1\",\"uuid\":\"\\w+\"}\n"));
    // A second call prints the same uuid, so the id is stable within one Host.
    assertEquals(info, run("getPackageInfo"));
  }

  @Test
  public void idFallsBackFromOaidToVaidToAaid() {
    List<String> ids = new ArrayList<>();
    // The loader reports each chosen id through the callback, collected here into ids.
    IdentifierLoader loader = new IdentifierLoader(ids::add);
    loader.OnSupport(true, supplier("o", "v", "a"));
    loader.OnSupport(true, supplier("", "v", "a"));
    loader.OnSupport(true, supplier("", "", "a"));
    // A null supplier reports nothing, which is why four calls give three ids.
    loader.OnSupport(true, null);
    assertEquals(List.of("o", "v", "a"), ids);
  }

  @Test
  public void noDeviceIdGivesARandomUuid() throws Exception {
    // Clears the ANDROID_ID that Host set, so the id comes out as a random UUID, matched by its
    // 8-4-4-4-12 hex form.
    Settings.Secure.putString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
    String info = run("getPackageInfo");
    assertTrue(info, info.matches(".*\"uuid\":\"\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}\"}\n"));
  }

  private static IdSupplier supplier(String oaid, String vaid, String aaid) {
    return new IdSupplier() {
      @Override
      public String getOAID() {
        return oaid;
      }

      @Override
      public String getVAID() {
        return vaid;
      }

      @Override
      public String getAAID() {
        return aaid;
      }
    };
  }
}
