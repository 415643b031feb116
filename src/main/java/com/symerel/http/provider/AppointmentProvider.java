/*
 * Callers use the shared instance and get back a bean, a list of beans, the raw reply object or,
 * in one case, a bare code string. List reads post through getNationInfoDtoByPost and walk its
 * JSONArray. Single-record reads post through getDetailInfoDtoByPost or getBaseInfoDtoByPost and
 * read its JSONObject, and most write actions return the reply unread. A reply counts as success
 * only when its code is the string "0". JSON errors are printed and swallowed, so a list can come
 * back shorter than the reply and a bean can be partly filled.
 */
package com.symerel.http.provider;

import com.symerel.SymeRelConfig;
import com.symerel.dto.AppointmentBean;
import com.symerel.dto.AppointmentMesBean;
import com.symerel.dto.AppointmentRegisterBean;
import com.symerel.dto.AppointmentUserBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.dto.net.NationInfoDto;
import com.symerel.exception.DecodeException;
import com.symerel.http.HttpInfoClient;
import com.symerel.util.CommonTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the appointment requests and turns their JSON replies into DTOs. Each method appends one
 * SymeRelConfig endpoint to IM_SERVER_URL, starts from a signature map, adds its own fields and
 * posts. Server values are copied into the beans as strings.
 */
public class AppointmentProvider extends BaseProvider {
    /**
     * Created once when the class loads, so every getInstance call returns this same object. The
     * class has no other fields, and each method builds its own URL buffer and parameter map, so
     * calls share nothing through this instance.
     */
    private static AppointmentProvider instance = new AppointmentProvider();

    /**
     * No lazy creation or locking is needed here, because the instance already exists before the
     * first call can reach this method.
     */
    public static AppointmentProvider getInstance() {
        return instance;
    }

    /**
     * 获得最新约球列表
     *
     * @param last_cursor
     * @param page_size
     * @return
     * @throws DecodeException
     */
    public List<AppointmentBean> getAppBeanList(String page_size,
                                                String last_cursor, String countryId, String provinceId, String cityId)
            throws DecodeException {
        // A new buffer on each call, seeded with the server root and then extended by exactly one
        // endpoint constant.
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.APP_INDEX);
        // This list starts from getSignature, while most other methods start from
        // getCommonSignature. The returned map is then extended with this call's own fields before
        // it is posted.
        Map<String, String> params = getSignature();
        // The paging and location filters are all passed as the strings the caller supplied; no
        // parsing or range check happens on this side.
        params.put("page_size", page_size);
        params.put("last_cursor", last_cursor);
        params.put("country_id", countryId);
        params.put("province_id", provinceId);
        params.put("city_id", cityId);

        // The nation-info variant of the post is used because its result exposes the reply payload
        // as a JSONArray, which the loop below walks.
        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        // Created before any check, so a null reply, a code other than "0" or a missing array each
        // produce an empty list rather than null.
        List<AppointmentBean> appointmentList = new ArrayList<AppointmentBean>();

