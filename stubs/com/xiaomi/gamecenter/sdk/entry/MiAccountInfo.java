/* Stand-in for the Xiaomi game SDK's MiAccountInfo: the signed-in account. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
