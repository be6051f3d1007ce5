/*
 * Entry point for binding a LoginFragment. bind creates a LoginFragment_ViewBinding, which
 * performs the lookups at once, and returns it as the Unbinder.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragment_ViewBinder implements ViewBinder<com.bridavex.common.ui.fragment.LoginFragment> {
  @Override
  public Unbinder bind(Finder finder, com.bridavex.common.ui.fragment.LoginFragment target, Object source) {
    return new LoginFragment_ViewBinding<>(target, finder, source);
  }
}
