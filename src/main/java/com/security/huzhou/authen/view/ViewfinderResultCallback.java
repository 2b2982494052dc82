package com.security.huzhou.authen.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * A ResultPointCallback that holds a ViewfinderView.
 * 
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

  private final ViewfinderView view;

  public ViewfinderResultCallback(ViewfinderView view) {
    this.view = view;
  }

  /**
   * Points are dropped here, so nothing reported by the decoder reaches the held view.
   */
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    // Possible result points are ignored.
  }

}
