/*
 * Turns the numbered messages posted to MainContext.mHandler into calls on MainContext.Instance.
 * Message 1 hides the loading overlay, 2 and 4 advance startup, 5 steps copy progress, and -3
 * shows an update-connection error whose button kills the process. Any other code does nothing.
 */
package com.zenrario.core;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1: // egret cb
			MainContext.Instance.OnLoadShowEnd();
			break;
		case 2: // network success
			MainContext.Instance.EgretInit();
			break;
		case -3: // url 连接错误
			DialogInterface.OnClickListener cbCheck = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					android.os.Process.killProcess(android.os.Process.myPid());
				}

			};

			MainCommon.HGAlert(
					MainContext.Instance,
					MainContext.Instance.getString(ResIDMgr.Query(
							MainContext.Instance, "upd_url_connect_err",
							"string")), cbCheck, null);
			break;
		case 5: // handle copy data
			MainContext.Instance.setCopyPrg(1);
			break;
		case 4: // SDK INIT
			MainContext.Instance.OnSDKInitCB();
			break;
		}

		super.handleMessage(msg);
	}
}
