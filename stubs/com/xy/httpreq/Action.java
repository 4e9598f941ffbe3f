/* Stand-in for the shell's statistics event names. */
package com.xy.httpreq;

public class Action {
	public static final String activity = "activity";
	public static final String gamemain = "gamemain";
	public static final String isprotocol = "isprotocol";
	public static final String protocolagree = "protocolagree";
	public static final String protocolshow = "protocolshow";
}
