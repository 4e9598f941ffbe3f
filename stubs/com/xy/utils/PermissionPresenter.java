/* Stand-in for the shell SDK's PermissionPresenter: asks Android for runtime permissions for real
 * and tells its view the outcome. */
package com.xy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionPresenter {

	public interface PermissionView {
		void onAuthSuccess();

		void onAuthFailure(String[] permissions);
	}

	private static final int REQUEST_CODE = 1024;
	private static final PermissionPresenter instance = new PermissionPresenter();

	private PermissionView view;
	private final List<String> permissions = new ArrayList<String>();

	public static PermissionPresenter getInstance() {
		return instance;
	}

	/** 开始一次新的申请 */
	public PermissionPresenter init(PermissionView view) {
		this.view = view;
		permissions.clear();
		return this;
	}

	public PermissionPresenter addPermission(String permission) {
		permissions.add(permission);
		return this;
	}

	/** 只申请尚未授予的权限，全部已授予时直接成功 */
	public void requestPermissions(Activity activity) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			view.onAuthSuccess();
		} else {
			activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permissions[i]);
			}
		}
		if (denied.isEmpty()) {
			view.onAuthSuccess();
		} else {
			view.onAuthFailure(denied.toArray(new String[0]));
		}
	}
}
