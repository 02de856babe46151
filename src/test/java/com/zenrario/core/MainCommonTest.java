package com.zenrario.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// 壳所依赖的规则：meta-data 读取、拷贝进度百分比
@RunWith(RobolectricTestRunner.class)
public class MainCommonTest {

	@Test
	public void metaDataNeedsMainContextAndTypeIsKept() throws Exception {
		MainContext.Instance = null;
		assertEquals(0, MainCommon.getMetaDataInt("HG_SDK_TYPE"));
		assertEquals("", MainCommon.getMetaDataString("beltato_reyun_channel"));

		MainContextTest.start();
		assertEquals(59, MainCommon.getMetaDataInt("HG_SDK_TYPE"));
		assertEquals(1, MainCommon.getSERType());
		assertEquals("beltato", MainCommon.getMetaDataString("beltato_reyun_channel"));
		assertEquals(0, MainCommon.getMetaDataInt("NO_SUCH_KEY"));
		assertNull(MainCommon.getMetaDataString("NO_SUCH_KEY"));
		assertEquals(59, MainCommon.getSDKType());
	}

	@Test
	public void copyProgressCountsFilesAgainstTotal() throws Exception {
		MainContext activity = MainContextTest.start();
		MainContextTest.awaitEngine(activity);
		TextView val = (TextView) activity.findViewById(ResIDMgr.Query(activity, "prg_val", "id"));
		ProgressBar bar = (ProgressBar) activity.findViewById(ResIDMgr.Query(activity, "prg_bar", "id"));

		// OnSDKInitCB counted the first; 17 more of 1800 files make 1%
		for (int i = 0; i < 17; i++) {
			MainContext.mHandler.sendEmptyMessage(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1%", val.getText().toString());
		assertEquals(1, bar.getProgress());

		for (int i = 0; i < 2000; i++) {
			activity.setCopyPrg(1);
		}
		assertEquals("100%", val.getText().toString());
	}
}
