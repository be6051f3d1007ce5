/*
 * Connects Butter Knife to the inventory row holder: bind creates a binding object that looks up
 * and wires the row's views, then returns it as the Unbinder.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InventoryFragment$InventoryViewHolder_ViewBinder
  implements ViewBinder<InventoryFragment.InventoryViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, InventoryFragment.InventoryViewHolder target, Object source)
  {
    return new InventoryFragment$InventoryViewHolder_ViewBinding<>(target, finder, source);
  }
}
