/*
 * Lookup entry for RefCodeFragment: bind returns a RefCodeFragment_ViewBinding that wires the
 * fragment's views and acts as its Unbinder.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

/**
 * Pairs {@link com.bridavex.common.ui.fragment.RefCodeFragment} to
 * {@link RefCodeFragment_ViewBinding}.
 */
public final class RefCodeFragment_ViewBinder implements ViewBinder<RefCodeFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, RefCodeFragment target, Object source) {
    return new RefCodeFragment_ViewBinding<>(target, finder, source);
  }
}
