// Stand-in for NetEase quick login's UI settings (a sign-in service): there is no login page here,
// so only the dialog size and the drawables it would show are kept; build() fails naming a drawable
// that the app's resources lack.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {
  public final int dialogWidth;
  public final int dialogHeight;

  private UnifyUiConfig(Builder builder) {
    dialogWidth = builder.dialogWidth;
    dialogHeight = builder.dialogHeight;
  }

  public static class Builder {
    private final List<String> icons = new ArrayList<>();
    private int dialogWidth;
    private int dialogHeight;

    private Builder icon(String name) {
      icons.add(name);
      return this;
    }

    /**
     * Setters that take no drawable name discard their value; NetEase's builder keeps each one for
     * the login page.
     */
    public Builder setNavigationTitle(String value) { return this; }
    public Builder setNavigationTitleColor(int value) { return this; }
    public Builder setNavigationBackgroundColor(int value) { return this; }
    public Builder setNavigationIcon(String name) { return icon(name); }
    public Builder setNavigationBackIconWidth(int value) { return this; }
    public Builder setNavigationBackIconHeight(int value) { return this; }
    public Builder setHideNavigation(boolean value) { return this; }
    public Builder setLogoIconName(String name) { return icon(name); }
    public Builder setLogoWidth(int value) { return this; }
    public Builder setLogoHeight(int value) { return this; }
    public Builder setLogoXOffset(int value) { return this; }
    public Builder setLogoTopYOffset(int value) { return this; }
    public Builder setHideLogo(boolean value) { return this; }
    public Builder setMaskNumberColor(int value) { return this; }
    public Builder setMaskNumberSize(int value) { return this; }
    public Builder setMaskNumberTypeface(Typeface value) { return this; }
    public Builder setMaskNumberTopYOffset(int value) { return this; }
    public Builder setMaskNumberXOffset(int value) { return this; }
    public Builder setSloganSize(int value) { return this; }
    public Builder setSloganColor(int value) { return this; }
    public Builder setSloganTopYOffset(int value) { return this; }
    public Builder setSloganXOffset(int value) { return this; }
    public Builder setLoginBtnText(String value) { return this; }
    public Builder setLoginBtnTextColor(int value) { return this; }
    public Builder setLoginBtnBackgroundRes(String name) { return icon(name); }
    public Builder setLoginBtnWidth(int value) { return this; }
    public Builder setLoginBtnHeight(int value) { return this; }
    public Builder setLoginBtnTextSize(int value) { return this; }
    public Builder setLoginBtnXOffset(int value) { return this; }
    public Builder setLoginBtnTopYOffset(int value) { return this; }
    public Builder setPrivacyTextStart(String value) { return this; }
    public Builder setPrivacyTextEnd(String value) { return this; }
    public Builder setPrivacyTextColor(int value) { return this; }
    public Builder setPrivacyProtocolColor(int value) { return this; }
    public Builder setCheckBoxGravity(int value) { return this; }
    public Builder setHidePrivacyCheckBox(boolean value) { return this; }
    public Builder setPrivacyMarginLeft(int value) { return this; }
    public Builder setPrivacyMarginRight(int value) { return this; }
    public Builder setPrivacyState(boolean value) { return this; }
    public Builder setPrivacySize(int value) { return this; }
    public Builder setPrivacyBottomYOffset(int value) { return this; }
    public Builder setPrivacyTextGravityCenter(boolean value) { return this; }
    public Builder setCheckedImageName(String name) { return icon(name); }
    public Builder setUnCheckedImageName(String name) { return icon(name); }
    public Builder setProtocolPageNavBackIcon(String name) { return icon(name); }
    public Builder setProtocolPageNavBackIconWidth(int value) { return this; }
    public Builder setProtocolPageNavBackIconHeight(int value) { return this; }
    public Builder setProtocolPageNavColor(int value) { return this; }

    /**
     * Only width and height are kept; x, y and bottom are dropped.
     */
    public Builder setDialogMode(boolean dialogMode, int width, int height, int x, int y, boolean bottom) {
      dialogWidth = width;
      dialogHeight = height;
      return this;
    }

    public UnifyUiConfig build(Context context) {
      for (String name : icons) {
        if (context.getResources().getIdentifier(name, "drawable", context.getPackageName()) == 0) {
          throw new IllegalStateException("drawable not found: " + name);
        }
      }
      return new UnifyUiConfig(this);
    }
  }
}
