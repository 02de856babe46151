package com.zenrario.core;

import android.content.Context;

// 按名字查找资源ID
public class ResIDMgr {

	public static int Query(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
