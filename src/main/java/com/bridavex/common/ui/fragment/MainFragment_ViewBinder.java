/*
 * Lookup entry for MainFragment: bind builds a MainFragment_ViewBinding, which wires the fragment
 * to the source's views and is returned as the Unbinder.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

/**
 * Pairs {@link com.bridavex.common.ui.fragment.MainFragment} to
 * {@link MainFragment_ViewBinding}.
 */
public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
