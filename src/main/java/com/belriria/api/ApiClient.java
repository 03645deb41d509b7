/*
 * Turns each app-level call into one JSON request, sends it, and maps the reply onto a typed
 * result. Every method takes the same path: a fresh RequestFactory builds a request, its toJson
 * output goes to a fresh HttpClient.sendWithFallback, and a non-empty reply goes to
 * JsonProcess.parseResponse with a per-endpoint selector whose output is cast to the return type.
 * An empty or null reply never reaches the parser in the typed methods. Instead a new default
 * result comes back with status set to NET_ERRIR's code 1, so callers need only check getStatus.
 * The class keeps no fields, so calls share no state and can run in any order.
 */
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

    public UserInfo fetchHomeConfig(String imei, String schoolCode, String versionCode) {
        // The imei, schoolCode and versionCode go into the device request unchanged.
        String jsonRequest = new RequestFactory().buildDeviceRequest(imei, schoolCode, versionCode).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        UserInfo result;
        // TextUtils.isEmpty is true for both null and "", so either counts as a network failure
        // here and in every method below.
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new UserInfo();
            // This UserInfo keeps every field default (showTime "2000", empty URLs, update false),
            // so a caller that ignores status still gets usable values.
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            // The cast requires parseResponse to return a UserInfo for selector 6; any other type
            // throws ClassCastException on this line.
            result = (UserInfo) new JsonProcess().parseResponse(jsonResponse, 6);
        }
        return result;
    }

    // 按经纬度请求
    public NearbyResult fetchNearbySchools(double latitude, double longitude) {
        // Latitude and longitude pass through unchanged; an empty reply yields status 1 with null
        // groups and code 0, otherwise selector 2 fills the NearbyResult.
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

    public ProfileResult fetchFileDetail(int fileCode) {
        // Requests one file by its numeric code; on an empty reply getProfile returns null, so
        // callers must check status before reading it.
        String jsonRequest = new RequestFactory().buildFileCodeRequest(fileCode).toJson();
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

    /**
     * The uid, filename filter, kind, batchId and order go straight into the file-list request.
     */
    public ItemResult searchFiles(String uid, String filename, int kind, int batchId, int order) {
        String jsonRequest = new RequestFactory().buildFileListRequest(uid, filename, kind, batchId, order).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        ItemResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new ItemResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            // Selector 0 is shared with fetchCollectedFiles, fetchCloudFiles and
            // fetchCategoryFiles, which all return ItemResult.
            result = (ItemResult) new JsonProcess().parseResponse(jsonResponse, 0);
        }
        return result;
    }

    public StatusResult sendFileToEmail(int fileCode, String email) {
        // The flag false with an email address as the target selects the same builder that
        // sendFileToUser calls with true and a uid.
        String jsonRequest = new RequestFactory().buildFileRequest(false, fileCode, email).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        StatusResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new StatusResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (StatusResult) new JsonProcess().parseResponse(jsonResponse, 3);
            // Success is set to false after parsing whatever the reply held, and the empty branch
            // keeps the default false, so only status distinguishes outcomes for this call.
            result.setSuccess(false);
        }
        return result;
    }

    // 以固定 id -1 请求
    public StatusResult registerByEmail(String email) {
        // This call uses the same builder flag false and parse selector 3 as sendFileToEmail; the
        // only difference is the code -1 in place of a real file code.
        String jsonRequest = new RequestFactory().buildFileRequest(false, -1, email).toJson();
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

    public StatusResult sendFileToUser(int fileCode, String uid) {
        // With the flag true, the builder receives a uid where the email variants pass an address.
        String jsonRequest = new RequestFactory().buildFileRequest(true, fileCode, uid).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        StatusResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new StatusResult();
            // Unlike the email variants, success is true on both branches, so status is the only
            // failure signal; only this path fills resultText, with a user-facing retry message.
            result.setSuccess(true);
            result.setResultText("网络错误，请稍后重试");
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            // Selector 4 is used here, not the 3 of the email variants.
            result = (StatusResult) new JsonProcess().parseResponse(jsonResponse, 4);
            result.setSuccess(true);
        }
        return result;
    }

    // 登录：密码先做 MD5 再提交
    public LoginResult fetchLogin(String username, String password) {
        // Only the hex digest reaches RequestFactory; the plain password is not passed on, and the
        // username is sent unchanged.
        String md5Password = Md5Util.md5HexString(password);
        String jsonRequest = new RequestFactory().buildLoginRequest(username, md5Password).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        LoginResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new LoginResult();
            // The LoginResult keeps code 0, a null message and a null uid, so callers must test
            // status before trusting uid.
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            result = (LoginResult) new JsonProcess().parseResponse(jsonResponse, 5);
        }
        return result;
    }

    public boolean changePassword(String userName, String oldPassword, String newPassword) {
        // Both passwords go into the request exactly as given, without the MD5 step that
        // fetchLogin applies.
        String jsonRequest = new RequestFactory().buildPasswordRequest(userName, oldPassword, newPassword).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        // Unlike the typed methods there is no empty-reply branch; the reply goes straight to
        // parseResponse with selector 9.
        BaseResult baseResult = new JsonProcess().parseResponse(jsonResponse, 9);
        // This returns true only for a non-null result whose status equals SUCC's code 0.
        return baseResult != null && baseResult.getStatus() == ResultCode.SUCC.getCode();
    }

    public ItemListResult fetchSearchTags(String schoolCode, int packageType) {
        // A school code and package type are sent; on an empty reply the ItemListResult's item
        // list stays null.
        String jsonRequest = new RequestFactory().buildPackageRequest(schoolCode, packageType).toJson();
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

    public BannerResult fetchThanks() {
        // The package-list request takes no arguments; selector 8 maps the reply into a
        // BannerResult.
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

    public ResultState fetchFileState(String fid, String uid) {
        // File id and user id are both strings here; selector 10 yields a ResultState from the
        // net.result package rather than an api.model type.
        String jsonRequest = new RequestFactory().buildFavoriteCheckRequest(fid, uid).toJson();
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

    public ItemResult fetchCollectedFiles(int uid) {
        // uid is an int here, while fetchCloudCategories and fetchCloudFiles take it as a String.
        String jsonRequest = new RequestFactory().buildFavoriteListRequest(uid).toJson();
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

    public CatalogResult fetchCatalog(String univerId) {
        // On an empty reply the CatalogResult's public sections and entries lists stay null.
        String jsonRequest = new RequestFactory().buildUniversityRequest(univerId).toJson();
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

    public CategoryResult fetchCloudCategories(String uid) {
        // The user request is built from the uid alone; selector 14 gives the CategoryResult.
        String jsonRequest = new RequestFactory().buildUserRequest(uid).toJson();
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

    public ItemResult fetchCloudFiles(String uid, String category) {
        // Cloud files reuse selector 0, so they come back in the same ItemResult shape as search
        // and favourites.
        String jsonRequest = new RequestFactory().buildCategoryRequest(uid, category).toJson();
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

    public SyncResult fetchShake(String netType, String schoolCode) {
        // Selector 11 is also used by sendQuestion; both return SyncResult.
        String jsonRequest = new RequestFactory().buildNetTypeRequest(netType, schoolCode).toJson();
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
    public SyncResult sendBroadcast(String imei, String netType, String schoolCode, String msg) {
        String jsonRequest = new RequestFactory().buildMessageRequest(imei, netType, schoolCode, msg).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        SyncResult result;
        if (TextUtils.isEmpty(jsonResponse)) {
            result = new SyncResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else if (!jsonResponse.contains("\"res\":\"1\"")) {
            result = new SyncResult();
            result.setStatus(ResultCode.NET_ERRIR.getCode());
        } else {
            // Nothing is parsed, so this SyncResult carries only status 0.
            result = new SyncResult();
            result.setStatus(ResultCode.SUCC.getCode());
        }
        return result;
    }

    public SyncResult sendQuestion(String imei, String key, String netType, String schoolCode, String msg) {
        // The request matches sendBroadcast plus a key, but any non-empty reply goes to the parser
        // with selector 11 instead of a substring test.
        String jsonRequest = new RequestFactory().buildMessageKeyRequest(imei, key, netType, schoolCode, msg).toJson();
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

    public ShareInfo fetchCredit(String uid) {
        // Selector 15 fills a ShareInfo whose public profile and credit strings stay null on an
        // empty reply.
        String jsonRequest = new RequestFactory().buildUserInfoRequest(uid).toJson();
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

    public ItemResult fetchCategoryFiles(int univerId, String collegeId, String categoryName, String keyWord, int page, int num) {
        // page and num go into the search request unchanged, along with the ids, category name and
        // keyword; this method checks no range.
        String jsonRequest = new RequestFactory().buildSearchRequest(univerId, collegeId, categoryName, keyWord, page, num).toJson();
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

    public boolean vote(int uid, int fid, int type) {
        // This returns true whenever any non-empty reply arrives; the content is never parsed, so
        // a reply that reports a refusal still reads as true.
        String jsonRequest = new RequestFactory().buildVoteRequest(uid, fid, type).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        return !TextUtils.isEmpty(jsonResponse);
    }

    public boolean setCollected(int uid, int fid, int type) {
        // This uses the same reply-only check as vote: any non-empty text counts as success.
        String jsonRequest = new RequestFactory().buildCollectRequest(uid, fid, type).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        return !TextUtils.isEmpty(jsonResponse);
    }

    public boolean sendErrorLog(String errorlog) {
        // The log text goes out as one request, and the boolean says only whether some reply came
        // back.
        String jsonRequest = new RequestFactory().buildErrorLogRequest(errorlog).toJson();
        String jsonResponse = new HttpClient().sendWithFallback(jsonRequest);
        return !TextUtils.isEmpty(jsonResponse);
    }
}
