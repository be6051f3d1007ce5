/*
 * Entry point for binding an InviteFragment. bind creates an InviteFragment_ViewBinding, which
 * does all lookups at once, and returns it as the Unbinder that releases them.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteFragment_ViewBinder implements ViewBinder<com.bridavex.common.ui.fragment.InviteFragment> {
  @Override
  public Unbinder bind(Finder finder, com.bridavex.common.ui.fragment.InviteFragment target, Object source) {
    return new InviteFragment_ViewBinding<>(target, finder, source);
  }
}
