/*
 * Lookup entry for ScreenSlidePageFragment: bind returns a ScreenSlidePageFragment_ViewBinding
 * that fills the page's image field and acts as its Unbinder.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

/**
 * Pairs {@link com.bridavex.common.ui.fragment.ScreenSlidePageFragment} to
 * {@link ScreenSlidePageFragment_ViewBinding}.
 */
public final class ScreenSlidePageFragment_ViewBinder implements ViewBinder<ScreenSlidePageFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, ScreenSlidePageFragment target, Object source) {
    return new ScreenSlidePageFragment_ViewBinding<>(target, finder, source);
  }
}
