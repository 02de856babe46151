/*
 * Part of the stand-in server (see StandInServer): the super SDK's actions that only a channel other than "beltato" takes (login verification),
 * computed from the request and the state the server keeps.
 */
package stubs;

import java.util.Map;

final class ChannelActions {

	private ChannelActions() {
	}

	/** The answer to one of these actions, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		default:
			return null;
		}
	}
}
