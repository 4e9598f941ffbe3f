/* Stand-in for the shell SDK's ICloseDlgListener: told when the protocol dialog closes. */
package com.play.protocol;

public interface ICloseDlgListener {
	void onCloseDlg();
}
