/* Stand-in for the Xiaomi game SDK's OnExitListner. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
