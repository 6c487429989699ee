// Stand-in for NetEase liveness detection's camera preview: a plain surface, as no camera shows here.
package com.netease.nis.alivedetected;

import android.content.Context;
import android.view.SurfaceView;

public class NISCameraPreview extends SurfaceView {
  public NISCameraPreview(Context context) {
    super(context);
  }
}
