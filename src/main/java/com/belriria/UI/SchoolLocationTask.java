/*
 * Asks the server for schools near a position on a worker thread. Whatever comes back is posted to
 * the school screen's handler as message 1, which shows the list or hides the loading view.
 */
package com.belriria.UI;

import android.os.Message;

import com.belriria.log.Logger;
import com.belriria.api.ApiClient;
import com.belriria.api.model.NearbyResult;

class SchoolLocationTask implements Runnable {

    final SchoolSelectActivity activity;
    final double longitude;
    final double latitude;

    /**
     * Arguments are latitude, then longitude, the same order fetchNearbySchools takes.
     */
    SchoolLocationTask(SchoolSelectActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        ApiClient client = new ApiClient();
        NearbyResult result = client.fetchNearbySchools(latitude, longitude);
        Logger.info("test", "getschoollis list over");
        Message message = new Message();
        message.what = 1;
        // The handler checks for null and for the status code, so no check is made here.
        message.obj = result;
        activity.handler.sendMessage(message);
    }
}
