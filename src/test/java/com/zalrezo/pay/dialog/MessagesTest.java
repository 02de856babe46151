package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zalrezo.pay.account.GameMsgAdapter;
import com.zalrezo.pay.account.MessageAdapter;
import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.service.PushMsgService;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.CentreActions;
import stubs.StandInServer;

// 消息：登录启动的 PushMsgService 查未读数（24）、取游戏消息（114）存进本地库并广播，帐号中心的角标随之更新；游戏消息读本地库，点未读的一条标为已读、角标减一，系统消息（8）点未读的一条标为已读（21）；帮助中心（128）
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
	}

	// unread messages have bold titles
	static boolean bold(TextView title) {
		return title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0;
	}

	@Test
	public void serviceFillsBadgeAndListsAndHelpShows() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("msg01", "secret01").email = "msg01@mail.example";
		CentreActions.gameMessages.add(new String[] { "101", "开服活动", "新服今日开启", "http://update.example/news/101.html", "2024-05-01 10:00" });
		CentreActions.gameMessages.add(new String[] { "102", "维护公告", "明日停服维护", "", "2024-05-02 10:00" });
		CentreActions.systemMessages.add(new String[] { "s1", "密码安全", "请勿泄露密码" });
		CentreActions.systemMessages.add(new String[] { "s2", "实名提醒", "请完成实名认证" });
		CentreActions.helps.add(new String[] { "忘记密码怎么办", "用绑定的手机找回" });
		MainContext game = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(game);
		MainContextTest.login(engine, "msg01", "secret01");
		AccountScreens.tapFloatIcon();
		Dialog centre = AccountScreens.awaitScreen("beltato_logout_bt");
		BadgeView badge = (BadgeView) MainContextTest.views(centre.getWindow().getDecorView(), BadgeView.class).get(0);
		assertEquals(View.GONE, badge.getVisibility());

		// the system runs the service the login started
		Intent started = shadowOf(game.getApplication()).getNextStartedService();
		assertEquals(PushMsgService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(PushMsgService.class, started).create();
		assertTrue(MainContextTest.await(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText())));
		assertEquals(1, server.requests("24").size());

		AccountScreens.tap(centre, "beltato_msg_bt");
		ListView list = (ListView) AccountScreens.widget(centre, "beltato_user_msg_lv");
		assertTrue(list.getAdapter() instanceof GameMsgAdapter);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("维护公告", title(list, 0));
		// a tap on an unread game message marks it read: its row un-bolds and the badge counts one fewer
		shadowOf(list).populateItems();
		assertTrue(bold((TextView) list.getChildAt(0).findViewById(android.R.id.text1)));
		list.getChildAt(0).performClick();
		assertTrue(MainContextTest.await(() -> "1".contentEquals(badge.getText())));
		shadowOf(list).populateItems();
		assertFalse(bold((TextView) list.getChildAt(0).findViewById(android.R.id.text1)));
		assertTrue(bold((TextView) list.getChildAt(1).findViewById(android.R.id.text1)));

		AccountScreens.tapText("系统消息");
		assertTrue(MainContextTest.await(() -> list.getAdapter() instanceof MessageAdapter && list.getAdapter().getCount() == 2));
		shadowOf(list).populateItems();
		TextView first = (TextView) list.getChildAt(0).findViewById(android.R.id.text1);
		assertEquals("密码安全", first.getText().toString());
		assertTrue(bold(first));
		list.getChildAt(0).performClick();
		assertTrue(MainContextTest.await(() -> CentreActions.readMessages.containsKey("msg01")));
		assertTrue(MainContextTest.await(() -> {
			shadowOf(list).populateItems();
			return !bold((TextView) list.getChildAt(0).findViewById(android.R.id.text1));
		}));
		assertEquals("[s1]", CentreActions.readMessages.get("msg01").toString());

		AccountScreens.tap(centre, "beltato_help_bt");
		ListView help = (ListView) AccountScreens.widget(centre, "beltato_user_help_lv");
		assertTrue(MainContextTest.await(() -> help.getAdapter() != null && help.getAdapter().getCount() == 1));
		assertEquals("忘记密码怎么办", title(help, 0));
	}
}
