/*
 * Runs when the delete confirmation closes. On the positive button it removes the photo with the
 * matching file name, restores the trailing plus tile if six photos had been held, and refreshes
 * the grid.
 */
package com.belriria.UI.upload;

import android.content.DialogInterface;

import com.ittuzi.photo.upload.PhotoItem;

import java.util.List;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	final ImageuploadActivity activity;
	final String fileName;
	DeleteConfirmListener(ImageuploadActivity activity, String fileName){
		this.activity = activity;
		this.fileName = fileName;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
        	// Only the first item with an equal file name is removed, and the break ends iteration
        	// right after the list changes.
        	for(PhotoItem item : (List<PhotoItem>)activity.imageItems){
        		if(item.fileName.equals(fileName)){
        			activity.imageItems.remove(item);
        			break;
        		}
        	}
        	// 删除后不足六张，末尾补回"+"
        	if(activity.photoCount() == activity.imageItems.size()){
        		PhotoItem plus = new PhotoItem();
        		plus.isPlus = true;
        		activity.imageItems.add(plus);
        	}
        	activity.adapter.notifyDataSetChanged();
        }
	}
}
