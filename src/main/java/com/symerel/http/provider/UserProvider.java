/*
 * Wraps the server's user, registration, region and friend endpoints as blocking calls. Each
 * method builds a URL from IM_SERVER_URL plus a SymeRelConfig path, starts from a parameter map
 * returned by one of the signature helpers, adds its own fields, posts through the shared
 * HttpInfoClient and turns the reply into beans or a status value. Every method treats a reply
 * code of "0" as success; other codes yield null, an empty list, 1, -1 or the raw code, depending
 * on the method. login and registerComplete also publish the parsed user to the shared static
 * Constants.LOGIN_USER so later code can read it. Single-object replies are read through
 * BaseInfoDto.getJsonObject, and list replies through NationInfoDto.getJsonArray.
 */
package com.symerel.http.provider;

import com.symerel.SymeRelConfig;
import com.symerel.dto.CityBean;
import com.symerel.dto.CountryBean;
import com.symerel.dto.FriendInfoBean;
import com.symerel.dto.IntegralLog;
import com.symerel.dto.ProvinceBean;
import com.symerel.dto.RegisterBean;
import com.symerel.dto.UserBean;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.dto.net.NationInfoDto;
import com.symerel.exception.DecodeException;
import com.symerel.http.HttpInfoClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProvider extends BaseProvider {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares this one provider.
     */
    private static UserProvider instance = new UserProvider();

    public static UserProvider getInstance() {
        return instance;
    }

    /*
     *
     * 用户登录
     * @param area_code
     * @param username
     * @param password
     * @return
     * @throws DecodeException
     */
    public UserBean login(String area_code, String username, String password)
            throws DecodeException {

        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.LOGIN_URL);

        // Login builds on getLoginSignature rather than getSignature; the three credentials are
        // put on top, so they replace any same-named key the helper's map may already hold.
        Map<String, String> params = getLoginSignature();
        params.put("area_code", area_code);
        params.put("username", username);
        params.put("password", password);

        // Blocking POST; a DecodeException from the client is declared rather than caught, so it
        // reaches the caller unchanged.
        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);
        // bean stays null for any code other than "0", so callers must null-check it; the server's
        // message is not passed back by this method.
        UserBean bean = null;
        if (info.getCode().equals("0")) {
            bean = new UserBean();
            JSONObject obj = info.getJsonObject();
            try {
                // Each field is copied only when its key is present, so a missing key leaves the
                // bean's default instead of throwing.
                if (obj.has("id"))
                    bean.setId(obj.getString("id"));
                if (obj.has("area_code"))
                    bean.setArea_code(obj.getString("area_code"));
                if (obj.has("phone_number"))
                    bean.setPhone_number(obj.getString("phone_number"));
                if (obj.has("nick"))
                    bean.setNick(obj.getString("nick"));
                if (obj.has("name"))
                    bean.setName(obj.getString("name"));
                if (obj.has("gender"))
                    bean.setGender(obj.getString("gender"));
                if (obj.has("avatar"))
                    bean.setAvatar(obj.getString("avatar"));
                if (obj.has("is_bind_address_list"))
                    bean.setIs_bind_address_list(obj
                            .getString("is_bind_address_list"));
                if (obj.has("grade"))
                    bean.setGrade(obj.getString("grade"));
                if (obj.has("integral"))
                    bean.setIntegral(obj.getString("integral"));
                if (obj.has("grade"))
                    bean.setGrade(obj.getString("grade"));
                if (obj.has("integral"))
                    bean.setIntegral(obj.getString("integral"));
                if (obj.has("team_numbers"))
                    bean.setTeam_numbers(obj.getString("team_numbers"));
                if (obj.has("default_team_id"))
                    bean.setDefault_team_id(obj.getString("default_team_id"));
                if (obj.has("login_token"))
                    bean.setLogin_token(obj.getString("login_token"));

                // Reached only after every field was read without error; a JSONException earlier
                // jumps to the catch, so LOGIN_USER keeps its previous value while the partly
                // filled bean is still returned.
                Constants.LOGIN_USER = bean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 邀请码校验
     * @param invitation_code
     * @return
     * @throws DecodeException
     */
    public RegisterBean inviteCheck(String invitation_code)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.CHECK_INVITE_CODE);  //检查邀请码

        // Starts from getSignature; the invitation code is the only field added.
        Map<String, String> params = getSignature();
        params.put("invitation_code", invitation_code);

        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);
        RegisterBean bean=null;
        // A non-"0" code returns null, the same convention as login.
        if (info.getCode().equals("0")) {
            JSONObject obj = info.getJsonObject();
            bean=new RegisterBean();
            try {
                if (obj.has("id"))
                    bean.setId(obj.getString("id"));
                // area_code, id and phone_number are read here without has checks: if one is
                // absent, getString throws, the catch prints it, and the bean comes back holding
                // only the fields set before that point, e.g. just id when area_code is missing.
                bean.setArea_code(obj.getString("area_code"));
                bean.setId(obj.getString("id"));
                // The code comes from the argument, not the reply; registerComplete later sends
                // this stored value as invitation_code.
                bean.setInvite_code(invitation_code);
                bean.setPhone_number(obj.getString("phone_number"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 注册完成
     * @param personSer
     * @param password
     * @return
     * @throws DecodeException
     */
    public UserBean registerComplete(RegisterBean personSer, String password) throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.REGISTER);
        Map<String, String> params = getSignature();
        // Depends on a RegisterBean from inviteCheck: its id is sent as invitation_code_id and its
        // stored code as invitation_code, so inviteCheck has to return a bean first; a null
        // personSer throws NullPointerException here.
        params.put("invitation_code_id", personSer.getId());
        params.put("invitation_code", personSer.getInvite_code());
        params.put("password", password);
        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);
        // Unlike login, a bean is always returned: code 0 with an empty error marks success, code
        // -1 with the server msg marks failure, so callers test getCode instead of checking for
        // null.
        UserBean ub = new UserBean();
        if (info.getCode().equals("0")) {
            ub.setCode(0);
            JSONObject obj = info.getJsonObject();
            try {
                ub.setError("");
                if (obj.has("id"))
                    ub.setId(obj.getString("id"));
                if (obj.has("area_code"))
                    ub.setArea_code(obj.getString("area_code"));
                if (obj.has("phone_number"))
                    ub.setPhone_number(obj.getString("phone_number"));
                if (obj.has("nick"))
                    ub.setNick(obj.getString("nick"));
                if (obj.has("name"))
                    ub.setName(obj.getString("name"));
                if (obj.has("gender"))
                    ub.setGender(obj.getString("gender"));
                if (obj.has("avatar"))
                    ub.setAvatar(obj.getString("avatar"));
                if (obj.has("is_bind_address_list"))
                    ub.setIs_bind_address_list(obj
                            .getString("is_bind_address_list"));
                if (obj.has("grade"))
                    ub.setGrade(obj.getString("grade"));
                if (obj.has("integral"))
                    ub.setIntegral(obj.getString("integral"));
                if (obj.has("grade"))
                    ub.setGrade(obj.getString("grade"));
                if (obj.has("integral"))
                    ub.setIntegral(obj.getString("integral"));
                if (obj.has("team_numbers"))
                    ub.setTeam_numbers(obj.getString("team_numbers"));
                if (obj.has("default_team_id"))
                    ub.setDefault_team_id(obj.getString("default_team_id"));
                if (obj.has("login_token"))
                    ub.setLogin_token(obj.getString("login_token"));

                // As in login, the shared user is replaced only if parsing reached this line; a
                // JSONException leaves LOGIN_USER untouched but still returns ub with code 0.
                Constants.LOGIN_USER = ub;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ub.setCode(-1);
            ub.setError(info.getMsg());
        }
        return ub;
    }

    /**
     * 忘记密碼第一步
     * @param area_code
     * @param phone_number
     * @return
     * @throws DecodeException
     */
    public int findPasswordOneStep(String area_code, String phone_number)
            throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.FORGOTTEN_PASSWORD);
        Map<String, String> params = getSignature();
        params.put("area_code", area_code);
        params.put("phone_number", phone_number);

        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);
        // The reply collapses to 0 for code "0" and 1 for any other code; for example a reply code
        // of "5" gives 1, and the server message is dropped.
        if(info.getCode().equals("0")){
            return  0;
        }else{
            return 1;
        }
    }


    /**
     * 修改密碼
     * @param user_id
     * @param old_password
     * @param new_password
     * @param rep_password
     * @return
     */
    public int updatePasswrod(String user_id, String old_password, String new_password, String rep_password){
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.UPDATE_PASSWORD);
        // Uses the login signature base like login; rep_password is forwarded as given, with no
        // local comparison against new_password.
        Map<String, String> params = getLoginSignature();
        params.put("user_id", user_id);
        params.put("old_password", old_password);
        params.put("new_password", new_password);
        params.put("rep_password", rep_password);
        // DecodeException is caught here instead of declared, so after its stack trace prints, the
        // method falls through to return 1, the same value as a rejected change.
        try {
            BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                    sb.toString(), params);
            return info.getCode().equals("0") ? 0 : 1;
        } catch (DecodeException e) {
            e.printStackTrace();
        }

        return 1;
    }


    /**
     * 获得积分记录
     * @param user_id
     * @return
     */
    public IntegralLog getIntegralLog(String user_id, String page_size, String last_cursor) throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.GET_INTEGRAL_LOG);
        Map<String, String> params = getSignature();
        params.put("user_id", user_id);
        params.put("page_size", page_size);
        // All three values are posted as the strings given; no defaults are filled in here.
        params.put("last_cursor", last_cursor);

        IntegralLog log = null;

        // The reply body is read as a single JSON object, so at most one IntegralLog comes back,
        // or null when the code is not "0".
        BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(sb.toString(), params);
        if(info.getCode().equals("0")){
            log = new IntegralLog();
            JSONObject obj = info.getJsonObject();
            try {
                // Fields are copied only when present; a JSONException stops the copying and
                // returns the log filled up to that field.
                if(obj.has("id"))
                    log.setId(obj.getString("id"));
                if(obj.has("user_id"))
                    log.setUser_id(obj.getString("user_id"));
                if(obj.has("create_at"))
                    log.setCreate_at(obj.getString("create_at"));
                if(obj.has("integral"))
                    log.setIntegral(obj.getString("integral"));
                if(obj.has("after_integral"))
                    log.setAfter_integral(obj.getString("after_integral"));
                if(obj.has("description"))
                    log.setDescription(obj.getString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        return log;
    }



    /**
     * Returns an empty list, never null, when the reply is null, its code is not "0" or it has no
     * array; writing "0".equals also keeps a null code from throwing.
     */
    public List<CountryBean> getCountryList() throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.COUNTRY);
        Map<String, String> params = getSignature();

        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        List<CountryBean> tibList = new ArrayList<CountryBean>();
        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try {
                    // The try wraps the whole loop, so one bad element ends parsing there: with
                    // three entries and a malformed second one, the list holds only the first.
                    for (int i = 0; i < array.length(); i++) {
                        CountryBean tib = new CountryBean();
                        JSONObject obj = array.getJSONObject(i);
                        if (obj.has("id"))
                            tib.setId(obj.getString("id"));
                        if (obj.has("title"))
                            tib.setTitle(obj.getString("title"));
                        // mini_title is read only for countries; the province and city parsers
                        // below do not look for it.
                        if(obj.has("mini_title"))
                            tib.setMini_title(obj.getString("mini_title"));
                        if (obj.has("area_code"))
                            tib.setArea_code(obj.getString("area_code"));
                        tibList.add(tib);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return tibList;
    }
    /**
     * Same parsing and empty-list rules as getCountryList; the reply is filtered on the server by
     * the given country_id.
     */
    public List<ProvinceBean> getProvinceList(String country_id) throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.PROVINCE);
        Map<String, String> params = getSignature();
        params.put("country_id",country_id);
        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        List<ProvinceBean> tibList = new ArrayList<ProvinceBean>();
        if (info!= null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try {
                    for (int i = 0; i < array.length(); i++) {
                        ProvinceBean tib = new ProvinceBean();
                        JSONObject obj = array.getJSONObject(i);
                        if (obj.has("id"))
                            tib.setId(obj.getString("id"));
                        if (obj.has("title"))
                            tib.setTitle(obj.getString("title"));
                        if (obj.has("area_code"))
                            tib.setArea_code(obj.getString("area_code"));
                        tibList.add(tib);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return tibList;
    }
    /**
     * Both ids are posted as given; a null or unmatched id simply yields whatever array the server
     * returns, or an empty list.
     */
    public List<CityBean> getCityList(String province_id,String country_id) throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.CITY);
        Map<String, String> params = getSignature();
        params.put("province_id",province_id);
        params.put("country_id",country_id);
        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        List<CityBean> tibList = new ArrayList<CityBean>();
        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try{
                    for (int i = 0; i < array.length(); i++) {
                        CityBean tib = new CityBean();
                        JSONObject obj = array.getJSONObject(i);
                        if (obj.has("id"))
                            tib.setId(obj.getString("id"));
                        if (obj.has("country"))
                            tib.setCountry(obj.getString("country"));
                        // The reply key is matched exactly as povince_id, so a reply that spells
                        // the key differently leaves this field unset.
                        if (obj.has("povince_id"))
                            tib.setPovince_id(obj.getString("povince_id"));
                        if (obj.has("title"))
                            tib.setTitle(obj.getString("title"));
                        if (obj.has("area_code"))
                            tib.setArea_code(obj.getString("area_code"));
                        tibList.add(tib);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return tibList;
    }
    /**
     * Friend calls start from getCommonSignature rather than getSignature; keyword is the only
     * field added. Results follow the same empty-list and stop-at-first-error rules as the region
     * lists.
     */
    public List<FriendInfoBean>    selectFriend(String keyWord) throws DecodeException {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.SELECT_FRIEND);
        Map<String, String> params = getCommonSignature();
        params.put("keyword",keyWord);
        NationInfoDto info = HttpInfoClient.getInstance()
                .getNationInfoDtoByPost(sb.toString(), params);
        List<FriendInfoBean> tibList = new ArrayList<FriendInfoBean>();
        if (info != null && "0".equals(info.getCode())) {
            JSONArray array = info.getJsonArray();
            if (array != null) {
                try  {
                    for (int i = 0; i < array.length(); i++) {
                        FriendInfoBean tib = new FriendInfoBean();
                        JSONObject obj = array.getJSONObject(i);
                        if (obj.has("id"))
                            tib.setId(obj.getString("id"));
                        if (obj.has("avatar"))
                            tib.setAvatar(obj.getString("avatar"));
                        if(obj.has("nick"))
                            tib.setNick(obj.getString("nick"));
                        // Numeric gender codes 0, 1 and 2 become the display words 保密, 男 and 女
                        // before storing; any other value, such as "3", is stored unchanged.
                        if(obj.has("gender")){
                            String gender=obj.getString("gender");
                            if(gender.equals("0")){
                                gender="保密";
                            }else if (gender.equals("1")){
                                gender="男";
                            }else if (gender.equals("2")){
                                gender="女";
                            }
                            tib.setGender(gender);
                        }
                        if(obj.has("area_code"))
                            tib.setArea_code(obj.getString("area_code"));
                        if (obj.has("phone_number"))
                            tib.setPhone_number(obj.getString("phone_number"));
                        if (obj.has("handicap"))
                            tib.setHandicap(obj.getString("handicap"));
                        if (obj.has("country_id"))
                            tib.setCountry_id(obj.getString("country_id"));
                        if (obj.has("self_intro"))
                            tib.setSelf_intro(obj.getString("self_intro"));
                        if (obj.has("place"))
                            tib.setPlace(obj.getString("place"));
                        if (obj.has("friend_id"))
                            tib.setFriend_id(obj.getString("friend_id"));
                        if (obj.has("friend_remark"))
                            tib.setFriend_remark(obj.getString("friend_remark"));
                        if (obj.has("friend_source"))
                            tib.setFriend_source(obj.getString("friend_source"));
                        // is_friend is kept as the raw string from the reply, with no mapping like
                        // the one applied to gender.
                        if(obj.has("is_friend"))
                            tib.setIs_friend(obj.getString("is_friend"));
                        tibList.add(tib);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return tibList;
    }
    /**
     * Returns the server's raw code string, or null when the POST throws DecodeException, so
     * callers can tell three cases apart: "0", another code, and null.
     */
    public String     addFriend(String area_code,String phone_number) {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.ADD_FRIEND);
        Map<String, String> params = getCommonSignature();
        params.put("area_code",area_code);
        params.put("phone_number",phone_number);
        BaseInfoDto info = null;
        try{
          info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                sb.toString(), params);
        } catch (DecodeException e) {
           e.printStackTrace();
        }
        return  info == null ? null : info.getCode();
    }

  /**
   * The int id is turned into its decimal string before posting, e.g. 42 becomes "42"; the return
   * value follows the same null-or-code rule as addFriend.
   */
  public String     clearFriendMes(int user_id) {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.CLERA_FRIEND);
        Map<String, String> params = getCommonSignature();
        params.put("user_id",""+user_id);
        BaseInfoDto info = null;
        try{
            info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                    sb.toString(), params);
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        return  info == null ? null : info.getCode();
    }

    /**
     * Sends the message and friend ids together; like the other friend calls, a decode failure
     * prints its trace and returns null rather than throwing.
     */
    public String acceptFriend(String message_id,String friend_id) {
        StringBuffer sb = new StringBuffer(IM_SERVER_URL);
        sb.append(SymeRelConfig.ACCEPT_FRIEND);
        Map<String, String> params = getCommonSignature();
        params.put("message_id",message_id);
        params.put("friend_id",friend_id);
        BaseInfoDto info = null;
        try{
            info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
                    sb.toString(), params);
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        return  info == null ? null : info.getCode();
    }
}
