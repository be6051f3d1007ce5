package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Pairs {@link com.bridavex.common.ui.fragment.MainFragment} to
 * {@link MainFragment_ViewBinding}.
 */
public final class MainFragment_ViewBinder implements c_2<MainFragment> {
  /**
   * Creates the binding that attaches MainFragment's views and click handlers.
   */
  @Override
  public Unbinder a(butterknife.a.b_2 finder, MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
