package com.belriria.UI;

import android.os.Message;

import com.belriria.UI.model.Group;
import com.belriria.api.ApiClient;
import com.belriria.net.model.NamedValue;
import com.belriria.api.model.CatalogResult;
import com.belriria.api.model.Credentials;
import com.belriria.api.model.ResultCode;
import com.belriria.util.ObjectCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载分类列表并缓存
 */
class SchoolCategoryTask implements Runnable {

    final SchoolSelectActivity activity;
    final String schoolCode;
    final String schoolName;

    SchoolCategoryTask(SchoolSelectActivity activity, String schoolCode, String schoolName) {
        this.activity = activity;
        this.schoolCode = schoolCode;
        this.schoolName = schoolName;
    }

    /**
     * Runs off the main thread and posts the groups as message 3.
     */
    @Override
    public void run() {
        try {
            ApiClient client = new ApiClient();
            CatalogResult catalog = client.fetchCatalog(schoolCode);
            // A null catalog, a status other than SUCC or a cache that can't be read back sends an
            // empty message 3, which only closes the loading dialog.
            if ((catalog != null) && (catalog.getStatus() == ResultCode.SUCC
                    .getCode())) {
                // Caches the catalog, then reads it back; the copy read back only decides whether
                // to continue.
                ObjectCache.saveObject(catalog, "category.obj");
                Object obj = ObjectCache.loadObject("category.obj");
                CatalogResult result = (obj == null) ? null
                        : (CatalogResult) obj;
                if (result != null) {
                    // Groups are built from the fetched catalog, not the copy read back.
                    List<Group> totalGrpup = new ArrayList<Group>();
                    // With null sections an empty group list is still sent.
                    if (catalog.sections != null) {
                        Group grp = new Group();
                        List<Credentials> credentialsList = new ArrayList<Credentials>();
                        // Each section becomes one entry: key as the code, value as the name.
                        for (NamedValue nv : (List<NamedValue>) catalog.sections) {
                            Credentials credentials = new Credentials();
                            // College set to true marks these entries as colleges, which
                            // SchoolItemSelectListener handles separately.
                            credentials.setCollege(true);
                            credentials.setCode(nv.key);
                            credentials.setName(nv.value);
                            credentialsList.add(credentials);
                        }
                        // All sections go into a single group named by the school.
                        grp.setName(schoolName);
                        grp.setItems(credentialsList);
                        totalGrpup.add(grp);
                    }
                    Message message = new Message();
                    message.what = 3;
                    message.obj = totalGrpup;
                    activity.handler.sendMessage(message);
                } else {
                    activity.handler.sendEmptyMessage(3);
                }
            } else {
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
