/*
 * Passes the list adapter's retry and item-click callbacks on to the framework's listener. Calls
 * are dropped while no listener is set. The listener is read on each call, so a later setListener
 * takes effect at once.
 */
package com.belriria.UI.main;

import com.belriria.UI.components.OnListActionListener;

class FileListCallbackAdapter implements OnListActionListener {
	final UiFramework framework;

	FileListCallbackAdapter(final UiFramework framework) {
		this.framework = framework;
	}

	@Override
	public void onRetry() {
		if (framework.listener != null) {
			framework.listener.onFileListRefresh();
		}
	}

	@Override
	public void onItemClick(int fileId, String downloadUrl, String previewUrl, 
			String name, String type) {
		
		if (framework.listener != null) {
			framework.listener.onItemAction(fileId, downloadUrl, previewUrl, 
					name, type);
		}
	}
}
