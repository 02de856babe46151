/*
 * Part of the stand-in server (see StandInServer): the pay SDK's order, balance, voucher and role actions,
 * computed from the request and the state the server keeps.
 */
package stubs;

import java.util.Map;

final class OrderActions {

	private OrderActions() {
	}

	/** The answer to one of these actions, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		default:
			return null;
		}
	}
}
