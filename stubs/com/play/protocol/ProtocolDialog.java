/* Stand-in for the shell SDK's ProtocolDialog: the privacy consent dialog (title, the game's
 * content view, a check box, agree and disagree buttons); agreeing is stored for real. */
package com.play.protocol;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ProtocolDialog extends Dialog {

	public interface ProtocalDialogCallback {
		void okCallback(boolean checked);

		void cancelCallback();
	}

	private ProtocalDialogCallback callback;
	private ICloseDlgListener closeDlgListener;

	public ProtocolDialog(final Context context, String title, View content) {
		super(context);
		setTitle(title);
		setCancelable(false);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(content);
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		final CheckBox checkBox = new CheckBox(context);
		checkBox.setText("我已阅读并同意以上协议");
		root.addView(checkBox);

		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("不同意");
		Button ok = new Button(context);
		ok.setText("同意");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedInfoService.getInstance(context).setIsAgreeProtocl(true);
				dismiss();
				if (callback != null) {
					callback.okCallback(checkBox.isChecked());
				}
				closed();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.cancelCallback();
				}
				closed();
			}
		});
	}

	private void closed() {
		if (closeDlgListener != null) {
			closeDlgListener.onCloseDlg();
		}
	}

	public void setCallback(ProtocalDialogCallback callback) {
		this.callback = callback;
	}

	public void setICloseDlgListener(ICloseDlgListener listener) {
		this.closeDlgListener = listener;
	}
}
