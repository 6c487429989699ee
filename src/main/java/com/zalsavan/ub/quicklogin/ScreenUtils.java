/*
 * Converts between dp and pixels using the display density, and reads the screen size of the
 * WindowManager's default display.
 */
package com.zalsavan.ub.quicklogin;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

  public static int dpToPx(Context context, float dpValue) {
    try {
      float scale = context.getResources().getDisplayMetrics().density;
      // Adding 0.5 before the int cast rounds to nearest; for example, 10 dp at density 2.75 gives
      // 27.5 + 0.5 = 28 px.
      return (int) (dpValue * scale + 0.5f);
    } catch (Exception e) {
      // If the resources cannot be read, the dp value is returned unscaled.
      return (int) dpValue;
    }
  }

  public static int getScreenHeightDp(Context context) {
    return (int) pxToDp(context, getScreenHeightPx(context));
  }

  public static int getScreenWidthDp(Context context) {
    return (int) pxToDp(context, getScreenWidthPx(context));
  }

  public static int getScreenHeightPx(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    return dm.heightPixels;
  }

  public static int getScreenWidthPx(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    return dm.widthPixels;
  }

  public static float pxToDp(Context context, float px) {
    float density = context.getResources().getDisplayMetrics().density;
    // The 0.5 is added so that callers casting to int round instead of truncating; for example,
    // 1080 px at density 2.75 gives 392.7 + 0.5, which becomes 393 dp.
    return px / density + 0.5f;
  }

}
