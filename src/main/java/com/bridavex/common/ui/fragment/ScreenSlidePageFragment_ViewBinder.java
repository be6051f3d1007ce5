package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Pairs {@link com.bridavex.common.ui.fragment.ScreenSlidePageFragment} to
 * {@link ScreenSlidePageFragment_ViewBinding}.
 */
public final class ScreenSlidePageFragment_ViewBinder implements c_2<ScreenSlidePageFragment> {
  /**
   * Creates the binding that assigns ScreenSlidePageFragment's image view. The page has no click
   * handlers.
   */
  @Override
  public Unbinder a(butterknife.a.b_2 finder, ScreenSlidePageFragment target, Object source) {
    return new ScreenSlidePageFragment_ViewBinding<>(target, finder, source);
  }
}
