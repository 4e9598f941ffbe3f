/* Stand-in for the Xiaomi game SDK's OnPayProcessListener. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
