package com.zenrario.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hg.sdksupport.ISDKCallBack;
import com.zenrario.sdk.GameProxy;

// 启动闪屏：播放 launch 动画，结束后交给 SDK，再进入游戏
public class LaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(ResIDMgr.Query(this, "launch", "layout"));

		Animation anim = AnimationUtils.loadAnimation(this,
				ResIDMgr.Query(this, "launch", "anim"));
		findViewById(ResIDMgr.Query(this, "launchImageBg", "id"))
				.startAnimation(anim);

		// 动画播完后继续
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onLaunchAnimationEnd();
			}
		}, anim.getDuration());
	}

	private void onLaunchAnimationEnd() {

		ISDKCallBack enterCB = new ISDKCallBack() {
			@Override
			public void callback() {
				enterGame();
			}
		};

		// SDK 返回 true 表示由它接管，完成后再回调
		if (GameProxy.getInstance().onLauchFirstAnimationEnd(this, enterCB) == false) {
			enterCB.callback();
		}
	}

	private void enterGame() {

		// 闪屏先启动时由它打开游戏界面；由 MainContext 打开时只需关闭自己
		if (GameProxy.getInstance().IsLaunchActivityFst()) {
			Intent localIntent = new Intent(this, MainContext.class);
			localIntent.putExtras(getIntent());
			startActivity(localIntent);
		}

		finish();
	}
}
