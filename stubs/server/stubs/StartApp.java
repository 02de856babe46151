/*
 * The start of the app, not a test: starts the stand-in server, runs HGApplication and MainContext
 * in their host, Robolectric, plays the game script's part by calling the runtime interfaces registered with the Egret stand-in
 * by name, and prints what the screen then shows. No assertions.
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dcalls='HGSDK_Alert=hello|OpenURL=http://update.example/'
 * -Dcalls: calls separated by '|', each NAME=MESSAGE.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrario.core.MainContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		Activity activity = Robolectric.buildActivity(MainContext.class).setup().get();
		settle(3000);
		System.out.println("== started " + activity.getClass().getName());
		show(activity);

		String calls = System.getProperty("calls", "");
		for (String call : calls.isEmpty() ? new String[0] : calls.split("\\|")) {
			int eq = call.indexOf('=');
			String name = eq < 0 ? call : call.substring(0, eq);
			String message = eq < 0 ? "" : call.substring(eq + 1);
			System.out.println("== game calls " + name + "(" + message + ")");
			if (MainContext.gameEngine == null) {
				System.out.println("   the engine has not started: nothing registered " + name);
				continue;
			}
			MainContext.gameEngine.callRuntimeInterface(name, message);
			settle(2000);
			show(activity);
		}
		StringBuilder actions = new StringBuilder();
		for (java.util.Map<String, String> request : server.requests) {
			actions.append(' ').append(request.get("action"));
		}
		System.out.println("== the stand-in server answered:" + actions);
		if (MainContext.gameEngine != null) {
			for (String[] sent : MainContext.gameEngine.getEgretCalls()) {
				System.out.println("== native sent the game " + sent[0] + "(" + sent[1] + ")");
			}
		}
	}

	// lets background requests end and the main looper run what they post
	private static void settle(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 100) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void show(Activity activity) {
		System.out.println("-- screen " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "   ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog " + dialog.getClass().getName());
			print(dialog.getWindow().getDecorView(), "   ");
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (MainContext.gameEngine != null && view == MainContext.gameEngine.game_engine_get_view()) {
			System.out.println(indent + "[the game's view: Egret engine " + MainContext.gameEngine.getState() + ", "
					+ MainContext.gameEngine.getOptions().get("egret.runtime.loaderUrl") + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (!(view instanceof ViewGroup)) {
			System.out.println(indent + view.getClass().getSimpleName());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
