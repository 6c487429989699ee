/*
 * Checks the verify view through the host: no answer without a view, a failure without a front
 * camera, and detector answers once the camera exists.
 */
package com.zalsavan.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;

public class VerifyTest extends HostCase {
  private static final String VIEW = "#view com.zalsavan.ub/verify {\"businessID\":\"b1\"}";

  @Test
  public void startBeforeAViewIsNotAnswered() throws Exception {
    host.replyMillis = 200;
    assertEquals("startVerifyCheck -> no reply\n", run("startVerifyCheck"));
  }

  @Test
  public void withoutAFrontCameraTheCheckFails() throws Exception {
    // The first view made gets id 0.
    assertEquals("#view com.zalsavan.ub/verify -> view 0\nstartVerifyCheck -> {\"success\":false,\"message\":\"no front camera\"}\n",
        run(VIEW, "startVerifyCheck"));
  }

  @Test
  public void withAFrontCameraTheDetectorAnswersUntilStopped() throws Exception {
    shadowOf(host.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    String out = run(VIEW, "startVerifyCheck");
    // With a camera the detector answers success false and a 36-character message of word
    // characters and dashes.
    assertTrue(out, out.matches("(?s).*startVerifyCheck -> \\{\"success\":false,\"message\":\"[\\w-]{36}\"}\n"));
    host.replyMillis = 0;
    // With zero wait the call runs the looper once, and its output is not checked.
    run("startVerifyCheck");
    host.replyMillis = 1500;
    // After stop, the call gets no answer even in 1500 ms.
    assertEquals("stopVerifyCheck -> no reply\n", run("stopVerifyCheck"));
  }
}
