/*
 * Butter Knife entry point for the fragment: bind passes the fragment and its view source to a new
 * InventoryFragment_ViewBinding and returns it as the Unbinder.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InventoryFragment_ViewBinder
  implements ViewBinder<InventoryFragment>
{
  @Override
  public Unbinder bind(Finder finder, InventoryFragment target, Object source)
  {
    return new InventoryFragment_ViewBinding<>(target, finder, source);
  }
}
