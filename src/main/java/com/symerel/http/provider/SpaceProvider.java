/*
 * Fetches paged social data for the logged-in user, namely the friend list and the invite history.
 * Both methods take the signed common parameters from getCommonSignature and add page_size and
 * last_cursor. They post these to an address built from IM_SERVER_URL and a path constant, then
 * map each JSON object of a successful reply onto a bean. The single eagerly created instance is
 * shared, so each request rewrites its signing fields.
 */
package com.symerel.http.provider;

import com.symerel.SymeRelConfig;
import com.symerel.dto.FriendInfoBean;
import com.symerel.dto.InviteHistoryBean;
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

public class SpaceProvider extends BaseProvider {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static SpaceProvider instance = new SpaceProvider();

	public static SpaceProvider getInstance() {
		return instance;
	}

	/**
	 * Returns null when the reply is missing or its code is not "0", and an empty list when the
	 * reply carries no array. Otherwise it returns one bean per array element. Requires
	 * Constants.LOGIN_USER to be set, because getCommonSignature dereferences it.
	 */
	public List<FriendInfoBean> getMyFriendList(String Page_size,String Last_cursor)
			throws DecodeException {
		List<FriendInfoBean> tibList = null;
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.CIRCLE_MY);
		Map<String, String> params = this.getCommonSignature();
		params.put("page_size", Page_size);
		params.put("last_cursor", Last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			tibList = new ArrayList<FriendInfoBean>();
			if (array != null) {
				int i = 0;
				try {
					for (; i < array.length(); i++) {
						FriendInfoBean tib = new FriendInfoBean();
						JSONObject obj = array.getJSONObject(i);
						if(obj.has("id")){
							tib.setId(obj.getString("id"));
						}
						if(obj.has("user_id")){
							// Fills name from user_id first, so an entry lacking a name key still
							// gets a name. A later name key overwrites it.
							tib.setName(obj.getString("user_id"));
						}
						if(obj.has("friend_id")){
							tib.setFriend_id(obj.getString("friend_id"));
						}
						if(obj.has("friend_remark")){
							tib.setFriend_remark(obj.getString("friend_remark"));
						}
						if(obj.has("friend_source")){
							tib.setFriend_source(obj.getString("friend_source"));
						}
						if(obj.has("create_at")){
							tib.setCreate_at(obj.getString("create_at"));
						}
						if(obj.has("nick")){
							tib.setNick(obj.getString("nick"));
						}
						if(obj.has("name")){
							tib.setName(obj.getString("name"));
						}
						if(obj.has("avatar")){
							tib.setAvatar(obj.getString("avatar"));
						}
						if(obj.has("gender")){
							tib.setGender(obj.getString("gender"));
						}
						if(obj.has("handicap")){
							// A handicap of "-1000" is not copied, so the bean keeps the handicap
							// it had from construction.
							if(!obj.getString("handicap").equals("-1000")){
								tib.setHandicap(obj.getString("handicap"));
							}
						}
						if(obj.has("self_intro")){
							tib.setSelf_intro(obj.getString("self_intro"));
						}
						if(obj.has("place")){
							tib.setPlace(obj.getString("place"));
						}
						if(obj.has("area_code")){
							tib.setArea_code(obj.getString("area_code"));
						}
						if(obj.has("phone_number")){
							tib.setPhone_number(obj.getString("phone_number"));
						}
						if(obj.has("user_id")){
							tib.setUser_id(obj.getString("user_id"));
						}
						if(obj.has("email")){
							tib.setEmail(obj.getString("email"));
						}
						if(obj.has("status")){
							tib.setStatus(obj.getString("status"));
						}
						tibList.add(tib);
					}
				} catch (JSONException e) {
					// A malformed element ends the loop. Beans added before it are kept and
					// returned, and the one being built is dropped.
					e.printStackTrace();
				}
			}
		}
		return tibList;
	}
	
	/**
	 * Follows the same request and result rules as getMyFriendList, but against the INVITE_LIST
	 * path and producing InviteHistoryBean entries.
	 */
	public List<InviteHistoryBean> getInviteList(String Page_size,String Last_cursor)
			throws DecodeException {
		List<InviteHistoryBean> tibList = null;
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.INVITE_LIST);
		Map<String, String> params = this.getCommonSignature();
		params.put("page_size", Page_size);
		params.put("last_cursor", Last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			tibList = new ArrayList<InviteHistoryBean>();
			if (array != null) {
				int i = 0;
				try {
					for (; i < array.length(); i++) {
						InviteHistoryBean tib = new InviteHistoryBean();
						JSONObject obj = array.getJSONObject(i);
						if(obj.has("identity")){
							tib.setIdentity(obj.getString("identity"));
						}
						if(obj.has("being_user_id")){
							tib.setBeing_user_id(obj.getString("being_user_id"));
						}
						if(obj.has("being_phone_number")){
							tib.setBeing_phone_number(obj.getString("being_phone_number"));
						}
						if(obj.has("being_area_code")){
							tib.setBeing_area_code(obj.getString("being_area_code"));
						}
						if(obj.has("being_country_id")){
							tib.setBeing_country_id(obj.getString("being_country_id"));
						}
						if(obj.has("update_at")){
							tib.setUpdate_at(obj.getString("update_at"));
						}
						if(obj.has("create_at")){
							// create_at is the only field passed through a conversion,
							// CommonTool.getDate, before it is stored.
							tib.setCreate_at(CommonTool.getDate(obj.getString("create_at")));
						}
						if(obj.has("status")){
							tib.setStatus(obj.getString("status"));
						}
						if(obj.has("integral")){
							tib.setIntegral(obj.getString("integral"));
						}
						tibList.add(tib);
					}
				} catch (JSONException e) {
					// As in getMyFriendList, the partially filled list is returned after a parse
					// failure instead of null.
					e.printStackTrace();
				}
			}
		}
		return tibList;
	}
}
