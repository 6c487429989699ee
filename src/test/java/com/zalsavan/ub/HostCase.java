/*
 * Base of the host tests: each test gets a fresh Host printing into one buffer, and run() returns
 * just what its own lines printed.
 */
package com.zalsavan.ub;

import io.flutter.host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plug-in attached to the host as the engine does; run() gives what the host printed. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  protected Host host;

  @Before
  public void attach() {
    // UTF-8 on both sides keeps the Chinese answer texts intact.
    host = new Host(new PrintStream(printed, true, StandardCharsets.UTF_8));
  }

  protected String run(String... lines) throws Exception {
    // Cleared first so output from earlier calls in the same test doesn't show.
    printed.reset();
    for (String line : lines) {
      host.line(line);
    }
    return printed.toString(StandardCharsets.UTF_8);
  }
}
