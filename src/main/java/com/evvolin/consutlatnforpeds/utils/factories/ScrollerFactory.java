/*
 * Injectable singleton whose only method builds a fresh OverScroller bound to the given Context on
 * every call.
 */
package com.evvolin.consutlatnforpeds.utils.factories;

import android.content.Context;
import android.widget.OverScroller;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScrollerFactory {
	
	@Inject
	public ScrollerFactory() {
	}

	public OverScroller createOverScroller(Context context) {
		return new OverScroller(context);
	}
}
