/*
 * Static factory methods that turn app actions into Retrofit calls against the app's backends.
 * Each method fills a fresh String-to-String map through ParamUtil, often mixing caller arguments
 * with the current AppContext.zoneId, AppContext.userId and AppSettings.getHouseCode(), and passes
 * it to one ApiRequests sender. The senders are form posts, shop form posts, GETs, fingerprinted
 * GETs, JSON, raw text, multipart upload and file download. Nothing goes over the network here:
 * each method returns an unexecuted Call, which runs only when the caller executes or enqueues it.
 * Because the ids are copied into the map when the method runs, a Call keeps the values current at
 * build time, even if the user or house changes before it executes.
 */
package app.api;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.FacePost;
import com.privinor.wonderlife.bean.RefundPost;

import app.base.BaseApplication;
import app.core.AppSettings;
import app.image.viewer.FilePaths;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.Md5Utils;
import app.util.ParamUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no fields, and no method calls another except the addIntegralScoreByType shortcut. The
 * only state read is the static AppContext ids and the AppSettings and BaseApplication
 * preferences, so results depend on when a method is called. A Retrofit Call can be executed only
 * once; to retry, clone the returned Call or call the method again.
 */
public class ApiRequests2 {

    /**
     * The zone comes from the argument, not from AppContext.zoneId, so adverts for any zone can be
     * asked for. Sent as a form post through postWithParams under the key zoneId.
     */
    public static Call<String> getAdverts(int zoneId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", zoneId);
        return ApiRequests.postWithParams("guanggao/index", map);
    }

