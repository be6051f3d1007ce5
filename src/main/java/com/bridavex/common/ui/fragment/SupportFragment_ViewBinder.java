/*
 * Lookup entry for SupportFragment: bind returns a SupportFragment_ViewBinding that wires the
 * fragment's views and acts as its Unbinder.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

/**
 * Pairs {@link com.bridavex.common.ui.fragment.SupportFragment} to
 * {@link SupportFragment_ViewBinding}.
 */
public final class SupportFragment_ViewBinder implements ViewBinder<SupportFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, SupportFragment target, Object source) {
    return new SupportFragment_ViewBinding<>(target, finder, source);
  }
}
