/* Stand-in for the Xiaomi game SDK's OnInitProcessListener. */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
	void finishInitProcess(List<String> nonCurrentPackage, int statusCode);
}