        // Putting the constant first means a null code also counts as failure instead of throwing.
        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try {
                    // One bean per array element, in array order. A key missing from an element
                    // leaves the matching bean field at its default.
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws JSONException when the element is not an object.
                        // The catch sits outside the loop, so for a five-element array whose third
                        // entry is a number, the result holds the first two beans and the rest are
                        // dropped.
                        JSONObject obj = (JSONObject) array.getJSONObject(i);
                        AppointmentBean appointment = new AppointmentBean();
                        if (obj.has("id")) {
                            appointment.setId(obj.getString("id"));
                        }
                        if (obj.has("title")) {
                            appointment.setTitle(obj.getString("title"));
                        }
                        if (obj.has("status")) {
                            appointment.setStatus(obj.getString("status"));
                        }
                        if (obj.has("country_id")) {
                            appointment.setCountry_id(obj
                                    .getString("country_id"));
                        }
                        if (obj.has("province_id")) {
                            appointment.setProvince_id(obj
                                    .getString("province_id"));
                        }
                        if (obj.has("city_id")) {
                            appointment.setCity_id(obj.getString("city_id"));
                        }
                        if (obj.has("course")) {
                            appointment.setCourse(obj.getString("course"));
                        }
                        if (obj.has("place")) {
                            appointment.setPlace(obj.getString("place"));
                        }
                        if (obj.has("event_date")) {
                            appointment.setEvent_date(obj
                                    .getString("event_date"));
                        }
                        if (obj.has("event_time")) {
                            appointment.setEvent_time(obj
                                    .getString("event_time"));
                        }
                        if (obj.has("expiration_date")) {
                            appointment.setExpiration_date(obj
                                    .getString("expiration_date"));
                        }
                        if (obj.has("create_at")) {
                            appointment
                                    .setCreate_at(obj.getString("create_at"));
                        }
                        if (obj.has("ser_id")) {
                            appointment.setSer_id(obj
                                    .getString("ser_id"));
                        }
                        if (obj.has("user_avatar")) {
                            appointment.setUser_avatar(obj
                                    .getString("user_avatar"));
                        }

                        // The bean is added only after every present key was copied, so an element
                        // whose read throws never reaches the list.
                        appointmentList.add(appointment);
                    }
                } catch (JSONException e) {
                    // Printing is the only handling. The partly built list is still returned, and
                    // the caller cannot tell it apart from a short page.
                    e.printStackTrace();
                }
            }
        }
        // Never null: either the filled list or an empty one.
        return appointmentList;

    }

    /**
     * 获得约球详细信息
     *
     * @param activity_id
     * @return
     * @throws DecodeException
     */
    public AppointmentBean getAppBean(String activity_id)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.APP_INFO);
        // The detail lookup sends only the common signature plus the activity id.
        Map<String, String> params = getCommonSignature();
        params.put("activity_id", activity_id);

        // The detail variant of the post returns a single JSONObject for the appointment rather
        // than an array.
        BaseInfoDto info = HttpInfoClient.getInstance()
                .getDetailInfoDtoByPost(sb.toString(), params);

        // Stays null unless the code is "0", so callers must check for null before reading the
        // detail.
        AppointmentBean appointment = null;

        if ((info.getCode()).equals("0")) {
            JSONObject obj = (JSONObject) info.getJsonObject();
            // From here a JSONException stops the copying but does not discard the bean, so a
            // partly filled appointment is still returned.
            appointment = new AppointmentBean();
            try {
                if (obj.has("id")) {
                    appointment.setId(obj.getString("id"));
                }
                if (obj.has("status")) {
                    appointment.setStatus(obj.getString("status"));
                }
                if (obj.has("title")) {
                    appointment.setTitle(obj.getString("title"));
                }
                if (obj.has("country_id")) {
                    appointment.setCountry_id(obj.getString("country_id"));
                }
                if (obj.has("province_id")) {
                    appointment.setProvince_id(obj.getString("province_id"));
                }
                if (obj.has("city_id")) {
                    appointment.setCity_id(obj.getString("city_id"));
                }
                if (obj.has("course")) {
                    appointment.setCourse(obj.getString("course"));
                }
                // The detail reply carries location where the list replies carry place; the two
                // keys fill separate bean fields.
                if (obj.has("location")) {
                    appointment.setLocation(obj.getString("location"));
                }
                // Handicap bounds are kept as the server's strings; no numeric comparison between
                // min and max happens here.
                if (obj.has("min_handicap")) {
                    appointment.setMin_handicap(obj.getString("min_handicap"));
                }
                if (obj.has("max_handicap")) {
                    appointment.setMax_handicap(obj.getString("max_handicap"));
                }
                // When the key is present, the gender code is replaced by display text before
                // storing: "1" becomes "男", "2" becomes "女", and any other value, for example "0"
                // or "3", becomes "不限". The raw code is therefore not kept in the bean.
                if (obj.has("gender")) {
                    String gender = obj.getString("gender");
                    if (gender.equals("1")) {
                        gender = "男";
                    } else if (gender.equals("2")) {
                        gender = "女";
                    } else {
                        gender = "不限";
                    }
                    appointment.setGender(gender);

                }

                if (obj.has("event_date")) {
                    // Here event_date goes through CommonTool.getYMDDate before storing, while the
                    // list methods store their event_date value as received, so the same bean
                    // field is filled by different paths depending on which call built the bean.
                    appointment.setEvent_date(CommonTool.getYMDDate(obj
                            .getString("event_date")));
                }
                if (obj.has("event_time")) {
                    appointment
                            .setEvent_time(obj.getString("event_time"));
                }
                if (obj.has("expiration_date")) {
                    appointment.setExpiration_date(obj
                            .getString("expiration_date"));
                }
                if (obj.has("deadline")) {
                    appointment.setDeadline(obj
                            .getString("deadline"));
                }
                if (obj.has("consume_type")) {
                    appointment.setConsume_type(obj
                            .getString("consume_type"));
                }
                if (obj.has("transportation")) {
                    appointment.setTransportation(obj
                            .getString("transportation"));
                }
                // Team count, people count, apply count and accept count are copied independently;
                // nothing here checks that the accept count fits within the people count.
                if (obj.has("team_number")) {
                    appointment.setTeam_number(obj.getString("team_number"));
                }

                if (obj.has("people_number")) {
                    appointment
                            .setPeople_number(obj.getString("people_number"));
                }
                if (obj.has("apply_number")) {
                    appointment.setApply_number(obj.getString("apply_number"));
                }
                if (obj.has("accept_number")) {
                    appointment.setAccept_number(obj
                            .getString("accept_number"));
                }
                if (obj.has("description")) {
                    appointment.setDescription(obj.getString("description"));
                }

                if (obj.has("create_at")) {
                    appointment
                            .setCreate_at(obj.getString("create_at"));
                }
                if (obj.has("user_id")) {
                    appointment.setUser_id(obj.getString("user_id"));
                }

                if (obj.has("user_avatar")) {
                    appointment.setUser_avatar((obj
                            .getString("user_avatar")));
                }
                if (obj.has("user_nick")) {
                    appointment.setUser_nick((obj
                            .getString("user_nick")));
                }
                if (obj.has("user_phone_number")) {
                    appointment.setUser_phone_number((obj
                            .getString("user_phone_number")));
                }
                if (obj.has("user_gender")) {
                    appointment.setUser_gender((obj
                            .getString("user_gender")));
                }

                // The application_* fields are set only when the reply includes those keys;
                // otherwise they stay at their defaults.
                if (obj.has("application_id")) {
                    appointment.setApplication_id((obj
                            .getString("application_id")));
                }
                if (obj.has("application_status")) {
                    appointment.setApplication_status((obj
                            .getString("application_status")));
                }
                // The key is read exactly as spelled, application_creat_at, and its value goes
                // through CommonTool.getYMDDate like event_date above.
                if (obj.has("application_creat_at")) {
                    appointment
                            .setApplication_creat_at((CommonTool.getYMDDate(obj
                                    .getString("application_creat_at"))));
                }
                // The friendship flag and remark are copied as strings with no mapping, unlike
                // gender above.
                if (obj.has("is_friend")) {
                    appointment
                            .setIs_friend((obj
                                    .getString("is_friend")));
                }
                if (obj.has("friend_remark")) {
                    appointment
                            .setFriend_remark((obj
                                    .getString("friend_remark")));
                }

            } catch (JSONException e) {
                // Only printed; the fields copied before the failing key remain set on the
                // returned bean.
                e.printStackTrace();
            }

        }
        // Null for any code other than "0"; otherwise a bean holding whatever keys the reply
        // carried.
        return appointment;
    }

    /**
     * 获得约球消息列表
     *
     * @param page_size    每页的数量
     * @param last_cursor  最小的游标
     * @return
     * @throws DecodeException
     */
    public List<AppointmentMesBean> getAppMesList(String page_size,
                                                  String last_cursor) throws DecodeException {

        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Messages come from the TEAM_MESSAGE endpoint and are paged the same way as the
        // appointment lists, with page_size and last_cursor.
        sb.append(SymeRelConfig.TEAM_MESSAGE);
        Map<String, String> params = getCommonSignature();
        params.put("page_size", page_size);
        params.put("last_cursor", last_cursor);
        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        // Created up front so that every failure path returns an empty list, never null.
        List<AppointmentMesBean> messageList = new ArrayList<AppointmentMesBean>();

        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try {
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws here and ends the whole loop; messages read
                        // before it stay in the list.
                        JSONObject obj = (JSONObject) array.getJSONObject(i);
                        AppointmentMesBean message = new AppointmentMesBean();
                        if (obj.has("id")) {
                            message.setId(obj.getString("id"));
                        }
                        // type and status are stored as received; this method does not interpret
                        // their values.
                        if (obj.has("type")) {
                            message.setType(obj.getString("type"));
                        }
                        if (obj.has("status")) {
                            message.setStatus(obj.getString("status"));
                        }
                        if (obj.has("user_id")) {
                            message.setUser_id(obj.getString("user_id"));
                        }
                        if (obj.has("user_avatar")) {
                            message.setUser_avatar(obj
                                    .getString("user_avatar"));
                        }
                        if (obj.has("user_nick")) {
                            message.setUser_nick(obj.getString("user_nick"));
                        }
                        if (obj.has("activity_id")) {
                            message.setActivity_id(obj
                                    .getString("activity_id"));
                        }
                        if (obj.has("activity_title")) {
                            message.setActivity_title(obj
                                    .getString("activity_title"));
                        }
                        if (obj.has("create_at")) {
                            message
                                    .setCreate_at(obj.getString("create_at"));
                        }
                        // Added only once all present keys were copied, so a message whose read
                        // fails is not in the list.
                        messageList.add(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // Never null, possibly empty.
        return messageList;
    }

    /**
     * 获得我参加的约球列表
     *
     * @param page_size    每页的数量
     * @param last_cursor  最小的游标
     * @return
     * @throws DecodeException
     */
    public List<AppointmentBean> getMyAppBeanList(String page_size,
                                                  String last_cursor) throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // The list of appointments the user joined comes from JOIN_TEAM with only page_size and
        // last_cursor added to the common signature.
        sb.append(SymeRelConfig.JOIN_TEAM);
        Map<String, String> params = getCommonSignature();
        params.put("page_size", page_size);
        params.put("last_cursor", last_cursor);

        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        // Unlike the other list methods, this one starts at null. A null reply or a code other
        // than "0" returns null, while success without an array returns an empty list, so callers
        // must handle both.
        List<AppointmentBean> appointmentList = null;

        if (info != null && "0".equals(info.getCode())) {
            // The list exists only once the code check passes, which is what makes the
            // null-versus-empty distinction above.
            appointmentList = new ArrayList<AppointmentBean>();
            JSONArray array = info.getJsonArray();
            if (array != null) {

                try {
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws and ends the loop; the beans already added
                        // are returned.
                        JSONObject obj = (JSONObject) array.getJSONObject(i);
                        AppointmentBean appointment = new AppointmentBean();

                        if (obj.has("id")) {
                            appointment.setId((obj.getString("id")));
                        }
                        if (obj.has("title")) {
                            appointment.setTitle((obj.getString("title")));
                        }
                        if (obj.has("status")) {
                            appointment.setStatus((obj.getString("status")));
                        }
                        if (obj.has("country_id")) {
                            appointment
                                    .setCountry_id((obj.getString("country_id")));
                        }
                        if (obj.has("province_id")) {
                            appointment
                                    .setProvince_id((obj.getString("province_id")));
                        }
                        if (obj.has("city_id")) {
                            appointment.setCity_id((obj.getString("city_id")));
                        }
                        if (obj.has("course")) {
                            appointment.setCourse((obj.getString("course")));
                        }
                        if (obj.has("place")) {
                            appointment.setPlace(obj.getString("place"));
                        }
                        if (obj.has("event_date")) {
                            appointment.setEvent_date((obj
                                    .getString("event_date")));
                        }
                        if (obj.has("event_time")) {
                            appointment.setEvent_time((obj
                                    .getString("event_time")));
                        }
                        if (obj.has("create_at")) {
                            appointment.setCreate_at(obj.getString("create_at"));
                        }
                        // This list reads user_id but not expiration_date or ser_id, so beans from
                        // here and from getAppBeanList carry different field sets.
                        if (obj.has("user_id")) {
                            appointment.setUser_id((obj.getString("user_id")));
                        }
                        if (obj.has("user_avatar")) {
                            appointment.setUser_avatar((obj
                                    .getString("user_avatar")));
                        }

                        // Each bean is added after its keys are copied, so a failing element is
                        // left out.
                        appointmentList.add(appointment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null on request failure, otherwise a list that may be empty or cut short by a JSON
        // error.
        return appointmentList;
    }

    /**
     * 获得我发布的约球列表
     *
     * @param page_size    每页的数量
     * @param last_cursor  最后的游标
     * @return
     * @throws DecodeException
     */
    public List<AppointmentBean> getMyPublishAppList(String page_size,
                                                     String last_cursor) throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Appointments the user published come from the MANAGER endpoint with the same paging
        // fields as the joined list.
        sb.append(SymeRelConfig.MANAGER);
        Map<String, String> params = getCommonSignature();
        params.put("page_size", page_size);
        params.put("last_cursor", last_cursor);

        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        // Created before the checks, so failure yields an empty list here, unlike
        // getMyAppBeanList, which returns null in the same case.
        List<AppointmentBean> appointmentList = new ArrayList<AppointmentBean>();

        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.getJSONObject(i);
                        AppointmentBean appointment = new AppointmentBean();
                        // Reads the same key set as getMyAppBeanList: id through user_avatar,
                        // without expiration_date or ser_id.
                        if (obj.has("id")) {
                            appointment.setId(obj.getString("id"));
                        }
                        if (obj.has("title")) {
                            appointment.setTitle((obj.getString("title")));
                        }
                        if (obj.has("status")) {
                            appointment.setStatus((obj.getString("status")));
                        }
                        if (obj.has("country_id")) {
                            appointment
                                    .setCountry_id((obj.getString("country_id")));
                        }
                        if (obj.has("province_id")) {
                            appointment
                                    .setProvince_id((obj.getString("province_id")));
                        }
                        if (obj.has("city_id")) {
                            appointment.setCity_id((obj.getString("city_id")));
                        }
                        if (obj.has("course")) {
                            appointment.setCourse((obj.getString("course")));
                        }
                        if (obj.has("place")) {
                            appointment.setPlace((obj.getString("place")));
                        }
                        if (obj.has("event_date")) {
                            appointment.setEvent_date((obj
                                    .getString("event_date")));
                        }
                        if (obj.has("event_time")) {
                            appointment.setEvent_time((obj
                                    .getString("event_time")));
                        }
                        if (obj.has("create_at")) {
                            appointment
                                    .setCreate_at((obj.getString("create_at")));
                        }
                        if (obj.has("user_id")) {
                            appointment.setUser_id((obj.getString("user_id")));
                        }
                        if (obj.has("user_avatar")) {
                            appointment.setUser_avatar((obj
                                    .getString("user_avatar")));
                        }
                        // Added after copying, so only fully read elements appear.
                        appointmentList.add(appointment);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Never null.
        return appointmentList;
    }

    /**
     * 获得我报名约球的人员信息
     *
     * @param uid    用户id
     * @param acid   约球的id
     * @return
     * @throws DecodeException
     */
    public List<AppointmentUserBean> getAppUserBeanList(String uid, String acid)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Posts to JOIN_TEAM, the same endpoint as getMyAppBeanList, but starts from getSignature
        // and sends uid and acid instead of the paging fields.
        sb.append(SymeRelConfig.JOIN_TEAM);
        Map<String, String> params = getSignature();
        params.put("uid", uid);
        params.put("acid", acid);

        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        // Empty rather than null when the request fails or the code differs from "0".
        List<AppointmentUserBean> userList = new ArrayList<AppointmentUserBean>();

        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try {
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws and ends the loop, keeping users already
                        // read.
                        JSONObject obj = (JSONObject) array.getJSONObject(i);
                        AppointmentUserBean user = new AppointmentUserBean();
                        // These rows are read with the short keys uid, avatar, name, status and
                        // date.
                        if (obj.has("uid")) {
                            user.setUid(obj.getString("uid"));
                        }
                        if (obj.has("avatar")) {
                            user.setAvatar(obj.getString("avatar"));
                        }
                        if (obj.has("name")) {
                            user.setName(obj.getString("name"));
                        }
                        if (obj.has("status")) {
                            user.setStatus(obj.getString("status"));
                        }
                        if (obj.has("date")) {
                            user.setDate(obj.getString("date"));
                        }
                        // Added only after its keys are copied.
                        userList.add(user);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return userList;

    }

    /**
     * 获得已经确认参加约球的人员信息
     *
     * @param activity_id  约球id
     * @return
     * @throws DecodeException
     */
    public List<AppointmentUserBean> getConfirmAppUserBeanList(
            String activity_id) throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Confirmed participants come from ACCEPT_LIST, keyed by activity_id.
        sb.append(SymeRelConfig.ACCEPT_LIST);
        Map<String, String> params = getCommonSignature();
        params.put("activity_id", activity_id);

        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        // Empty rather than null on a failed request or a non-zero code.
        List<AppointmentUserBean> userList = new ArrayList<AppointmentUserBean>();

        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.getJSONObject(i);
                        AppointmentUserBean user = new AppointmentUserBean();
                        // Both id and user_id write to uid, and user_id is read second, so when a
                        // row has both it wins. For example, id "7" and user_id "42" give uid
                        // "42". The bean's own id field is not set here.
                        if (obj.has("id")) {
                            user.setUid(obj.getString("id"));
                        }
                        if (obj.has("user_id")) {
                            user.setUid(obj.getString("user_id"));
                        }
                        // This reply uses user_avatar, user_nick and create_at, which fill the
                        // same avatar, name and date fields that the other user lists fill from
                        // avatar, name and date.
                        if (obj.has("user_avatar")) {
                            user.setAvatar(obj.getString("user_avatar"));
                        }
                        if (obj.has("user_nick")) {
                            user.setName(obj.getString("user_nick"));
                        }
                        if (obj.has("status")) {
                            user.setStatus(obj.getString("status"));
                        }
                        if (obj.has("create_at")) {
                            user.setDate(obj.getString("create_at"));
                        }
                        // Added after copying, so a row whose read fails is not in the list.
                        userList.add(user);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return userList;

    }

    /**
     * 获得需要确认加入约球的人员信息
     *
     * @param activity_id  约球id
     * @return
     * @throws DecodeException
     */
    public List<AppointmentUserBean> getJoinAppintmentList(String activity_id)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Pending applicants come from APPLY_LIST.
        sb.append(SymeRelConfig.APPLY_LIST);
        Map<String, String> params = getCommonSignature();
        // The activity id goes out under the key acid, not activity_id as in the confirmed list.
        params.put("acid", activity_id);

        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        // Empty rather than null when the request fails.
        List<AppointmentUserBean> userList = new ArrayList<AppointmentUserBean>();

        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.getJSONObject(i);
                        AppointmentUserBean user = new AppointmentUserBean();
                        // Rows use the short keys, the same as getAppUserBeanList.
                        if (obj.has("uid")) {
                            user.setUid(obj.getString("uid"));
                        }
                        if (obj.has("avatar")) {
                            user.setAvatar(obj.getString("avatar"));
                        }
                        if (obj.has("name")) {
                            user.setName(obj.getString("name"));
                        }
                        if (obj.has("status")) {
                            user.setStatus(obj.getString("status"));
                        }
                        if (obj.has("date")) {
                            user.setDate(obj.getString("date"));
                        }
                        // Of the user lists here, only this one sets the bean's id, kept apart
                        // from uid; the row id and the user id are stored in two different fields.
                        if (obj.has("id")) {
                            user.setId(obj.getString("id"));
                        }
                        // Added after its keys are copied.
                        userList.add(user);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return userList;

    }

    /**
     * 创建约球
     *
     * @param ab
     * @return
     */
    public AppointmentBean getAppBean(AppointmentBean ab) {
        // This overload of getAppBean, taking a bean instead of an id, creates an appointment
        // through CREATE_APP.
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.CREATE_APP);
        // Every field is read from the caller's bean by its getter and put as is; nothing is
        // validated or converted before posting.
        Map<String, String> params = getCommonSignature();
        params.put("title", ab.getTitle());
        params.put("country_id", ab.getCountry_id());
        params.put("province_id", ab.getProvince_id());
        params.put("city_id", ab.getCity_id());
        params.put("course", ab.getCourse());
        params.put("event_time", ab.getEvent_time());
        params.put("event_date", ab.getEvent_date());
        params.put("expiration_date", ab.getExpiration_date());
        params.put("team_number", ab.getTeam_number());
        params.put("people_number", ab.getPeople_number());
        params.put("deadline", ab.getDeadline());

        params.put("people_number", ab.getPeople_number());

        // The handicap bounds and gender are sent in whatever form the bean holds them.
        params.put("min_handicap", ab.getMin_handicap());
        params.put("max_handicap", ab.getMax_handicap());
        params.put("gender", ab.getGender());
        params.put("description", ab.getDescription());

        AppointmentBean appointment = null;
        // Unlike the other methods, this one catches DecodeException itself, prints it and returns
        // null, so it declares no checked exception.
        try {
            BaseInfoDto info = HttpInfoClient.getInstance()
                    .getDetailInfoDtoByPost(sb.toString(), params);

            // A code other than "0" returns the still-null result.
            if (!(info.getCode()).equals("0")) {
                return appointment;

            }
            JSONObject obj = (JSONObject) info.getJsonObject();
            // The result is a new bean, not the argument. It holds only three fields: id from
            // activity_id, status from activity_status, and create_at.
            appointment = new AppointmentBean();
            try {
                if (obj.has("activity_id")) {
                    appointment.setId(obj.getString("activity_id"));
                }
                if (obj.has("activity_status")) {
                    appointment.setStatus(obj.getString("activity_status"));
                }
                if (obj.has("create_at")) {
                    appointment
                            .setCreate_at(obj.getString("create_at"));
                }

            } catch (JSONException e) {
                // A JSON error leaves the new bean partly filled, and it is still returned.
                e.printStackTrace();
            }
        } catch (DecodeException e) {
            // A decode failure also ends in a null return.
            e.printStackTrace();
        }
        // Null on decode failure or a code other than "0"; otherwise the new bean with the
        // server-assigned id.
        return appointment;
    }

    /**
     * 修改约球
     *
     * @param ab
     * @return
     */
    public BaseInfoDto updateAppBean(AppointmentBean ab)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Update uses UPDATE_APP with the same field set as creation, plus the appointment id.
        sb.append(SymeRelConfig.UPDATE_APP);
        Map<String, String> params = getCommonSignature();
        // The bean's id is sent as activity_id and is the only field that names which appointment
        // to change.
        params.put("activity_id", ab.getId());
        params.put("title", ab.getTitle());
        params.put("country_id", ab.getCountry_id());
        params.put("province_id", ab.getProvince_id());
        params.put("city_id", ab.getCity_id());
        params.put("course", ab.getCourse());
        params.put("event_time", ab.getEvent_time());
        params.put("event_date", ab.getEvent_date());
        params.put("expiration_date", ab.getExpiration_date());
        params.put("team_number", ab.getTeam_number());
        params.put("deadline", ab.getDeadline());

        params.put("people_number", ab.getPeople_number());

        params.put("min_handicap", ab.getMin_handicap());
        params.put("max_handicap", ab.getMax_handicap());
        params.put("gender", ab.getGender());
        params.put("description", ab.getDescription());

        // The base variant of the post; the reply goes back to the caller unread, so the caller
        // checks its code.
        BaseInfoDto info = HttpInfoClient.getInstance()
                .getBaseInfoDtoByPost(sb.toString(), params);

        return info;
    }

    /**
     * 删除约球
     *
     * @param activity_id 约球ID
     * @return
     */
    public BaseInfoDto deleteAppointment(String activity_id)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Only the activity id is sent to DESTROY.
        sb.append(SymeRelConfig.DESTROY);
        Map<String, String> params = getCommonSignature();
        params.put("activity_id", activity_id);

        // The reply is returned unread; success is read by the caller from its code.
        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);

        return info;
    }

    /**
     * 取消约球
     *
     * @param activity_id 约球ID
     * @return
     */
    public BaseInfoDto cancelAppointment(String activity_id)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Cancellation sends just the activity id to CANCEL and hands back the unread reply.
        sb.append(SymeRelConfig.CANCEL);
        Map<String, String> params = getCommonSignature();
        params.put("activity_id", activity_id);

        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);

        return info;
    }

    /**
     * 完成约球
     *
     * @param activity_id 约球ID
     * @return
     */
    public BaseInfoDto finishAppointment(String activity_id)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Finishing sends just the activity id to FINISH and hands back the unread reply.
        sb.append(SymeRelConfig.FINISH);
        Map<String, String> params = getCommonSignature();
        params.put("activity_id", activity_id);

        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);

        return info;
    }

    /**
     * 报名约球
     *
     * @param activity_id 约球ID
     * @return 返回  application_id status
     * @throws DecodeException
     */
    public AppointmentRegisterBean registerAppointment(String activity_id)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        // Registration posts only the activity id to REGISTER_APP.
        sb.append(SymeRelConfig.REGISTER_APP);
        Map<String, String> params = getCommonSignature();
        params.put("activity_id", activity_id);

        // Although posted through the base variant, the reply's JSONObject is read below for the
        // application fields.
        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);

        // Stays null unless the code is "0".
        AppointmentRegisterBean register = null;

        if ((info.getCode()).equals("0")) {
            JSONObject obj = (JSONObject) info.getJsonObject();
            // Created once the code matches. From here a JSON error leaves a bean with only the
            // fields read before it.
            register = new AppointmentRegisterBean();
            try {
                if (obj.has("application_status")) {
                    // The application status and id are the only values taken from the reply.
                    register.setApplication_status(obj
                            .getString("application_status"));
                }
                if (obj.has("application_id")) {
                    register.setApplication_id(obj.getString("application_id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Null for a code other than "0"; otherwise a bean carrying the application's status and
        // id when the reply had them.
        return register;
    }

    /**
     * 撤回报名
     *
     * @param activity_id    约球ID
     * @param application_id 报名ID
     * @return
     * @throws DecodeException
     */
    public BaseInfoDto finishAppointment(String activity_id,
                                         String application_id) throws DecodeException {
        // Shares its name with finishAppointment(String) but posts to RECALL and also sends the
        // application id; the two are told apart only by the number of arguments.
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.RECALL);
        Map<String, String> params = getCommonSignature();
        params.put("activity_id", activity_id);
        params.put("application_id", application_id);

        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);
        // The reply is returned unread.
        return info;
    }

    /**
     * 通过报名
     *
     * @param user_id        要通过的用户ID
     * @param activity_id    约球ID
     * @param application_id 报名ID
     * @return
     * @throws DecodeException
     */
    public BaseInfoDto passAppointment(String user_id, String activity_id,
                                       String application_id) throws DecodeException {
        // Approval posts the applicant's user id with the activity and application ids to PASS.
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.PASS);
        Map<String, String> params = getCommonSignature();
        params.put("user_id", user_id);
        params.put("activity_id", activity_id);
        params.put("application_id", application_id);

        // The unread reply goes back; the caller checks its code for success.
        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);
        return info;
    }

    /**
     * 拒绝报名
     *
     * @param user_id        要拒绝的用户ID
     * @param activity_id    约球ID
     * @param application_id 报名ID
     * @return
     * @throws DecodeException
     */
    public BaseInfoDto rejectAppointment(String user_id, String activity_id,
                                         String application_id) throws DecodeException {
        // Rejection sends the same three ids as approval, but to REJECT.
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.REJECT);
        Map<String, String> params = getCommonSignature();
        params.put("user_id", user_id);
        params.put("activity_id", activity_id);
        params.put("application_id", application_id);
        // The reply is returned without inspection.
        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);

        return info;
    }

    /**
     * 删除约球
     *
     * @param pid
     * @param uid
     * @return
     * @throws DecodeException
     */
    public String deleteAppointment(String pid, String uid)
            throws DecodeException {
        // Shares its name with deleteAppointment(String) but posts to RECALL with pid and uid,
        // starting from the common signature.
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.RECALL);
        Map<String, String> params = getCommonSignature();
        params.put("pid", pid);
        params.put("uid", uid);

        // Goes through the detail variant, though only the code is used.
        BaseInfoDto info = HttpInfoClient.getInstance()
                .getDetailInfoDtoByPost(sb.toString(), params);

        // Returns just the code string, so the caller compares it with "0" to see whether the call
        // succeeded.
        return info.getCode();

    }
}