    /**
     * Only productId is sent. The user or zone variants of product detail are
     * getProductDetailByStore and getProductDetailByNoKey, which go through the shop sender.
     */
    public static Call<String> getProductDetail(int productId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "productId", productId);
        return ApiRequests.postWithParams("integral/productDetail", map);
    }

    /**
     * Uploads several local files in one multipart request and returns the Call from uploadToWuye.
     * No extra form fields are sent, because the map given alongside the parts is empty. An empty
     * list makes OkHttp's MultipartBody.Builder.build() throw, and a null list fails in the loop.
     * In both cases the catch branch runs and the caller still receives a Call, built with null
     * fields and parts.
     */
    public static Call<String> uploadFiles(ArrayList<String> paths) {
        try {
            List<MultipartBody.Part> parts = null;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Each path is first mapped through FilePaths.resolvePath and then opened as a File.
            // Every file is added under the same form field name "files", with the file's own name
            // as the part's filename, so the server receives one repeated field. For two paths
            // a.jpg and b.png the body carries two "files" parts named a.jpg and b.png.
            for (String photo : paths) {
                photo = FilePaths.resolvePath(photo);
                File photoFile = new File(photo);
                RequestBody photoParz = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
                builder.addFormDataPart("files", photoFile.getName(), photoParz);
            }
            // The body is built only to pull out its list of parts, because uploadToWuye takes
            // parts rather than a whole body. The builder's FORM type and boundary are not passed
            // on.
            MultipartBody buildBody = builder.build();
            parts = buildBody.parts();
            Map<String, String> map = new HashMap<>();
            return ApiRequests.uploadToWuye(map, parts);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ApiRequests.uploadToWuye(null, null);
        }
    }

    /**
     * Comment pages are a fixed 20 rows each, and page comes straight from the caller. Both
     * storeId and productId are always sent, and the request goes through the shop form sender,
     * not postWithParams.
     */
    public static Call<String> getComments(int productId, int storeId, int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "storeId", storeId);
        ParamUtil.putInt(map, "productId", productId);
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.postShopForm("comment", map);
    }

    /**
     * Lists products for the current AppContext.zoneId with status fixed at 1 and 20 rows per
     * page. Changing zones before the call changes which zone's list is asked for.
     */
    public static Call<String> getProductList(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "status", 1);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        return ApiRequests.postWithParams("integral/productList", map);
    }

    /**
     * Despite the get prefix this forwards to postWithParams, so the request is a form post to the
     * given relative path. The caller's map is handed over as it is, and this class adds no ids to
     * it.
     */
    public static Call<String> getUrlWithParams(String url, Map<String, String> params) {
        return ApiRequests.postWithParams(url, params);
    }

    /**
     * Builds five parameters for the bills_v2 endpoint. For page 2 the map holds rows=20, the
     * current zone, the current house code, page=2 and status=1. The house code is read from
     * AppSettings on every call, so bills follow whichever house is selected at that moment.
     */
    public static Call<String> getBills(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "status", 1);
        return ApiRequests.postWithParams("bills_v2", map);
    }

    /**
     * Reports a page view, identified by the caller's type and id pair. Neither the user nor the
     * zone is added here.
     */
    public static Call<String> getPageView(int type, int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        ParamUtil.putInt(map, "type", type);
        return ApiRequests.postWithParams("pv", map);
    }

    /**
     * The refund object is sent as a JSON body via postJson. The target is a full absolute URL
     * string, not a relative path, so it does not depend on whatever base URL the other endpoints
     * use.
     */
    public static Call<String> applyRefund(RefundPost refund) {
        return ApiRequests.postJson("http://shopapi.example/api/refund/applyThh", refund);
    }

    /**
     * Asks for the unpaid bill count of the current zone, user and house. getUnpaidItemCount asks
     * a different endpoint and sends no user id.
     */
    public static Call<String> getUnpaidBillCount() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        return ApiRequests.postWithParams("getBillsNuPayNum", map);
    }

    /**
     * Unlike most methods here this uses getWithParams, so the values go out as query parameters.
     * The date strings are passed through unchanged; any formatting must be done by the caller.
     */
    public static Call<String> getDeviceQrCode(String startDate, String endDate, int platformId, int extCommunityId, String deviceCode) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "platformId", platformId);
        ParamUtil.putInt(map, "extCommunityId", extCommunityId);
        ParamUtil.putString(map, "deviceCode", deviceCode);
        ParamUtil.putString(map, "startDate", startDate);
        ParamUtil.putString(map, "endDate", endDate);
        return ApiRequests.getWithParams("WlOpenDevice/getQrCode", map);
    }

    /**
     * Forwards the caller's map to the shop form sender. This pairs with getUrlWithParams, which
     * forwards the same kind of map to postWithParams.
     */
    public static Call<String> postUrlWithParams(String url, Map<String, String> params) {
        return ApiRequests.postShopForm(url, params);
    }

    /**
     * Only a type above zero is sent. For type 0 or a negative type the map has no type key, so
     * the request carries zone, user, page and 20 rows with no type filter.
     */
    public static Call<String> getCircleList(int page, int type) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        if (type > 0) {
            ParamUtil.putInt(map, "type", type);
        }
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postWithParams("circle", map);
    }

    /**
     * Looks up refund detail by order number for the current user, through the shop form sender.
     * getRefundRecords sends the same two keys to refund/record.
     */
    public static Call<String> getRefundDetail(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "orderNo", orderNo);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("refund/readHhDetail", map);
    }

    /**
     * Builds the multipart parts the same way uploadFiles does and sends them through uploadToWuye
     * when building succeeds. Only the catch branch differs: on an empty or null list, or any
     * build exception, the returned Call comes from uploadToHhmv with null fields and parts.
     */
    public static Call<String> uploadFilesFallback(ArrayList<String> paths) {
        try {
            List<MultipartBody.Part> parts = null;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String photo : paths) {
                photo = FilePaths.resolvePath(photo);
                File photoFile = new File(photo);
                RequestBody photoParz = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
                builder.addFormDataPart("files", photoFile.getName(), photoParz);
            }
            MultipartBody buildBody = builder.build();
            parts = buildBody.parts();
            Map<String, String> map = new HashMap<>();
            return ApiRequests.uploadToWuye(map, parts);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ApiRequests.uploadToHhmv(null, null);
        }
    }

    /**
     * Pages through one circle's content by circleId with 20 rows per page, sending the current
     * user id as uid.
     */
    public static Call<String> getCircleInfo(int page, int circleId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "circleId", circleId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postWithParams("circle/info", map);
    }

    public static Call<String> getRefundRecords(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "orderNo", orderNo);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("refund/record", map);
    }

    /**
     * Sends circle and current user only, so this is the bare praise request. praiseReply posts to
     * the same circle/praise path but adds nick, type and optional content and reply-target
     * fields.
     */
    public static Call<String> praiseCircle(int circleId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "circleId", circleId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postWithParams("circle/praise", map);
    }

    /**
     * The id is sent only when it is above 1. For id 1 or less the map holds just uid and num=20.
     * Paging here uses an id and a num count instead of page and rows.
     */
    public static Call<String> getUserChat(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "num", 20);
        if (id > 1) {
            ParamUtil.putInt(map, "id", id);
        }
        return ApiRequests.postWithParams("userChat", map);
    }

    /**
     * Standard page and rows pagination for the current user's task list, with rows fixed at 20.
     */
    public static Call<String> getTaskList(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.postWithParams("task/list", map);
    }

    /**
     * Mirrors praiseCircle with the same two keys but posts to the cancel path.
     */
    public static Call<String> cancelCirclePraise(int circleId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "circleId", circleId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postWithParams("circle/cancelPraise", map);
    }

    /**
     * Differs from getUserChat in its threshold as well as its endpoint: any id above 0 is sent.
     * An id of 1 reaches userChat_V2, while getUserChat would drop it.
     */
    public static Call<String> getUserChatV2(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "num", 20);
        if (id > 0) {
            ParamUtil.putInt(map, "id", id);
        }
        return ApiRequests.postWithParams("userChat_V2", map);
    }

    /**
     * The argument is sent under the key taskId, not id, and the from key is always 1.
     */
    public static Call<String> getTaskDetail(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "taskId", id);
        ParamUtil.putInt(map, "from", 1);
        return ApiRequests.postWithParams("task/detail", map);
    }

    /**
     * Only the current user id is sent. isZx posts the same single key to user/isZx.
     */
    public static Call<String> getUserZx() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postWithParams("user/zx", map);
    }

    /**
     * Posts to indexNewV2 with include=count, together with the current zone, user and house.
     * getHomeIndex uses the same endpoint but without include and with a logged-out branch.
     */
    public static Call<String> getIndexInfo() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        ParamUtil.putString(map, "include", "count");
        return ApiRequests.postWithParams("indexNewV2", map);
    }

    /**
     * The uid comes from the argument, not AppContext.userId, so another user's replies can be
     * listed. It uses 20 rows per page.
     */
    public static Call<String> getReplyCircle(int page, int uid) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", uid);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postWithParams("replyCircle", map);
    }

    /**
     * The orders argument is an already-serialized string that is sent unchanged under the key
     * orders. The house code is the caller's value, not the one from AppSettings.
     */
    public static Call<String> preCreateOrder(int productId, String json, int houseCode) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "productId", productId);
        ParamUtil.putString(map, "orders", json);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", houseCode);
        return ApiRequests.postShopForm("order/preCreate", map);
    }

    /**
     * Uses getWithFingerprint instead of getWithParams, as do all the patrol methods and
     * getXgRecords. The scanned code goes under the key noKey.
     */
    public static Call<String> getPatrolDevice(String code) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "noKey", code);
        return ApiRequests.getWithFingerprint("patrol/getDevice", map);
    }

    /**
     * Uses 20 rows per page for the current user's reports.
     */
    public static Call<String> getReports(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.postWithParams("report", map);
    }

    /**
     * Sends only the orders string. No product, zone, user or house id is added, unlike
     * preCreateOrder, which posts to the same order/preCreate path.
     */
    public static Call<String> preCreateOrderByJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "orders", json);
        return ApiRequests.postShopForm("order/preCreate", map);
    }

    /**
     * Both deviceId and version are always sent, including zero values. The request goes through
     * the fingerprint GET sender.
     */
    public static Call<String> getPatrolSubject(int deviceId, int version) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "deviceId", deviceId);
        ParamUtil.putInt(map, "version", version);
        return ApiRequests.getWithFingerprint("patrol/getSubject", map);
    }

    public static Call<String> getReportDetail(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        return ApiRequests.postWithParams("report/detail", map);
    }

    /**
     * A pure pass-through: the caller's map is all that is sent, so any required keys must already
     * be in it. resetPassword, login and resetInit follow the same pattern.
     */
    public static Call<String> registerUser(Map<String, String> params) {
        return ApiRequests.postWithParams("user/register", params);
    }

    /**
     * Exactly one filter is sent. A deviceId above zero wins, and otherwise optEid is used. For
     * deviceId 0 and optEid 7 the map holds optEid=7, page and rows=20. For deviceId 3 the optEid
     * value is ignored entirely.
     */
    public static Call<String> getPatrolRecords(int page, int deviceId, int optEid) {
        HashMap<String, String> map = new HashMap<>();
        if (deviceId > 0) {
            ParamUtil.putInt(map, "deviceId", deviceId);
        } else {
            ParamUtil.putInt(map, "optEid", optEid);
        }
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.getWithFingerprint("patrol/recordListApp", map);
    }

    /**
     * The shop form sender carries user, zone and house here, so this user-info request is tied to
     * the current house selection.
     */
    public static Call<String> getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        return ApiRequests.postShopForm("userInfo", map);
    }

    public static Call<String> resetPassword(Map<String, String> params) {
        return ApiRequests.postWithParams("reset_pwd", params);
    }

    /**
     * Fetches one patrol record by id through the fingerprint GET sender.
     */
    public static Call<String> getPatrolRecord(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        return ApiRequests.getWithFingerprint("patrol/getRecord", map);
    }

    /**
     * Shop-side points list for the current user, zone and house. The needHuLue key is always sent
     * as 1, and rows are fixed at 20.
     */
    public static Call<String> getJfList(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "needHuLue", 1);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postShopForm("jfList", map);
    }

    /**
     * The json argument is sent under the key str, next to the mobile number.
     */
    public static Call<String> addUserAgreement(String mobile, String json) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "str", json);
        ParamUtil.putString(map, "mobile", mobile);
        return ApiRequests.postWithParams("user/yhxy/add", map);
    }

    /**
     * Asks for door devices by zone plus a house and build value cut out of the current house
     * code. Both values default to the string "0" and stay that way when the code is zero or
     * negative, or has a length other than 7, 8 or 9.
     */
    public static Call<String> getDevices() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        int code = AppSettings.getHouseCode();
        String house = "0";
        String build = "0";
        if (code > 0) {
            // The house and building numbers are taken from fixed digit positions of the house code
            try {
                String s = String.valueOf(code);
                // Each length takes a different prefix, and one digit after skipping a digit. For
                // 1234567 the values are house "1" and build "3". For 12345678 they are house "12"
                // and build "4". For 123456789 they are house "123" and build "5". A 10-digit code
                // falls through every case and sends "0" for both.
                switch (s.length()) {
                    case 7:
                        house = s.substring(0, 1);
                        build = s.substring(2, 3);
                        break;
                    case 8:
                        house = s.substring(0, 2);
                        build = s.substring(3, 4);
                        break;
                    case 9:
                        house = s.substring(0, 3);
                        build = s.substring(4, 5);
                        break;
                }
            } catch (Exception ex) {
                // Any exception is printed and swallowed, so the request still goes out with
                // whatever house and build values were set before it.
                ex.printStackTrace();
            }
        }
        // These are sent as strings, not ints, because they are substrings of the code's decimal
        // form.
        ParamUtil.putString(map, "house", house);
        ParamUtil.putString(map, "build", build);
        return ApiRequests.getWithParams("WlOpenDevice/getDevices", map);
    }

    /**
     * Sends only the user id through the shop form sender. signForExpress posts to a path of the
     * same name through postForm instead, with different keys.
     */
    public static Call<String> getSign() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("sign", map);
    }

    /**
     * Reads one shop message by id for the current user. setShopMessageSeen marks messages seen
     * and is keyed only by user.
     */
    public static Call<String> getShopMessage(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("ShopMessage/get", map);
    }

    /**
     * The type key is always 0 here. A non-blank code, as judged by DateUtil.isBlank, is sent
     * instead of the id, and when the code is blank only the id goes out. getAccessDetailById
     * posts to the same access_detail path with type 1 and always sends the id.
     */
    public static Call<String> getAccessDetail(int id, String code) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "type", 0);
        if (DateUtil.isBlank(code)) {
            ParamUtil.putInt(map, "id", id);
        } else {
            ParamUtil.putString(map, "code", code);
        }
        return ApiRequests.postForm("access_detail", map);
    }

    public static Call<String> getShopIndex(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        return ApiRequests.postShopForm("shopIndexV2", map);
    }

    public static Call<String> setShopMessageSeen() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("ShopMessage/setSeen", map);
    }

    /**
     * Uses 20 rows per page for the current user's events.
     */
    public static Call<String> getMyEvents(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.postWithParams("myEvent", map);
    }

    /**
     * The zone id is added only for type 2. Every other type sends user, house, type, page and 20
     * rows with no zone.
     */
    public static Call<String> getShopMessages(int page, int type) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        if (type == 2) {
            ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        }
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "type", type);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postShopForm("ShopMessage/list", map);
    }

    /**
     * Sends the same storeId, products and userId keys as editShopCart, but to shopCart/editBatch.
     * The products string must already be serialized by the caller.
     */
    public static Call<String> editShopCartBatch(int storeId, String shopJson) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "storeId", storeId);
        ParamUtil.putString(map, "products", shopJson);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("shopCart/editBatch", map);
    }

    public static Call<String> getEventInfo(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        return ApiRequests.postWithParams("event/info", map);
    }

    public static Call<String> getShopCart() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("shopCart", map);
    }

    /**
     * Sends one id under the plural key ids. The role key is always 1, and the name comes from the
     * stored name preference at call time.
     */
    public static Call<String> signForExpress(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "house", AppSettings.getHouseCode());
        ParamUtil.putInt(map, "zone", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "role", 1);
        ParamUtil.putInt(map, "ids", id);
        ParamUtil.putString(map, "name", AppSettings.getPrefString("name"));
        return ApiRequests.postForm("sign", map);
    }

    /**
     * Fetches one exchange record by recordId through postWithParams.
     */
    public static Call<String> getExchangeDetail(int recordId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "recordId", recordId);
        return ApiRequests.postWithParams("integral/exchengeDetail", map);
    }

    /**
     * Starts from ParamUtil.createParams() instead of an empty HashMap, so whatever that factory
     * supplies goes out together with mobile. The caller chooses the endpoint path.
     */
    public static Call<String> postMobileToUrl(String url, String mobile) {
        HashMap<String, String> map = ParamUtil.createParams();
        ParamUtil.putString(map, "mobile", mobile);
        return ApiRequests.postWithParams(url, map);
    }

    /**
     * Only the order number is sent, through the shop form sender.
     */
    public static Call<String> getYshOrder(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "orderNo", orderNo);
        return ApiRequests.postShopForm("order/ysh", map);
    }

    /**
     * Lists the current user's point exchanges with 20 rows per page.
     */
    public static Call<String> getExchangeRecords(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postWithParams("integral/productExchangeRecord", map);
    }

    /**
     * Loads a whole store for the current user and zone through the shop form sender.
     */
    public static Call<String> getStoreAll(int storeId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "storeId", storeId);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        return ApiRequests.postShopForm("store/all", map);
    }

    /**
     * The avatar value is sent under the key avtar, together with the current user id as uid.
     */
    public static Call<String> modifyAvatar(String avatar) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "avtar", avatar);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postWithParams("user/modify", map);
    }

    /**
     * The house code goes under the key house and the zone under zone, not houseCode and zoneId.
     * The id is included only when positive, so id 0 requests the first 20 items.
     */
    public static Call<String> getUnsignedExpresses(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zone", AppContext.zoneId);
        ParamUtil.putInt(map, "num", 20);
        ParamUtil.putInt(map, "house", AppSettings.getHouseCode());
        if (id > 0) {
            ParamUtil.putInt(map, "id", id);
        }
        return ApiRequests.postForm("unsign", map);
    }

    /**
     * Both survey lookups here, this and hasDoInvest, send zone, user and house as GET query
     * parameters.
     */
    public static Call<String> getSysInvest() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        return ApiRequests.getWithParams("invest/getSysInvest", map);
    }

    /**
     * Fetches a paper by the noKey value, as a GET. checkQrCode posts the same key to
     * invest/checkQrCode.
     */
    public static Call<String> getPaper(String noKey) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "noKey", noKey);
        return ApiRequests.getWithParams("invest/getPaper", map);
    }

    /**
     * Both passwords are hashed with Md5Utils.md5 before being put in the map, so the plain
     * strings never enter the request parameters. The server receives only oldPassword and
     * newPassword hashes plus the user id.
     */
    public static Call<String> updatePassword(String old_string, String pwd_string) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putString(map, "oldPassword", Md5Utils.md5(old_string));
        ParamUtil.putString(map, "newPassword", Md5Utils.md5(pwd_string));
        return ApiRequests.postWithParams("user/updatePassWord", map);
    }

    /**
     * The mobile number is sent under the key account, as a GET.
     */
    public static Call<String> getUserHouse(String mobile) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "account", mobile);
        return ApiRequests.getWithParams("face/getUserHousev2", map);
    }

    /**
     * The house code is the caller's argument, not AppSettings.getHouseCode(), with 20 rows per
     * page as query parameters.
     */
    public static Call<String> getLscrRead(int page, int houseCode) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", houseCode);
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.getWithParams("lscr/read", map);
    }

    /**
     * Only the mobile number is posted through postForm.
     */
    public static Call<String> queryUserConfirm(String mobile) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "mobile", mobile);
        return ApiRequests.postForm("user_confirm_query", map);
    }

    /**
     * getBnos sends cno, getAnos adds bno and getHnos adds ano, each as a GET. getFaQrcode and
     * checkFaceCheck then send all of them plus hno.
     */
    public static Call<String> getBnos(String cno) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "cno", cno);
        return ApiRequests.getWithParams("face/getBnos", map);
    }

    public static Call<String> getLscr(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        return ApiRequests.getWithParams("lscr/get", map);
    }

    public static Call<String> getAnos(String cno, String bno) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "cno", cno);
        ParamUtil.putString(map, "bno", bno);
        return ApiRequests.getWithParams("face/getAnos", map);
    }

    /**
     * Always sends type 1 with the id. The code-based lookup is only in getAccessDetail.
     */
    public static Call<String> getAccessDetailById(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "type", 1);
        ParamUtil.putInt(map, "id", id);
        return ApiRequests.postForm("access_detail", map);
    }

    public static Call<String> getHnos(String cno, String bno, String ano) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "cno", cno);
        ParamUtil.putString(map, "bno", bno);
        ParamUtil.putString(map, "ano", ano);
        return ApiRequests.getWithParams("face/getHnos", map);
    }

    /**
     * A bare GET on the getTime path with no parameters, through getRaw.
     */
    public static Call<String> getTime() {
        return ApiRequests.getRaw("getTime");
    }

    /**
     * The mobile goes under the key account here, while checkFaceCheck sends it under phone. The
     * fphone and fname keys are fixed strings and never taken from the arguments.
     */
    public static Call<String> getFaQrcode(String mobile, String cno, String bno, String ano, String hno) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "account", mobile);
        ParamUtil.putString(map, "cno", cno);
        ParamUtil.putString(map, "bno", bno);
        ParamUtil.putString(map, "ano", ano);
        ParamUtil.putString(map, "hno", hno);
        ParamUtil.putString(map, "fphone", "13000000000");
        ParamUtil.putString(map, "fname", "demo");
        return ApiRequests.postWithParams("face/getFaQrcode", map);
    }

    /**
     * Two user ids are sent. The argument goes under id and the current user under uid, so one
     * user can view another's page.
     */
    public static Call<String> getUcenter(int uid) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zone", AppContext.zoneId);
        ParamUtil.putInt(map, "id", uid);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postForm("ucenter", map);
    }

    /**
     * The type of -1 switches to a sort flag. With which 0 it sends hot=1, and any other which
     * sends new=1, with no type key in either case. Any other type is sent as it is, for example
     * type 3 gives type=3. A positive id is added as well, and num is always 20.
     */
    public static Call<String> getFeedList(int id, int type, int which) {
        HashMap<String, String> map = new HashMap<>();
        if (id > 0) {
            ParamUtil.putInt(map, "id", id);
        }
        ParamUtil.putInt(map, "zone", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        if (type == -1) {
            if (which == 0) {
                ParamUtil.putInt(map, "hot", 1);
            } else {
                ParamUtil.putInt(map, "new", 1);
            }
        } else {
            ParamUtil.putInt(map, "type", type);
        }
        ParamUtil.putInt(map, "num", 20);
        return ApiRequests.postForm("feed_list", map);
    }

    /**
     * The endpoint is picked by which. A which of 0 goes to publish_list and 1 to join_list, and
     * every other value, including negatives, goes to collect_list. The map is the same for all
     * three.
     */
    public static Call<String> getPublishList(int id, int which) {
        HashMap<String, String> map = new HashMap<>();
        if (id > 0) {
            ParamUtil.putInt(map, "id", id);
        }
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "num", 20);
        if (which == 0) {
            return ApiRequests.postForm("publish_list", map);
        } else if (which == 1) {
            return ApiRequests.postForm("join_list", map);
        } else {
            return ApiRequests.postForm("collect_list", map);
        }
    }

    /**
     * The type key is always 1, with zone, user and device sent as GET query parameters.
     */
    public static Call<String> addOpenDoorRecord(int deviceId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "deviceId", deviceId);
        ParamUtil.putInt(map, "type", 1);
        return ApiRequests.getWithParams("WlOpenDevice/addOpenDoorRecord", map);
    }

    public static Call<String> getFeedDetail(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postForm("feed_detail", map);
    }

    public static Call<String> getCircleUser(int uid) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", uid);
        return ApiRequests.postWithParams("circle/user", map);
    }

    /**
     * Records a door event with the caller's status, pid and info, plus the current user, zone and
     * house.
     */
    public static Call<String> addDoorRecord(int status, String pid, String info) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "pid", pid);
        ParamUtil.putInt(map, "status", status);
        ParamUtil.putString(map, "info", info);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        return ApiRequests.postWithParams("door/addRecord", map);
    }

    /**
     * Only the user id is sent, through postForm.
     */
    public static Call<String> getFeedbackList() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postForm("feedback_list", map);
    }

    /**
     * The zone goes under zone_id with an underscore. The id is added only when positive, so id 0
     * asks for the first 20.
     */
    public static Call<String> getMyAppraisalList(int id, int type) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "zone_id", AppContext.zoneId);
        ParamUtil.putInt(map, "type", type);
        ParamUtil.putInt(map, "num", 20);
        if (id > 0) {
            ParamUtil.putInt(map, "id", id);
        }
        return ApiRequests.postForm("my_appraisal_list_v2", map);
    }

    /**
     * Delegates with a null trade number, so addIntegralScore leaves out the refId key.
     */
    public static Call<String> addIntegralScoreByType(int type) {
        return addIntegralScore(type, null);
    }

    /**
     * Sends only zone and house, with no user id.
     */
    public static Call<String> getUnpaidItemCount() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        return ApiRequests.postWithParams("bills/items/unPayNum", map);
    }

    /**
     * The argument is sent under the key aid.
     */
    public static Call<String> getAppraisalDetail(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "aid", id);
        return ApiRequests.postForm("appraisal_detail", map);
    }

    /**
     * The refId key is included only for a non-null tradeNo, and an empty string still counts as
     * present. Zone, user and type are always sent, as a GET.
     */
    public static Call<String> addIntegralScore(int type, String tradeNo) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "type", type);
        if (tradeNo != null) {
            ParamUtil.putString(map, "refId", tradeNo);
        }
        return ApiRequests.getWithParams("integral/addScore", map);
    }

    /**
     * Comments are addressed by type and fid, with 20 rows per page. commentReply posts new ones
     * with the same pair.
     */
    public static Call<String> getCommentList(int type, int fid, int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "type", type);
        ParamUtil.putInt(map, "fid", fid);
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.postWithParams("unity/commentList", map);
    }

    /**
     * The zone is sent under zone, not zoneId, through postForm.
     */
    public static Call<String> getVoteList() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zone", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postForm("vote_list", map);
    }

    /**
     * The amount is sent as given for the store and product, so its meaning, such as a delta or a
     * total, is decided by the shop server.
     */
    public static Call<String> adjustShopCart(int storeId, int productId, int amount) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "storeId", storeId);
        ParamUtil.putInt(map, "productId", productId);
        ParamUtil.putInt(map, "amount", amount);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("shopCart/adjust", map);
    }

    /**
     * Lists houses for the zone given as the argument, not the current one.
     */
    public static Call<String> getHouse(int zoneId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", zoneId);
        return ApiRequests.postWithParams("house", map);
    }

    public static Call<String> getVoteDetail(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postForm("vote_detail", map);
    }

    /**
     * Same keys as editShopCartBatch, but sent to shopCart/edit.
     */
    public static Call<String> editShopCart(int storeId, String shopJson) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "storeId", storeId);
        ParamUtil.putString(map, "products", shopJson);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("shopCart/edit", map);
    }

    /**
     * Logged-in users send zone, user, 20 rows and house. Otherwise only the fixed zone id 35 is
     * sent, with no user or house, so the same indexNewV2 path serves both cases.
     */
    public static Call<String> getHomeIndex() {
        HashMap<String, String> map = new HashMap<>();
        if (AppContext.getInstance2().isLoggedIn()) {
            ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
            ParamUtil.putInt(map, "uid", AppContext.userId);
            ParamUtil.putInt(map, "rows", 20);
            ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        } else {
            ParamUtil.putInt(map, "zoneId", 35);
        }
        return ApiRequests.postWithParams("indexNewV2", map);
    }

    /**
     * The noKey value, page and 20 rows go through the fingerprint GET sender.
     */
    public static Call<String> getXgRecords(int page, String noKey) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "noKey", noKey);
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.getWithFingerprint("xg/record/list/app", map);
    }

    /**
     * The product id goes under productId and the point cost under integral, for the current user.
     */
    public static Call<String> applyIntegralExchange(int id, int integral) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "productId", id);
        ParamUtil.putInt(map, "integral", integral);
        return ApiRequests.postWithParams("integral/applyExchangeProduct", map);
    }

    /**
     * Notifications are scoped by zone only, and no user id is sent.
     */
    public static Call<String> getNotifications(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postWithParams("notification", map);
    }

    /**
     * The house code comes from the argument. getWalletInfo pairs it with the current zone the
     * same way.
     */
    public static Call<String> getWalletRecords(int page, int houseCode) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", houseCode);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postWithParams("wallet/readWalletRecord", map);
    }

    /**
     * The comment text and order number are sent together with the store and current user through
     * the shop form sender.
     */
    public static Call<String> publishComment(int storeId, String orderNo, String comment) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "storeId", storeId);
        ParamUtil.putString(map, "comment", comment);
        ParamUtil.putString(map, "orderNo", orderNo);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("comment/publish", map);
    }

    /**
     * The city is sent only when not blank, and the zone only when positive. The user id is always
     * sent, so a blank city with zone 0 sends uid alone.
     */
    public static Call<String> getYhxyInfo(String city, int zoneId) {
        HashMap<String, String> map = new HashMap<>();
        if (!DateUtil.isBlank(city)) {
            ParamUtil.putString(map, "city", city);
        }
        if (zoneId > 0) {
            ParamUtil.putInt(map, "zoneId", zoneId);
        }
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.getWithParams("user/yhxy/info", map);
    }

    public static Call<String> getWalletInfo(int houseCode) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", houseCode);
        return ApiRequests.postWithParams("wallet/getWalletInfo", map);
    }

    /**
     * The reason key is always present but is set to an empty string.
     */
    public static Call<String> cancelOrder(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "orderNo", orderNo);
        ParamUtil.putString(map, "reason", "");
        return ApiRequests.postShopForm("order/cancel", map);
    }

    /**
     * Hands the path to getRaw with no parameters. getUrlRaw uses ApiRequests.get instead.
     */
    public static Call<String> getUrl(String url) {
        return ApiRequests.getRaw(url);
    }

    /**
     * The ids value is a single string passed as it is, alongside the current zone.
     */
    public static Call<String> getServicesNameList(String ids) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putString(map, "ids", ids);
        return ApiRequests.postWithParams("services_name_list", map);
    }

    /**
     * Switches the current user to the given houseAuthId. Nothing in this class updates
     * AppSettings's house code afterwards.
     */
    public static Call<String> changeHouse(int houseAuthId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "houseAuthId", houseAuthId);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postWithParams("user/changeHouse", map);
    }

    /**
     * The type argument is sent under the key paperType, with 20 rows per page.
     */
    public static Call<String> getUserInvestResult(int page, int type) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        ParamUtil.putInt(map, "paperType", type);
        return ApiRequests.postWithParams("invest/userResultV2", map);
    }

    /**
     * Only the id is sent, with no user id.
     */
    public static Call<String> getFavoriteList(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        return ApiRequests.postForm("favorite_list", map);
    }

    public static Call<String> resetInit(Map<String, String> params) {
        return ApiRequests.postForm("reset_init", params);
    }

    /**
     * Both status and the current user are sent, with 20 rows per page.
     */
    public static Call<String> getCircleMessages(int page, int status) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "status", status);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postWithParams("circle/message", map);
    }

    /**
     * The zone goes under the key zone.
     */
    public static Call<String> getZoneWorkers() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zone", AppContext.zoneId);
        return ApiRequests.postForm("zone_workers", map);
    }

    /**
     * The same cno, bno, ano and hno keys as getFaQrcode, but the mobile number is under phone.
     */
    public static Call<String> checkFaceCheck(String mobile, String cno, String bno, String ano, String hno) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "phone", mobile);
        ParamUtil.putString(map, "cno", cno);
        ParamUtil.putString(map, "bno", bno);
        ParamUtil.putString(map, "ano", ano);
        ParamUtil.putString(map, "hno", hno);
        return ApiRequests.postWithParams("face/getFaceCheck", map);
    }

    /**
     * The current zone and user are sent as GET query parameters.
     */
    public static Call<String> getIntegralQdInfo() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.getWithParams("integral/getUserQdInfo", map);
    }

    /**
     * The type key is always 1, and only the zone is sent, through the shop form sender.
     */
    public static Call<String> getZtOrders() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "type", 1);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        return ApiRequests.postShopForm("order/getZtSh", map);
    }

    /**
     * Like postMobileToUrl this starts from ParamUtil.createParams() and adds mobile and code. The
     * caller chooses the endpoint.
     */
    public static Call<String> verifyCode(String url, String mobile, String code) {
        HashMap<String, String> map = ParamUtil.createParams();
        ParamUtil.putString(map, "mobile", mobile);
        ParamUtil.putString(map, "code", code);
        return ApiRequests.postWithParams(url, map);
    }

    public static Call<String> getUnseenMessageNum() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        return ApiRequests.postShopForm("ShopMessage/getNoSeenMessageNum", map);
    }

    public static Call<String> isZx() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postWithParams("user/isZx", map);
    }

    public static Call<String> hasDoInvest() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        return ApiRequests.getWithParams("invest/hasDoInvest", map);
    }

    /**
     * A status of -1 or lower leaves out the status key. For status 0 the map holds status=0 with
     * user, zone, house, 20 rows and the page.
     */
    public static Call<String> getOrders(int page, int status) {
        HashMap<String, String> map = new HashMap<>();
        if (status > -1) {
            ParamUtil.putInt(map, "status", status);
        }
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.postShopForm("order", map);
    }

    public static Call<String> checkUserNum(int zoneId, int houseCode) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", zoneId);
        ParamUtil.putInt(map, "houseCode", houseCode);
        return ApiRequests.postWithParams("user/checkUserNum", map);
    }

    /**
     * A bare GET on the release path with no parameters.
     */
    public static Call<String> getRelease() {
        return ApiRequests.getRaw("release");
    }

    /**
     * Like getOrders, but without zone or house. The isZt key is sent for any value other than -1,
     * so isZt 0 and 1 both go out.
     */
    public static Call<String> getOrdersByZt(int page, int status, int isZt) {
        HashMap<String, String> map = new HashMap<>();
        if (status > -1) {
            ParamUtil.putInt(map, "status", status);
        }
        if (isZt != -1) {
            ParamUtil.putInt(map, "isZt", isZt);
        }
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        return ApiRequests.postShopForm("order", map);
    }

    public static Call<String> login(Map<String, String> params) {
        return ApiRequests.postWithParams("login", params);
    }

    /**
     * Posts the feed id with the current user through postForm.
     */
    public static Call<String> collectFeed(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postForm("feed_collect", map);
    }

    public static Call<String> getOrderDetail(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "orderNo", orderNo);
        return ApiRequests.postShopForm("order/detail", map);
    }

    /**
     * The money is added with putDouble, so its string form comes from ParamUtil. The payType key
     * is always 0.
     */
    public static Call<String> applyPay(String sn, String orderNo, double requiredMoney) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "sn", sn);
        ParamUtil.putString(map, "orderNo", orderNo);
        ParamUtil.putDouble(map, "requiredMoney", requiredMoney);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "payType", 0);
        return ApiRequests.postShopForm("pay/apply", map);
    }

    public static Call<String> confirmReceipt(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "orderNo", orderNo);
        return ApiRequests.postShopForm("order/confirmReceipt", map);
    }

    /**
     * The uid comes from the argument, with 20 rows per page.
     */
    public static Call<String> getOwnCircle(int page, int uid) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", uid);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postWithParams("ownCircle", map);
    }

    /**
     * Despite the get prefix this posts the caller's map through postForm.
     */
    public static Call<String> getFromUrl(String url, Map<String, String> params) {
        return ApiRequests.postForm(url, params);
    }

    /**
     * Creates and applies an order in one request. The orders string and requiredMoney are sent as
     * given, next to fixed channel 1 and payType 0 values. The delivery fields must be supplied by
     * the caller, because nothing here reads them from preferences.
     */
    public static Call<String> createOrder(String userRemark, String orders, String userName, String userAddress, String userLinkPhone, double requiredMoney) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "userRemark", userRemark);
        ParamUtil.putString(map, "orders", orders);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putString(map, "userName", userName);
        ParamUtil.putString(map, "userAddress", userAddress);
        ParamUtil.putString(map, "userLinkPhone", userLinkPhone);
        ParamUtil.putDouble(map, "requiredMoney", requiredMoney);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        // The order name is a fixed literal shared by all three create methods, not derived from
        // the products.
        ParamUtil.putString(map, "orderName", "示例商城-电商");
        ParamUtil.putInt(map, "channel", 1);
        ParamUtil.putInt(map, "payType", 0);
        return ApiRequests.postShopForm("order/createAndApply", map);
    }

    public static Call<String> checkQrCode(String noKey) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "noKey", noKey);
        return ApiRequests.postWithParams("invest/checkQrCode", map);
    }

    /**
     * Sends the body string through postText to the caller's path, with no added parameters.
     */
    public static Call<String> postBodyToUrl(String url, String body) {
        return ApiRequests.postText(url, body);
    }

    /**
     * Same as createOrder plus the isZt handling.
     */
    public static Call<String> createOrderWithPickup(String userRemark, String orders, String userName, String userAddress, String userLinkPhone, double requiredMoney, int isZt, String ztAddress) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "userRemark", userRemark);
        ParamUtil.putString(map, "orders", orders);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putString(map, "userName", userName);
        ParamUtil.putString(map, "userAddress", userAddress);
        ParamUtil.putString(map, "userLinkPhone", userLinkPhone);
        ParamUtil.putDouble(map, "requiredMoney", requiredMoney);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putString(map, "orderName", "示例商城-电商");
        ParamUtil.putInt(map, "channel", 1);
        ParamUtil.putInt(map, "payType", 0);
        // An isZt of 0 sends isZt=0 and no address. Any other value, such as 2 or -1, is sent as
        // isZt=1 together with ztAddress, so the flag is always normalised to 0 or 1.
        if (isZt == 0) {
            ParamUtil.putInt(map, "isZt", 0);
        } else {
            ParamUtil.putInt(map, "isZt", 1);
            ParamUtil.putString(map, "ztAddress", ztAddress);
        }
        return ApiRequests.postShopForm("order/createAndApply", map);
    }

    /**
     * Only investOwnerId is sent.
     */
    public static Call<String> getUserInvestResultById(int investOwnerId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "investOwnerId", investOwnerId);
        return ApiRequests.postWithParams("invest/getUserInvestResult", map);
    }

    /**
     * The online and offline values and the nick are read from stored preferences at call time.
     * The img key is included only when the image string is not blank. The zone is sent under
     * zone_id.
     */
    public static Call<String> submitQuestion(String content, String img) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putString(map, "online", AppSettings.getPrefString("online"));
        ParamUtil.putString(map, "offline", AppSettings.getPrefString("offline"));
        ParamUtil.putString(map, "content", content);
        if (!DateUtil.isBlank(img)) {
            ParamUtil.putString(map, "img", img);
        }
        ParamUtil.putString(map, "nick", AppSettings.getPrefString("name"));
        ParamUtil.putInt(map, "zone_id", AppContext.zoneId);
        return ApiRequests.postWithParams("chat/question", map);
    }

    /**
     * Extends createOrderWithPickup with jfBack and useJf. It applies the same isZt normalisation,
     * where 0 stays 0 and anything else becomes 1 with ztAddress.
     */
    public static Call<String> createOrderWithJf(String userRemark, String orders, String userName, String userAddress, String userLinkPhone, double requiredMoney, int isZt, String ztAddress, int jfBack, int useJf, int usePrice) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "userRemark", userRemark);
        ParamUtil.putString(map, "orders", orders);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putString(map, "userName", userName);
        ParamUtil.putString(map, "userAddress", userAddress);
        ParamUtil.putString(map, "userLinkPhone", userLinkPhone);
        ParamUtil.putDouble(map, "requiredMoney", requiredMoney);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putString(map, "orderName", "示例商城-电商");
        ParamUtil.putInt(map, "channel", 1);
        ParamUtil.putInt(map, "payType", 0);
        ParamUtil.putInt(map, "jfBack", jfBack);
        ParamUtil.putInt(map, "useJf", useJf);
        // The usePrice argument is sent under the key wyfPayFlag.
        ParamUtil.putInt(map, "wyfPayFlag", usePrice);
        if (isZt == 0) {
            ParamUtil.putInt(map, "isZt", 0);
        } else {
            ParamUtil.putInt(map, "isZt", 1);
            ParamUtil.putString(map, "ztAddress", ztAddress);
        }
        return ApiRequests.postShopForm("order/createAndApply", map);
    }

    /**
     * The current zone, user and house are posted to getZonesZdV3.
     */
    public static Call<String> getZonesZd() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        return ApiRequests.postWithParams("getZonesZdV3", map);
    }

    /**
     * A blank content sends type 1 with no content key, and any non-blank content sends type 2 and
     * the text. A to_uid above zero adds to_uid and name, so 0 or a negative value sends neither.
     * The nick comes from AppHelper.getDisplayName().
     */
    public static Call<String> praiseReply(int id, String content, int to_uid, String name) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putString(map, "nick", AppHelper.getDisplayName());
        if (DateUtil.isBlank(content)) {
            ParamUtil.putInt(map, "type", 1);
        } else {
            ParamUtil.putInt(map, "type", 2);
            ParamUtil.putString(map, "content", content);
        }
        if (to_uid > 0) {
            ParamUtil.putInt(map, "to_uid", to_uid);
            ParamUtil.putString(map, "name", name);
        }
        return ApiRequests.postWithParams("circle/praise", map);
    }

    /**
     * The points amount, the ratio value jfBl and the money are all sent as given, with payType
     * always 0, through the shop form sender.
     */
    public static Call<String> applyJfPay(int jf, int jfBl, double requiredMoney) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putDouble(map, "requiredMoney", requiredMoney);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "jfBl", jfBl);
        ParamUtil.putInt(map, "jf", jf);
        ParamUtil.putInt(map, "payType", 0);
        return ApiRequests.postShopForm("jfPay/apply", map);
    }

    public static Call<String> getIntegralDetail() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postWithParams("integral/getUserDetail", map);
    }

    /**
     * A type of 1 writes the value under nick, and any other type writes it under sign.
     */
    public static Call<String> updateProfile(int type, String value) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        if (type == 1) {
            ParamUtil.putString(map, "nick", value);
        } else {
            ParamUtil.putString(map, "sign", value);
        }
        return ApiRequests.postForm("update_profile", map);
    }

    /**
     * Deletes by id, with the current user as uid.
     */
    public static Call<String> deleteCircle(int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "id", id);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postWithParams("circle/del", map);
    }

    public static Call<String> getIntegralRecords(int page) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "rows", 20);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postWithParams("integral/getUserRecord", map);
    }

    /**
     * The post object is sent as a JSON body to the relative face/faceimg path.
     */
    public static Call<String> uploadFaceImage(FacePost post) {
        return ApiRequests.postJson("face/faceimg", post);
    }

    /**
     * The products string is sent with the current user id through the shop form sender.
     */
    public static Call<String> cleanShopCart(String shopJson) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "products", shopJson);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postShopForm("shopCart/clean", map);
    }

    /**
     * The id is sent under circleId, with 20 rows per page.
     */
    public static Call<String> getCirclePraiseUsers(int page, int id) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "circleId", id);
        ParamUtil.putInt(map, "page", page);
        ParamUtil.putInt(map, "rows", 20);
        return ApiRequests.postWithParams("circle/praiseUser", map);
    }

    /**
     * The mobile number comes from BaseApplication.getPrefStringOrEmpty, so a missing preference
     * is still sent as the key mobile.
     */
    public static Call<String> getYhxyMobile() {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putString(map, "mobile", BaseApplication.getPrefStringOrEmpty("mobile"));
        return ApiRequests.postWithParams("user/yhxy", map);
    }

    /**
     * Returns Call<ResponseBody>, not Call<String>, so the caller gets the raw response stream and
     * must close it.
     */
    public static Call<ResponseBody> downloadUrl(String url) {
        return ApiRequests.downloadFile(url);
    }

    /**
     * Looks up a product in one store for the current user through product/detail.
     * getProductDetailByNoKey uses the same path with different keys.
     */
    public static Call<String> getProductDetailByStore(int storeId, int productId) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "storeId", storeId);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "productId", productId);
        return ApiRequests.postShopForm("product/detail", map);
    }

    /**
     * The replyId key is added only when positive, so 0 posts a top-level comment on the type and
     * fid pair. The identity key is always 0.
     */
    public static Call<String> commentReply(int type, int fid, int replyId, String comment) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "type", type);
        ParamUtil.putInt(map, "fid", fid);
        if (replyId > 0) {
            ParamUtil.putInt(map, "replyId", replyId);
        }
        ParamUtil.putString(map, "content", comment);
        ParamUtil.putInt(map, "identity", 0);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        return ApiRequests.postWithParams("unity/comment", map);
    }

    public static Call<String> getUrlRaw(String url) {
        return ApiRequests.get(url);
    }

    /**
     * A non-blank noKey is sent instead of productId, so when both are given the productId is
     * ignored. Zone, user and house are always added.
     */
    public static Call<String> getProductDetailByNoKey(int productId, String noKey) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        if (!DateUtil.isBlank(noKey)) {
            ParamUtil.putString(map, "noKey", noKey);
        } else {
            ParamUtil.putInt(map, "productId", productId);
        }
        return ApiRequests.postShopForm("product/detail", map);
    }

    /**
     * Zone and house come from the arguments, not AppContext or AppSettings, with the current user
     * as userId.
     */
    public static Call<String> applyHouseAuth(int zoneId, int houseCode) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "zoneId", zoneId);
        ParamUtil.putInt(map, "houseCode", houseCode);
        ParamUtil.putInt(map, "userId", AppContext.userId);
        return ApiRequests.postWithParams("house/ApplyAuth", map);
    }

    /**
     * The id is sent only when positive, next to type and num=20.
     */
    public static Call<String> getAccessList(int id, int type) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putInt(map, "type", type);
        ParamUtil.putInt(map, "num", 20);
        if (id > 0) {
            ParamUtil.putInt(map, "id", id);
        }
        return ApiRequests.postForm("access_list", map);
    }

    /**
     * The choice depends on productId, not on noKey. Product 0 sends noKey, even a blank one, and
     * any other value, including negatives, sends productId.
     */
    public static Call<String> getHasBuyUsers(int productId, String noKey) {
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "userId", AppContext.userId);
        ParamUtil.putInt(map, "zoneId", AppContext.zoneId);
        ParamUtil.putInt(map, "houseCode", AppSettings.getHouseCode());
        if (productId == 0) {
            ParamUtil.putString(map, "noKey", noKey);
        } else {
            ParamUtil.putInt(map, "productId", productId);
        }
        return ApiRequests.postShopForm("product/getHasBuyUser", map);
    }

    /**
     * Uploads one file given by a plain path. Unlike uploadFiles, the path is not passed through
     * FilePaths.resolvePath. The part uses the same "files" field name, so the server sees the
     * same field as in the multi-file upload.
     */
    public static Call<String> uploadFile(String folder, String filePath) {
        try {
            File photoFile = new File(filePath);
            List<MultipartBody.Part> parts = null;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody photoParz = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            builder.addFormDataPart("files", photoFile.getName(), photoParz);
            MultipartBody buildBody = builder.build();
            parts = buildBody.parts();
            Map<String, String> map = new HashMap<>();
            // A null folder leaves the map empty. A non-null one is sent as the form field
            // filePath next to the file part.
            if (folder != null) {
                map.put("filePath", folder);
            }
            return ApiRequests.uploadToWuye(map, parts);
        } catch (Exception ex) {
            // Failures are printed and replaced by an uploadToWuye Call with null fields and
            // parts, the same fallback that uploadFiles uses.
            ex.printStackTrace();
            return ApiRequests.uploadToWuye(null, null);
        }
    }
}
