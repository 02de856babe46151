/*
 * Stand-in for the vendor game SDK's result callback (com.baidu.gamesdk.IResponse), which cannot
 * be had here. See BDGameSDK.
 */
package com.baidu.gamesdk;

public interface IResponse<T> {

	void onResponse(int resultCode, String resultDesc, T extraData);
}
