package com.zenrario.core;

// 游戏引擎按名字调用的原生接口，引擎通过反射调用 callback
public interface IRuntimeInterface {
	public void callback(String message);
}
