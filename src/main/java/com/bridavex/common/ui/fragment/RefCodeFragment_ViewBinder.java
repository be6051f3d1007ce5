package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Pairs {@link com.bridavex.common.ui.fragment.RefCodeFragment} to
 * {@link RefCodeFragment_ViewBinding}.
 */
public final class RefCodeFragment_ViewBinder implements c_2<RefCodeFragment> {
  /**
   * Creates the binding that attaches RefCodeFragment's views and its skip and login handlers.
   */
  @Override
  public Unbinder a(butterknife.a.b_2 finder, RefCodeFragment target, Object source) {
    return new RefCodeFragment_ViewBinding<>(target, finder, source);
  }
}
