/*
 * Stand-in for the vendor game SDK's exit listener (com.baidu.gamesdk.OnGameExitListener), which
 * cannot be had here. See BDGameSDK.gameExit.
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {

	void onGameExit();
}
