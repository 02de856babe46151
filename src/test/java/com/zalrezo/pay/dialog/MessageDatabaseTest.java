package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.service.PushMsgService;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.CentreActions;
import stubs.StandInServer;

// 本地消息库：更新的版本留下的库（版本 2，旧样的 tb_user_msg）在本版打开时删表重建，游戏消息的未读数照常到角标
@RunWith(RobolectricTestRunner.class)
public class MessageDatabaseTest {

	@Test
	public void databaseOfNewerVersionIsRebuilt() throws Exception {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("KPSDK_GAMEMSG.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase newer = SQLiteDatabase.openOrCreateDatabase(file, null);
		newer.execSQL("create table tb_user_msg (openid varchar(64), msgid varchar(32), primary key(openid, msgid))");
		newer.setVersion(2);
		newer.close();
		StandInServer server = StandInServer.start();
		server.addAccount("msg02", "secret02").email = "msg02@mail.example";
		CentreActions.gameMessages.add(new String[] { "201", "开服活动", "新服今日开启", "", "2024-05-01 10:00" });
		MainContext game = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(game);
		MainContextTest.login(engine, "msg02", "secret02");
		AccountScreens.tapFloatIcon();
		Dialog centre = AccountScreens.awaitScreen("beltato_logout_bt");
		BadgeView badge = (BadgeView) MainContextTest.views(centre.getWindow().getDecorView(), BadgeView.class).get(0);

		Robolectric.buildService(PushMsgService.class, shadowOf(game.getApplication()).getNextStartedService()).create();
		assertTrue(MainContextTest.await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText())));
	}
}
