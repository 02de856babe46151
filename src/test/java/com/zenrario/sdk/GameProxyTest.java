package com.zenrario.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.zenrario.core.MainContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// 初始化（MainContext 调 applicateInit）之前 GameProxy 跳过所有调用
@RunWith(RobolectricTestRunner.class)
public class GameProxyTest {

	@Test
	public void skipsCallsBeforeInit() {
		GameProxy proxy = GameProxy.getInstance();
		Bundle state = new Bundle();
		state.putString("scene", "city");

		proxy.setOutBundle(state);
		assertEquals(0, proxy.getOutBundle().size());
		assertNull(proxy.getUser());
		proxy.login(null, 0, "");

		Robolectric.buildActivity(MainContext.class).setup();
		assertNotNull(proxy.getUser());
		proxy.setOutBundle(state);
		assertEquals("city", proxy.getOutBundle().getString("scene"));
	}
}
