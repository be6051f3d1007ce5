package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Pairs {@link com.bridavex.common.ui.fragment.SupportFragment} to
 * {@link SupportFragment_ViewBinding}.
 */
public final class SupportFragment_ViewBinder implements c_2<SupportFragment> {
  /**
   * Creates the binding that attaches SupportFragment's views and its click handlers.
   */
  @Override
  public Unbinder a(butterknife.a.b_2 finder, SupportFragment target, Object source) {
    return new SupportFragment_ViewBinding<>(target, finder, source);
  }
}
