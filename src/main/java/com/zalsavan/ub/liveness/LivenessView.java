/*
 * Shows a camera preview driven by the AliveDetector as a Flutter platform view. The constructor
 * binds the detector to the preview and business id and makes this view its listener. Start and
 * stop forward to the detector, and both listener callbacks answer the Dart call through
 * PluginSession.
 */
package com.zalsavan.ub.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.DetectedListener;
import com.netease.nis.alivedetected.NISCameraPreview;
import com.zalsavan.ub.plugin.PluginSession;

import io.flutter.plugin.platform.PlatformView;

/**
 * The verify view: a camera preview run by the liveness detector. The detector's result is
 * answered on the UI thread as {success, message}, message being its token or error.
 */
public class LivenessView implements PlatformView, DetectedListener {
  private final NISCameraPreview preview;
  private final AliveDetector detector = AliveDetector.getInstance();

  LivenessView(Context context, String businessId) {
    preview = new NISCameraPreview(context);
    detector.init(context, preview, businessId);
    detector.setDetectedListener(this);
  }

  public void startDetect() {
    detector.startDetect();
  }

  public void stopDetect() {
    detector.stopDetect();
  }

  @Override
  public View getView() {
    return preview;
  }

  @Override
  public void dispose() {
    detector.destroy();
  }

  @Override
  public void onPassed(boolean isPassed, String token) {
    answer(isPassed, token);
  }

  @Override
  public void onError(int code, String msg, String token) {
    // The code and token are dropped; only msg reaches Dart.
    answer(false, msg);
  }

  private void answer(boolean success, String message) {
    // Posted to the main looper because Flutter method results must be sent on the platform
    // thread, whatever thread the detector calls back on.
    new Handler(Looper.getMainLooper()).post(() -> PluginSession.getInstance().sendStatus(success, message));
  }
}
