/*
 * Handles the school screen's results on the main thread. Message 1 carries the nearby-school
 * answer from SchoolLocationTask. On success it builds a new list adapter whose selections go to
 * SchoolItemSelectListener. Message 3 carries the college groups from SchoolCategoryTask and swaps
 * them into that adapter. Nothing runs once the activity is finishing, so late replies leave a
 * closing screen alone.
 */
package com.belriria.UI;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belriria.UI.components.RegionListAdapter;
import com.belriria.UI.model.Group;
import com.belriria.app1.R;
import com.belriria.api.model.NearbyResult;
import com.belriria.api.model.ResultCode;
import com.belriria.net.factory.RequestFactory;

import java.util.List;

/**
 * 处理学校列表数据。 1 当前位置的大学列表，并刷新视图；3 分类列表
 */
class SchoolSelectHandler extends Handler {

    final SchoolSelectActivity activity;

    SchoolSelectHandler(SchoolSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // The dialog may never have been created, hence the null check. Both codes dismiss
                // it first, so a failed load still closes it.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.searchLayout.setVisibility(View.VISIBLE);
                NearbyResult nearbyResult = (NearbyResult) msg.obj;
                // Success needs a non-null result whose status equals the SUCC code. Any other
                // answer hides the loading view instead.
                if ((nearbyResult != null) && (nearbyResult.getStatus() == ResultCode.SUCC
                        .getCode())) {
                    activity.loadingView.setVisibility(View.GONE);
                    RequestFactory factory = new RequestFactory();
                    // getList turns the result into groups. A null list leaves the loading view
                    // hidden and sets no new adapter.
                    activity.schools = factory.getList(nearbyResult, null);
                    if (activity.schools != null) {
                        activity.schoolAdapter = new RegionListAdapter(activity.context);
                        activity.schoolAdapter.setGroups(activity.schools);
                        activity.schoolAdapter.setListener(new SchoolItemSelectListener(activity));
                        activity.schoolList.setAdapter(activity.schoolAdapter);
                        activity.setTitleText(activity.getString(R.string.str_gps_tips_select));
                        // The first group is expanded unless the code is exactly 2.
                        if (nearbyResult.getCode() != 2) {
                            activity.schoolList.expandGroup(0);
                        }
                        activity.schoolAdapter.notifyDataSetChanged();
                        break;
                    }
                } else {
                    activity.hideLoadingView();
                }
                break;
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // Unlike message 1, this reuses the adapter built there, so it needs a successful
                // message 1 first. An empty message 3 only closes the dialog.
                List<Group> schools = (List<Group>) msg.obj;
                if (schools != null) {
                    activity.schoolAdapter.setGroups(schools);
                    activity.schoolAdapter.notifyDataSetChanged();
                    // Group 0 is expanded because SchoolCategoryTask puts all the school's
                    // colleges into one group.
                    activity.schoolList.expandGroup(0);
                }
                break;
            default:
                break;
        }
    }
}
