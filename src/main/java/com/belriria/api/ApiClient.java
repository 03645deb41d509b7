package com.belriria.api;

import android.text.TextUtils;

import com.belriria.json.JsonProcess;
import com.belriria.api.model.BannerResult;
import com.belriria.api.model.BaseResult;
import com.belriria.api.model.CatalogResult;
import com.belriria.api.model.CategoryResult;
import com.belriria.api.model.ItemListResult;
import com.belriria.api.model.ItemResult;
import com.belriria.api.model.LoginResult;
import com.belriria.api.model.NearbyResult;
import com.belriria.api.model.ProfileResult;
import com.belriria.api.model.ResultCode;
import com.belriria.api.model.ShareInfo;
import com.belriria.api.model.StatusResult;
import com.belriria.api.model.UserInfo;
import com.belriria.net.factory.RequestFactory;
import com.belriria.net.result.ResultState;
import com.belriria.api.response.SyncResult;
import com.belriria.net.HttpClient;
import com.belriria.util.Md5Util;

public class ApiClient {

    public UserInfo fetchConnection(String deviceId, String payload, String headerId) {
        String jsonRequest = new RequestFactory().buildDeviceRequest(deviceId, payload, headerId).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        UserInfo result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new UserInfo();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (UserInfo) new JsonProcess().parseResponse(jsonResponse, 6);
        }
        return result;
    }

    // 按经纬度请求
    public NearbyResult fetchLocation(double latitude, double longitude) {
        String jsonRequest = new RequestFactory().buildLocationRequest(latitude, longitude).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        NearbyResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new NearbyResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (NearbyResult) new JsonProcess().parseResponse(jsonResponse, 2);
        }
        return result;
    }

    public ProfileResult fetchProfile(int id) {
        String jsonRequest = new RequestFactory().buildFileCodeRequest(id).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ProfileResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ProfileResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (ProfileResult) new JsonProcess().parseResponse(jsonResponse, 1);
        }
        return result;
    }

    public ItemResult fetchDetail(String docId, String payload, int orderIndex, int windowLeft, int windowRight) {
        String jsonRequest = new RequestFactory().buildFileListRequest(docId, payload, orderIndex, windowLeft, windowRight).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ItemResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ItemResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (ItemResult) new JsonProcess().parseResponse(jsonResponse, 0);
        }
        return result;
    }

    public StatusResult fetchComment(int id, String payload) {
        String jsonRequest = new RequestFactory().buildFileRequest(false, id, payload).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        StatusResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new StatusResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (StatusResult) new JsonProcess().parseResponse(jsonResponse, 3);
            result.setSuccess(false);
        }
        return result;
    }

    // 以固定 id -1 请求
    public StatusResult fetchDetailByKeyword(String payload) {
        String jsonRequest = new RequestFactory().buildFileRequest(false, -1, payload).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        StatusResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new StatusResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (StatusResult) new JsonProcess().parseResponse(jsonResponse, 3);
            result.setSuccess(false);
        }
        return result;
    }

    public StatusResult fetchMoreDetail(int id, String payload) {
        String jsonRequest = new RequestFactory().buildFileRequest(true, id, payload).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        StatusResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new StatusResult();
            result.setSuccess(true);
            result.setNextCursor("网络错误，请稍后重试");
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (StatusResult) new JsonProcess().parseResponse(jsonResponse, 4);
            result.setSuccess(true);
        }
        return result;
    }

    // 登录：密码先做 MD5 再提交
    public LoginResult fetchLogin(String username, String password) {
        String md5Password = Md5Util.md5HexString(password);
        String jsonRequest = new RequestFactory().buildLoginRequest(username, md5Password).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        LoginResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new LoginResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (LoginResult) new JsonProcess().parseResponse(jsonResponse, 5);
        }
        return result;
    }

    public boolean fetchVerification(String userId, String oldPassword, String newPassword) {
        String jsonRequest = new RequestFactory().buildPasswordRequest(userId, oldPassword, newPassword).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        BaseResult baseResult = new JsonProcess().parseResponse(jsonResponse, 9);
        return baseResult != null && baseResult.getStatus() == ResultCode.SUCC.getCode();
    }

    public ItemListResult fetchPackage(String deviceId, int category) {
        String jsonRequest = new RequestFactory().buildPackageRequest(deviceId, category).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ItemListResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ItemListResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (ItemListResult) new JsonProcess().parseResponse(jsonResponse, 7);
        }
        return result;
    }

    public BannerResult fetchParse() {
        String jsonRequest = new RequestFactory().buildPackageListRequest().toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        BannerResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new BannerResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (BannerResult) new JsonProcess().parseResponse(jsonResponse, 8);
        }
        return result;
    }

    public ResultState fetchLoad(String url, String userId) {
        String jsonRequest = new RequestFactory().buildFavoriteCheckRequest(url, userId).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ResultState result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ResultState();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (ResultState) new JsonProcess().parseResponse(jsonResponse, 10);
        }
        return result;
    }

    public ItemResult fetchConfig(int configId) {
        String jsonRequest = new RequestFactory().buildFavoriteListRequest(configId).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ItemResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ItemResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (ItemResult) new JsonProcess().parseResponse(jsonResponse, 0);
        }
        return result;
    }

    public CatalogResult fetchRelation(String userId) {
        String jsonRequest = new RequestFactory().buildUniversityRequest(userId).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        CatalogResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new CatalogResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (CatalogResult) new JsonProcess().parseResponse(jsonResponse, 13);
        }
        return result;
    }

    public CategoryResult fetchItem(String userId) {
        String jsonRequest = new RequestFactory().buildUserRequest(userId).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        CategoryResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new CategoryResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (CategoryResult) new JsonProcess().parseResponse(jsonResponse, 14);
        }
        return result;
    }

    public ItemResult fetchItemByKey(String userId, String keyword) {
        String jsonRequest = new RequestFactory().buildCategoryRequest(userId, keyword).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ItemResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ItemResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (ItemResult) new JsonProcess().parseResponse(jsonResponse, 0);
        }
        return result;
    }

    public SyncResult fetchFeedback(String feedback, String uid) {
        String jsonRequest = new RequestFactory().buildNetTypeRequest(feedback, uid).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        SyncResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new SyncResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (SyncResult) new JsonProcess().parseResponse(jsonResponse, 11);
        }
        return result;
    }

    // 仅凭响应中是否含 "res":"1" 判断成功
    public SyncResult fetchSubscribe(String userId, String itemCategory, String interestQuantity, String intentionId) {
        String jsonRequest = new RequestFactory().buildMessageRequest(userId, itemCategory, interestQuantity, intentionId).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        SyncResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new SyncResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else if (!jsonResponse.contains("\"res\":\"1\"")) {
            result = new SyncResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = new SyncResult();
            result.setStatus(ResultCode.SUCC.getCode());
        }
        return result;
    }

    public SyncResult fetchProcess(String channel, String userId, String intentionId, String interestQuantity, String language) {
        String jsonRequest = new RequestFactory().buildMessageKeyRequest(channel, userId, intentionId, interestQuantity, language).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        SyncResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new SyncResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (SyncResult) new JsonProcess().parseResponse(jsonResponse, 11);
        }
        return result;
    }

    public ShareInfo fetchRefresh(String userId) {
        String jsonRequest = new RequestFactory().buildUserInfoRequest(userId).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ShareInfo result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ShareInfo();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (ShareInfo) new JsonProcess().parseResponse(jsonResponse, 15);
        }
        return result;
    }

    public ItemResult fetchQuery(int deviceId, String language, String userId, String content, int orderIndex, int windowRight) {
        String jsonRequest = new RequestFactory().buildSearchRequest(deviceId, language, userId, content, orderIndex, windowRight).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ItemResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ItemResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (ItemResult) new JsonProcess().parseResponse(jsonResponse, 0);
        }
        return result;
    }

    public boolean checkSync(int userId, int docId, int index) {
        String jsonRequest = new RequestFactory().buildFavoriteAddRequest(userId, docId, index).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        return !TextUtils.isEmpty(jsonResponse);
    }

    public boolean checkDelta(int userId, int docIndex, int index) {
        String jsonRequest = new RequestFactory().buildFavoriteRemoveRequest(userId, docIndex, index).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        return !TextUtils.isEmpty(jsonResponse);
    }

    public boolean checkAvailable(String uId) {
        String jsonRequest = new RequestFactory().buildErrorLogRequest(uId).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        return !TextUtils.isEmpty(jsonResponse);
    }
}
