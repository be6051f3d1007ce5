/*
 * Entry point the binding library calls to attach an AccountFragment_ViewBinding to a fragment,
 * returned as the Unbinder that later releases the views.
 */
package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountFragment_ViewBinder implements ViewBinder<AccountFragment> {
	@Override
	public Unbinder bind(Finder finder, AccountFragment target, Object source) {
		return new AccountFragment_ViewBinding<>(target, finder, source);
	}
}
