/*
 * Entry point the binding library calls to attach an AgreementActivity_ViewBinding to an activity,
 * returned as the Unbinder that later releases the views.
 */
package com.bridavex.common.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgreementActivity_ViewBinder implements ViewBinder<AgreementActivity> {
	@Override
	public Unbinder bind(Finder finder, AgreementActivity target, Object source) {
		return new AgreementActivity_ViewBinding<>(target, finder, source);
	}
}
