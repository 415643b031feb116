/*
 * Fetches and changes team, member, friend, message, finance, sponsorship, round and admin records
 * on the IM server, with one request through HttpInfoClient per call. Each method builds its URL,
 * fills a signed parameter map and hands both to the HttpInfoClient singleton. For reads, it turns
 * the returned NationInfoDto array or BaseInfoDto object into new beans. Write calls return the
 * server's code string or fold it into 0 or 1. The static Constants.LOGIN_USER is the shared state
 * the team lists read, and its default team id decides which teams the cursor-based getTeamList
 * and getHotTeamList return.
 */
package com.symerel.http.provider;

import com.symerel.SymeRelConfig;
import com.symerel.dto.AdminBean;
import com.symerel.dto.AdminmenuBean;
import com.symerel.dto.FinanceBean;
import com.symerel.dto.FriendInfoBean;
import com.symerel.dto.FriendMesBean;
import com.symerel.dto.RoundOfZhuangBean;
import com.symerel.dto.RoundOfZhuangDetailBean;
import com.symerel.dto.SponsorBean;
import com.symerel.dto.SystemMesBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.TeamMemberBean;
import com.symerel.dto.TeamReportBean;
import com.symerel.dto.UserBean;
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
 * Client calls for teams, members, friends, messages, finance, sponsorship, rounds and admins.
 * Each method appends a SymeRelConfig path to IM_SERVER_URL and posts a parameter map started from
 * getSignature or getCommonSignature. It then copies JSON fields into beans, setting a field only
 * when its key is present. A result code of "0" means success throughout.
 */
public class MyTeamProvider extends BaseProvider {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller of
	 * getInstance shares this one object.
	 */
	private static MyTeamProvider instance = new MyTeamProvider();

	public static MyTeamProvider getInstance() {
		return instance;
	}

	/**
	 * Returns the teams tied to user_id from GET_MY_TEAM. Unlike the paged team lists, this one
	 * keeps every team, including the default one, and also reads background, authority and
	 * team_member_id.
	 */
	public List<TeamInfoBean> getTeamList(String user_id) throws DecodeException {
		// IM_SERVER_URL comes from BaseProvider and the path constant is appended with no
		// separator, so one of the two has to carry any slash between them.
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_MY_TEAM);
		Map<String, String> params = getSignature();
		params.put("user_id", user_id);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<TeamInfoBean> tibList = new ArrayList<TeamInfoBean>();
		UserBean bean = Constants.LOGIN_USER;
		// Both tests guard the parse: a null info or a code other than "0" skips it entirely, and
		// the method still returns the empty list made above.
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				// The try wraps the whole loop, so a JSONException on one element ends parsing
				// there. Teams already added stay in the returned list and the rest of the array
				// is dropped.
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						TeamInfoBean tib = new TeamInfoBean();
						// Each field is copied only when its key exists, so a missing key leaves
						// that bean field as TeamInfoBean starts it rather than raising an
						// exception.
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("status"))
							tib.setStatus(obj.getString("status"));
						if (obj.has("title"))
							tib.setTitle(obj.getString("title"));
						if (obj.has("logo"))
							tib.setLogo(obj.getString("logo"));
						if (obj.has("background"))
							tib.setBackground(obj.getString("background"));
						if (obj.has("description"))
							tib.setDescription(obj.getString("description"));
						if (obj.has("team_intro"))
							tib.setTeam_intro(obj.getString("team_intro"));
						if (obj.has("establishment_date"))
							tib.setEstablishment_date(obj
									.getString("establishment_date"));
						if (obj.has("people_number"))
							tib.setPeople_number(obj.getString("people_number"));
						if (obj.has("leader_user_id"))
							tib.setLeader_user_id(obj.getString("leader_user_id"));
						if (obj.has("leader_user_name"))
							tib.setLeader_user_name(obj
									.getString("leader_user_name"));
						if (obj.has("country_id"))
							tib.setCountry_id(obj.getString("country_id"));
						if (obj.has("province_id"))
							tib.setProvince_id(obj.getString("province_id"));
						if (obj.has("place"))
							tib.setPlace(obj.getString("place"));
						if (obj.has("city_id"))
							tib.setCity_id(obj.getString("city_id"));
						// authority arrives as one comma-joined string and is split into an array.
						// For example, "2,5,7" becomes the three entries "2", "5" and "7".
						if (obj.has("authority"))
							tib.setAuthority(obj.getString("authority").split(","));
						if (obj.has("team_member_id"))
							tib.setTeam_member_id(obj.getString("team_member_id"));
						tibList.add(tib);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Returned even on failure, so an empty list can mean either that the user has no teams or
		// that the request failed.
		return tibList;
	}

	/**
	 * Pages through teams from GET_TEAM_LIST and splits them on the logged-in user's default team.
	 * A match is appended to the caller's mTeamList and every other team goes into the returned
	 * list. mTeamList is changed in place and not cleared here, so calling again with the same
	 * list appends again.
	 */
	public List<TeamInfoBean> getTeamList(List<TeamInfoBean> mTeamList,
			String page_size, String last_cursor) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_TEAM_LIST);
		Map<String, String> params = getSignature();
		// page_size and last_cursor are forwarded as given. Nothing here works out the cursor for
		// the following page, so the caller has to supply it.
		params.put("page_size", page_size);
		params.put("last_cursor", last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<TeamInfoBean> tibList = new ArrayList<TeamInfoBean>();
		// LOGIN_USER must be set before this call, because its default team id is compared with
		// each team id below.
		UserBean ub = Constants.LOGIN_USER;
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						TeamInfoBean tib = new TeamInfoBean();
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("status"))
							tib.setStatus(obj.getString("status"));
						if (obj.has("title"))
							tib.setTitle(obj.getString("title"));
						if (obj.has("logo"))
							tib.setLogo(obj.getString("logo"));
						if (obj.has("description"))
							tib.setDescription(obj.getString("description"));
						if (obj.has("team_intro"))
							tib.setTeam_intro(obj.getString("team_intro"));
						if (obj.has("establishment_date"))
							tib.setEstablishment_date(obj
									.getString("establishment_date"));
						if (obj.has("people_number"))
							tib.setPeople_number(obj.getString("people_number"));
						if (obj.has("leader_user_id"))
							tib.setLeader_user_id(obj.getString("leader_user_id"));
						if (obj.has("leader_user_name"))
							tib.setLeader_user_name(obj
									.getString("leader_user_name"));
						if (obj.has("country_id"))
							tib.setCountry_id(obj.getString("country_id"));
						if (obj.has("province_id"))
							tib.setProvince_id(obj.getString("province_id"));
						if (obj.has("place"))
							tib.setPlace(obj.getString("place"));
						if (obj.has("city_id"))
							tib.setCity_id(obj.getString("city_id"));
						// Reads "id" directly rather than behind has, so an element without an id
						// raises JSONException and ends the loop as described above. Example: with
						// default team "12", ids 10, 12 and 15 put 10 and 15 in the result and 12
						// in mTeamList.
						if (!ub.getDefault_team_id().equals(obj.getString("id")))
							tibList.add(tib);
						else
							mTeamList.add(tib);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return tibList;
	}
	/**
	 * Uses the same request shape and parsing as the cursor-based getTeamList but posts to
	 * GET_HOT_TEAM. The default team is simply left out instead of being handed back through a
	 * second list.
	 */
	public List<TeamInfoBean> getHotTeamList(String page_size,
			String last_cursor) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_HOT_TEAM);
		Map<String, String> params = getSignature();
		params.put("page_size", page_size);
		params.put("last_cursor", last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<TeamInfoBean> tibList = new ArrayList<TeamInfoBean>();
		UserBean ub = Constants.LOGIN_USER;
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						TeamInfoBean tib = new TeamInfoBean();
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("status"))
							tib.setStatus(obj.getString("status"));
						if (obj.has("title"))
							tib.setTitle(obj.getString("title"));
						if (obj.has("logo"))
							tib.setLogo(obj.getString("logo"));
						if (obj.has("description"))
							tib.setDescription(obj.getString("description"));
						if (obj.has("team_intro"))
							tib.setTeam_intro(obj.getString("team_intro"));
						if (obj.has("establishment_date"))
							tib.setEstablishment_date(obj
									.getString("establishment_date"));
						if (obj.has("people_number"))
							tib.setPeople_number(obj.getString("people_number"));
						if (obj.has("leader_user_id"))
							tib.setLeader_user_id(obj.getString("leader_user_id"));
						if (obj.has("leader_user_name"))
							tib.setLeader_user_name(obj
									.getString("leader_user_name"));
						if (obj.has("country_id"))
							tib.setCountry_id(obj.getString("country_id"));
						if (obj.has("province_id"))
							tib.setProvince_id(obj.getString("province_id"));
						if (obj.has("place"))
							tib.setPlace(obj.getString("place"));
						if (obj.has("city_id"))
							tib.setCity_id(obj.getString("city_id"));
						// Skipping the default team means a page of 10 elements that contains it
						// yields 9 beans. As in getTeamList, the unguarded getString on "id" ends
						// the loop for an element without one.
						if (!ub.getDefault_team_id().equals(obj.getString("id")))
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
	 * Fetches one team's detail as a single JSON object. Returns null when the code is not "0";
	 * otherwise returns a new bean whose fields are set only for keys the object carries. It
	 * expects getBaseInfoDtoByPost to return a non-null dto.
	 */
	public TeamInfoBean getTeamInfo(String team_id) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_TEAM_INFO);
		Map<String, String> params = getSignature();
		params.put("team_id", team_id);
		BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
				sb.toString(), params);
		TeamInfoBean tib = null;
		if (info.getCode().equals("0")) {
			JSONObject obj = info.getJsonObject();
			tib = new TeamInfoBean();
			// A JSONException partway through is printed and swallowed, so the caller can receive
			// a bean with only the fields before the failing key set.
			try {
				if (obj.has("id"))
					tib.setId(obj.getString("id"));
				if (obj.has("status"))
					tib.setStatus(obj.getString("status"));
				if (obj.has("title"))
					tib.setTitle(obj.getString("title"));
				if (obj.has("logo"))
					tib.setLogo(obj.getString("logo"));

				if (obj.has("description"))
					tib.setDescription(obj.getString("description"));
				if (obj.has("team_intro"))
					tib.setTeam_intro(obj.getString("team_intro"));
				if (obj.has("establishment_date"))
					tib.setEstablishment_date(obj.getString("establishment_date"));
				if (obj.has("people_number"))
					tib.setPeople_number(obj.getString("people_number"));
				if (obj.has("leader_user_id"))
					tib.setLeader_user_id(obj.getString("leader_user_id"));
				if (obj.has("leader_user_name"))
					tib.setLeader_user_name(obj.getString("leader_user_name"));
				if (obj.has("country_id"))
					tib.setCountry_id(obj.getString("country_id"));
				if (obj.has("province_id"))
					tib.setProvince_id(obj.getString("province_id"));
				if (obj.has("place"))
					tib.setPlace(obj.getString("place"));
				if (obj.has("city_id"))
					tib.setCity_id(obj.getString("city_id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tib;
	}

	/**
	 * Lists members of Team_id one page at a time from GET_TEAM_MEMBER. Values are stored exactly
	 * as sent: dates stay raw and gender stays the server's code, whereas getTeamMemberInfo
	 * reformats both. The result is empty, never null, when the call fails.
	 */
	public List<TeamMemberBean> getTeamMemberList(String Team_id,
			String Page_size, String Last_cursor) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_TEAM_MEMBER);
		Map<String, String> params = getSignature();
		params.put("team_id", Team_id);
		params.put("page_size", Page_size);
		params.put("last_cursor", Last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<TeamMemberBean> tibList = new ArrayList<TeamMemberBean>();
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					// Each element gets its own fresh bean, so no field leaks from one member into
					// the next when a key is absent.
					for (int i = 0; i < array.length(); i++) {
						TeamMemberBean tib = new TeamMemberBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("team_id"))
							tib.setTeam_id(obj.getString("team_id"));
						if (obj.has("name"))
							tib.setName(obj.getString("name"));
						if (obj.has("gender"))
							tib.setGender(obj.getString("gender"));
						if (obj.has("place"))
							tib.setPlace(obj.getString("place"));
						if (obj.has("area_code"))
							tib.setArea_code(obj.getString("area_code"));
						if (obj.has("phone_number"))
							tib.setPhone_number(obj.getString("phone_number"));
						if (obj.has("handicap"))
							tib.setHandicap(obj.getString("handicap"));
						if (obj.has("phone_private"))
							tib.setPhone_private(obj.getString("phone_private"));
						if (obj.has("duty"))
							tib.setDuty(obj.getString("duty"));
						if (obj.has("enqueue_time"))
							tib.setEnqueue_time(obj.getString("enqueue_time"));
						if (obj.has("dequeue_time"))
							tib.setDequeue_time(obj.getString("dequeue_time"));
						if (obj.has("user_id"))
							tib.setUser_id(obj.getString("user_id"));
						if (obj.has("user_avatar"))
							tib.setUser_avatar(obj.getString("user_avatar"));
						if (obj.has("sortLetters"))
							tib.setSortLetters(obj.getString("sortLetters"));
						if (obj.has("area_code_name"))
							tib.setArea_code_name(obj.getString("area_code_name"));
						if (obj.has("status"))
							tib.setStatus(obj.getString("status"));
						if (obj.has("email"))
							tib.setEmail(obj.getString("email"));
						if (obj.has("user_nick"))
							tib.setUser_nick(obj.getString("user_nick"));
						if (obj.has("country_id"))
							tib.setCountry_id(obj.getString("country_id"));
						if (obj.has("friend_id"))
							tib.setFriend_id(obj.getString("friend_id"));
						if (obj.has("is_manager"))
							tib.setIs_manager(obj.getString("is_manager"));
						if (obj.has("letter"))
							tib.setLetter(obj.getString("letter"));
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
	 * Loads a single member, identified by team_id and the member record id, through
	 * getDetailInfoDtoByPost. Null means the code was not "0".
	 */
	public TeamMemberBean getTeamMemberInfo(String team_id, String id)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_TEAM_MEMBER_INFO);
		Map<String, String> params = getSignature();
		params.put("team_id", team_id);
		params.put("id", id);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		TeamMemberBean tib = null;
		if (info.getCode().equals("0")) {
			JSONObject obj = info.getJsonObject();
			tib = new TeamMemberBean();
			try {
				if (obj.has("id"))
					tib.setId(obj.getString("id"));
				if (obj.has("name"))
					tib.setName(obj.getString("name"));
				// Gender codes become display labels: "0" gives the Chinese label for undisclosed,
				// "1" male and "2" female. Any other value is stored unchanged, so the field may
				// hold either a label or a raw code.
				if (obj.has("gender")) {
					String gender = obj.getString("gender");
					if (gender.equals("0")) {
						gender = "保密";
					} else if (gender.equals("1")) {
						gender = "男";
					} else if (gender.equals("2")) {
						gender = "女";
					}
					tib.setGender(gender);
				}
				if (obj.has("email"))
					tib.setEmail(obj.getString("email"));
				if (obj.has("area_code"))
					tib.setArea_code(obj.getString("area_code"));
				if (obj.has("phone_number"))
					tib.setPhone_number(obj.getString("phone_number"));
				if (obj.has("handicap"))
					tib.setHandicap(obj.getString("handicap"));
				if (obj.has("country_id"))
					tib.setCountry_id(obj.getString("country_id"));
				if (obj.has("user_id"))
					tib.setUser_id(obj.getString("user_id"));
				if (obj.has("place"))
					tib.setPlace(obj.getString("place"));
				if (obj.has("duty"))
					tib.setDuty(obj.getString("duty"));
				// Both membership dates go through CommonTool.getYMDDate before storage, so this
				// bean's times are in that method's form, while the member list keeps the server's
				// raw values.
				if (obj.has("enqueue_time"))
					tib.setEnqueue_time(CommonTool.getYMDDate(obj
							.getString("enqueue_time")));
				if (obj.has("dequeue_time"))
					tib.setDequeue_time(CommonTool.getYMDDate(obj
							.getString("dequeue_time")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tib;
	}

	/**
	 * Pages friend messages from CIRCLE_MESSAGE, signed with getCommonSignature. Returns null
	 * rather than an empty list when info is null or the code is not "0". An empty list means
	 * success with no array or no elements, so callers have to tell these two cases apart.
	 */
	public List<FriendMesBean> getFriendMesList(String Page_size,
			String Last_cursor) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.CIRCLE_MESSAGE);
		Map<String, String> params = getCommonSignature();
		params.put("page_size", Page_size);
		params.put("last_cursor", Last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<FriendMesBean> tibList = null;
		if (info != null && "0".equals(info.getCode())) {
			tibList = new ArrayList<FriendMesBean>();
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						FriendMesBean tib = new FriendMesBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("create_at"))
							tib.setCreate_at(obj.getString("create_at"));
						if (obj.has("update_at"))
							tib.setUpdate_at(obj.getString("update_at"));
						if (obj.has("type"))
							tib.setType(obj.getString("type"));
						if (obj.has("user_id"))
							tib.setUser_id(obj.getString("user_id"));
						if (obj.has("friend_nick"))
							tib.setFriend_nick(obj.getString("friend_nick"));
						if (obj.has("friend_avatar"))
							tib.setFriend_avatar(obj.getString("friend_avatar"));
						if (obj.has("friend_area_code"))
							tib.setFriend_area_code(obj.getString("friend_area_code"));
						if (obj.has("friend_phone_number")) {
							tib.setFriend_phone_number(obj.getString("friend_phone_number"));
						}
						if (obj.has("friend_gender")) {
							tib.setFriend_gender(obj.getString("friend_gender"));
						}
						// The key is spelled friend_playce both in the response and in the bean
						// accessor, so the two have to match for this field to be filled.
						if (obj.has("friend_playce")) {
							tib.setFriend_playce(obj.getString("friend_playce"));
						}
						if (obj.has("apply_status"))
							tib.setApply_status(obj.getString("apply_status"));
						if (obj.has("apply_create_at"))
							tib.setApply_create_at(obj.getString("apply_create_at"));
						if (obj.has("apply_update_at"))
							tib.setApply_update_at(obj.getString("apply_update_at"));
						// apply_description is stored through setStatus, so on this bean status
						// holds the description text rather than a separate status value.
						if (obj.has("apply_description"))
							tib.setStatus(obj.getString("apply_description"));
						if (obj.has("friend_id")) {
							tib.setFriend_id(obj.getString("friend_id"));
						}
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
	 * Posts to the same CIRCLE_MESSAGE path as getFriendMesList but signs with getSignature. Each
	 * element is parsed as a SystemMesBean with uid, nick, avatar, integral, description and date.
	 * It follows the same null-on-failure rule as getFriendMesList.
	 */
	public List<SystemMesBean> getSystemMesList(String Page_size,
			String Last_cursor) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.CIRCLE_MESSAGE);
		Map<String, String> params = getSignature();
		params.put("page_size", Page_size);
		params.put("last_cursor", Last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<SystemMesBean> tibList = null;
		if (info != null && "0".equals(info.getCode())) {
			tibList = new ArrayList<SystemMesBean>();
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						SystemMesBean tib = new SystemMesBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("type"))
							tib.setType(obj.getString("type"));
						if (obj.has("uid"))
							tib.setUid(obj.getString("uid"));
						if (obj.has("nick"))
							tib.setNick(obj.getString("nick"));
						if (obj.has("avatar"))
							tib.setAvatar(obj.getString("avatar"));
						if (obj.has("integral"))
							tib.setIntegral(obj.getString("integral"));
						if (obj.has("description"))
							tib.setDescription(obj.getString("description"));
						if (obj.has("date"))
							tib.setDate(obj.getString("date"));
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
	 * Sends a friend invitation by country, area code and phone number to CIRCLE_CREATE and
	 * returns the dto unparsed, so the caller reads the code and any payload itself.
	 */
	public BaseInfoDto inviteFriend(String country_id, String area_code,
			String phone_number) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.CIRCLE_CREATE);
		Map<String, String> params = getCommonSignature();
		params.put("country_id", country_id);
		params.put("area_code", area_code);
		params.put("phone_number", phone_number);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info;
	}

	/**
	 * Removes friend_id from user_id's friends and returns the server's code string: "0" is
	 * success, and any other code reaches the caller unchanged.
	 */
	public String deleteFriend(String user_id, String friend_id)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.DELETE_FRIEND);
		Map<String, String> params = getSignature();
		params.put("user_id", user_id);
		params.put("friend_id", friend_id);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}
	
	/**
	 * Deletes team tid and returns the server code. It is signed with getCommonSignature and keyed
	 * by tid, whereas the team reads send team_id.
	 */
	public String deleteTeam(String tid) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.DELETE_TEAM);
		Map<String, String> params = getCommonSignature();
		params.put("tid", tid);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}

	/**
	 * Loads user_id's profile as seen by self_id, applying the same gender mapping as
	 * getTeamMemberInfo. Null when the code is not "0".
	 */
	public FriendInfoBean getFriendDetailInfo(String user_id, String self_id)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_FRIEND_DETAIL_INFO);
		Map<String, String> params = getSignature();
		params.put("user_id", user_id);
		params.put("self_id", self_id);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		FriendInfoBean tib = null;
		if (info.getCode().equals("0")) {
			JSONObject obj = info.getJsonObject();
			tib = new FriendInfoBean();
			try {
				if (obj.has("id"))
					tib.setId(obj.getString("id"));
				if (obj.has("avatar"))
					tib.setAvatar(obj.getString("avatar"));
				if (obj.has("nick"))
					tib.setNick(obj.getString("nick"));
				if (obj.has("email"))
					tib.setEmail(obj.getString("email"));
				if (obj.has("name"))
					tib.setName(obj.getString("name"));
				if (obj.has("gender")) {
					String gender = obj.getString("gender");
					if (gender.equals("0")) {
						gender = "保密";
					} else if (gender.equals("1")) {
						gender = "男";
					} else if (gender.equals("2")) {
						gender = "女";
					}
					tib.setGender(gender);
				}
				if (obj.has("area_code"))
					tib.setArea_code(obj.getString("area_code"));
				if (obj.has("phone_number"))
					tib.setPhone_number(obj.getString("phone_number"));
				if (obj.has("handicap"))
					tib.setHandicap(obj.getString("handicap"));
				if (obj.has("country_id"))
					tib.setCountry_id(obj.getString("country_id"));
				if (obj.has("province_id"))
					tib.setProvince_id(obj.getString("province_id"));
				if (obj.has("self_intro"))
					tib.setSelf_intro(obj.getString("self_intro"));
				if (obj.has("place"))
					tib.setPlace(obj.getString("place"));
				if (obj.has("user_id"))
					tib.setUser_id(obj.getString("user_id"));
				if (obj.has("friend_id"))
					tib.setFriend_id(obj.getString("friend_id"));
				if (obj.has("friend_remark"))
					tib.setFriend_remark(obj.getString("friend_remark"));
				// The key is read as Friend_source with a capital F, so a lowercase friend_source
				// in the response would not be copied.
				if (obj.has("Friend_source"))
					tib.setFriend_source(obj.getString("Friend_source"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tib;
	}

	/**
	 * Loads user_id's own profile into a fresh UserBean with id, nick, gender, email, area code
	 * and phone only, so other UserBean fields stay unset. Gender keeps the raw code here, unlike
	 * the friend and member detail calls.
	 */
	public UserBean getPersonalInfo(String user_id) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_USERSELF_DETAIL_INFO);
		Map<String, String> params = getSignature();
		params.put("user_id", user_id);
		BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
				sb.toString(), params);
		UserBean tib = null;
		if (info.getCode().equals("0")) {
			JSONObject obj = info.getJsonObject();
			tib = new UserBean();
			try {
				if (obj.has("id"))
					tib.setId(obj.getString("id"));
				if (obj.has("nick"))
					tib.setNick(obj.getString("nick"));
				if (obj.has("gender"))
					tib.setGender(obj.getString("gender"));
				if (obj.has("email"))
					tib.setEmail(obj.getString("email"));
				if (obj.has("area_code"))
					tib.setArea_code(obj.getString("area_code"));
				if (obj.has("phone_number"))
					tib.setPhone_number(obj.getString("phone_number"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tib;
	}

	/**
	 * Pages finance entries for a team and user. The request keys are tid, uid, size and cursor,
	 * not the team_id, page_size and last_cursor set the team and report lists send. The result is
	 * an empty list on failure.
	 */
	public List<FinanceBean> getFinanceList(String team_id, String user_id,
			String page_size, String last_cursor) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_FINANCE_LIST);
		Map<String, String> params = getSignature();
		params.put("tid", team_id);
		params.put("uid", user_id);
		params.put("size", page_size);
		params.put("cursor", last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<FinanceBean> tibList = new ArrayList<FinanceBean>();
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						FinanceBean tib = new FinanceBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("team_id"))
							tib.setTeam_id(obj.getString("team_id"));
						if (obj.has("team_admin_id"))
							tib.setTeam_admin_id(obj.getString("team_admin_id"));
						if (obj.has("team_admin_name"))
							tib.setTeam_admin_name(obj.getString("team_admin_name"));
						if (obj.has("status"))
							tib.setStatus(obj.getString("status"));
						if (obj.has("type"))
							tib.setType(obj.getString("type"));
						if (obj.has("consume_at"))
							tib.setConsume_at(obj.getString("consume_at"));
						if (obj.has("income"))
							tib.setIncome(obj.getString("income"));
						if (obj.has("expenditure"))
							tib.setExpenditure(obj.getString("expenditure"));
						if (obj.has("balance"))
							tib.setBalance(obj.getString("balance"));
						if (obj.has("description"))
							tib.setDescription(obj.getString("description"));
						if (obj.has("create_at"))
							tib.setCreate_at(obj.getString("create_at"));
						if (obj.has("update_at"))
							tib.setUpdate_at(obj.getString("update_at"));
						if (obj.has("money"))
							tib.setMoney(obj.getString("money"));
						// The month and day labels are derived after all the copies, from whatever
						// consume_at then holds, including the case where the key was absent and
						// the field never set. Example: if CommonTool.getMonth yields 3 for an
						// entry, the label becomes "3月", where 月 is the Chinese character for
						// month.
						tib.setMonth(CommonTool.getMonth(tib.getConsume_at())
								+ "月");
						tib.setDay(CommonTool.getDay(tib.getConsume_at()));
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
	 * Fetches one entry by fid. Its three dates pass through CommonTool.getYMDDate2, so this
	 * bean's dates are formatted, while getFinanceList and updateFinanceInfo keep raw strings.
	 * Status, income and expenditure are not read here.
	 */
	public FinanceBean getFinanceInfo(String team_id, String user_id, String fid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_FINANCE_DETAIL);
		Map<String, String> params = getSignature();
		params.put("tid", team_id);
		params.put("uid", user_id);
		params.put("fid", fid);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		FinanceBean tib = null;
		if (info.getCode().equals("0")) {
			JSONObject obj = info.getJsonObject();
			tib = new FinanceBean();
			try {
				if (obj.has("id"))
					tib.setId(obj.getString("id"));
				if (obj.has("team_id"))
					tib.setTeam_id(obj.getString("team_id"));
				if (obj.has("team_admin_id"))
					tib.setTeam_admin_id(obj.getString("team_admin_id"));
				if (obj.has("team_admin_name"))
					tib.setTeam_admin_name(obj.getString("team_admin_name"));
				if (obj.has("type"))
					tib.setType(obj.getString("type"));
				if (obj.has("consume_at"))
					tib.setConsume_at(CommonTool.getYMDDate2(obj
							.getString("consume_at")));
				if (obj.has("money"))
					tib.setMoney(obj.getString("money"));
				if (obj.has("balance"))
					tib.setBalance(obj.getString("balance"));
				if (obj.has("description"))
					tib.setDescription(obj.getString("description"));
				if (obj.has("create_at"))
					tib.setCreate_at(CommonTool.getYMDDate2(obj
							.getString("create_at")));
				if (obj.has("update_at"))
					tib.setUpdate_at(CommonTool.getYMDDate2(obj
							.getString("update_at")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tib;
	}

	/**
	 * Deletes entry fid. tmid is sent along with tid and uid, and the server code is returned as
	 * is.
	 */
	public String deleteFinance(String tid, String uid, String tmid, String fid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.DELETE_FINANCE);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("uid", uid);
		params.put("tmid", tmid);
		params.put("fid", fid);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}

	/**
	 * Creates an entry from strings the caller has already formatted. Type, date and money are not
	 * checked here, and the returned code is the only sign of success.
	 */
	public String addFinance(String tid, String uid, String tmid, String type,
			String date, String money, String desc) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.ADD_FINANCE);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("uid", uid);
		params.put("tmid", tmid);
		params.put("type", type);
		params.put("date", date);
		params.put("money", money);
		params.put("desc", desc);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}
	/**
	 * Updates entry fid and parses the record the server sends back into a FinanceBean, keeping
	 * dates raw. Returns null on a code other than "0", so the caller cannot get the failing code
	 * from this method.
	 */
	public FinanceBean updateFinanceInfo(String tid, String uid, String tmid,
			String type, String date, String money, String desc, String fid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.UPDATE_FINANCE);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("uid", uid);
		params.put("tmid", tmid);
		params.put("type", type);
		params.put("date", date);
		params.put("money", money);
		params.put("desc", desc);
		params.put("fid", fid);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		FinanceBean tib = null;
		if (info.getCode().equals("0")) {
			JSONObject obj = info.getJsonObject();
			tib = new FinanceBean();
			try {
				if (obj.has("id"))
					tib.setId(obj.getString("id"));
				if (obj.has("team_id"))
					tib.setTeam_id(obj.getString("team_id"));
				if (obj.has("team_admin_id"))
					tib.setTeam_admin_id(obj.getString("team_admin_id"));
				if (obj.has("team_admin_name"))
					tib.setTeam_admin_name(obj.getString("team_admin_name"));
				if (obj.has("type"))
					tib.setType(obj.getString("type"));
				if (obj.has("consume_at"))
					tib.setConsume_at(obj.getString("consume_at"));
				if (obj.has("money"))
					tib.setMoney(obj.getString("money"));
				if (obj.has("balance"))
					tib.setBalance(obj.getString("balance"));
				if (obj.has("description"))
					tib.setDescription(obj.getString("description"));
				if (obj.has("create_at"))
					tib.setCreate_at(obj.getString("create_at"));
				if (obj.has("update_at"))
					tib.setUpdate_at(obj.getString("update_at"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tib;
	}

	/**
	 * Pages team score reports. The event_date key is stored through setEvent_time, and CommonTool
	 * then derives the year-month and day labels from that one value, so both labels describe the
	 * same date.
	 */
	public List<TeamReportBean> getScoreList(String team_id, String user_id,
			String page_size, String last_cursor) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_TEAM_REPORT);
		Map<String, String> params = getSignature();
		params.put("team_id", team_id);
		params.put("user_id", user_id);
		params.put("page_size", page_size);
		params.put("last_cursor", last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<TeamReportBean> tibList = new ArrayList<TeamReportBean>();
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						TeamReportBean tib = new TeamReportBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("team_id"))
							tib.setTeam_id(obj.getString("team_id"));
						if (obj.has("team_admin_id"))
							tib.setTeam_admin_id(obj.getString("team_admin_id"));
						if (obj.has("status"))
							tib.setStatus(obj.getString("status"));
						if (obj.has("title"))
							tib.setTitle(obj.getString("title"));
						if (obj.has("course"))
							tib.setCourse(obj.getString("course"));
						if (obj.has("event_date"))
							tib.setEvent_time(obj.getString("event_date"));
						if (obj.has("people_number"))
							tib.setPeople_number(obj.getString("people_number"));
						if (obj.has("create_at"))
							tib.setCreate_at(obj.getString("create_at"));
						if (obj.has("update_at"))
							tib.setUpdate_at(obj.getString("update_at"));
						tib.setMonthYear(CommonTool.getYearMonth(tib
								.getEvent_time()));
						tib.setDay(CommonTool.getDay(tib.getEvent_time()));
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
	 * Pages sponsorships between date_from and date_to. The range strings are forwarded unchanged,
	 * so their format must be one the server accepts. The labels come from event_date as in
	 * getScoreList.
	 */
	public List<SponsorBean> getSponsorList(String team_id, String user_id,
			String date_from, String date_to, String page_size,
			String last_cursor) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_SPONSORSHIP);
		Map<String, String> params = getSignature();
		params.put("team_id", team_id);
		params.put("user_id", user_id);
		params.put("date_from", date_from);
		params.put("date_to", date_to);
		params.put("page_size", page_size);
		params.put("last_cursor", last_cursor);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<SponsorBean> tibList = new ArrayList<SponsorBean>();
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						SponsorBean tib = new SponsorBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("team_id"))
							tib.setTeam_id(obj.getString("team_id"));
						if (obj.has("team_admin_name"))
							tib.setTeam_admin_name(obj.getString("team_admin_name"));
						if (obj.has("title"))
							tib.setTitle(obj.getString("title"));
						if (obj.has("worth"))
							tib.setWorth(obj.getString("worth"));
						if (obj.has("description"))
							tib.setDescription(obj.getString("description"));
						if (obj.has("event_date"))
							tib.setEvent_date(obj.getString("event_date"));
						if (obj.has("create_at"))
							tib.setCreate_at(obj.getString("create_at"));
						if (obj.has("update_at"))
							tib.setUpdate_at(obj.getString("update_at"));
						tib.setMonthYear(CommonTool.getYearMonth(tib
								.getEvent_date()));
						tib.setDay(CommonTool.getDay(tib.getEvent_date()));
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
	 * Loads one sponsorship. Unlike getSponsorList it also reads team_admin_id, and its dates stay
	 * raw. Null when the code is not "0".
	 */
	public SponsorBean getSponsorBean(String team_id, String user_id,
			String sponsorship_id) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_SPONSORSHIP_DETAIL);
		Map<String, String> params = getSignature();
		params.put("team_id", team_id);
		params.put("user_id", user_id);
		params.put("sponsorship_id", sponsorship_id);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		SponsorBean tib = null;
		if (info.getCode().equals("0")) {
			JSONObject obj = info.getJsonObject();
			tib = new SponsorBean();
			try {
				if (obj.has("id"))
					tib.setId(obj.getString("id"));
				if (obj.has("team_id"))
					tib.setTeam_id(obj.getString("team_id"));
				if (obj.has("team_admin_id"))
					tib.setTeam_admin_id(obj.getString("team_admin_id"));
				if (obj.has("team_admin_name"))
					tib.setTeam_admin_name(obj.getString("team_admin_name"));
				if (obj.has("title"))
					tib.setTitle(obj.getString("title"));
				if (obj.has("worth"))
					tib.setWorth(obj.getString("worth"));
				if (obj.has("description"))
					tib.setDescription(obj.getString("description"));
				if (obj.has("event_date"))
					tib.setEvent_date(obj.getString("event_date"));
				if (obj.has("create_at"))
					tib.setCreate_at(obj.getString("create_at"));
				if (obj.has("update_at"))
					tib.setUpdate_at(obj.getString("update_at"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tib;
	}

	/**
	 * Adds a sponsorship and returns the server code string. It sends the same fields as
	 * updateSponsorBean except spid.
	 */
	public String addSponsorBean(String tid, String uid, String tmid,
			String title, String desc, String worth, String date)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.ADD_SPONSORSHIP);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("tmid", tmid);
		params.put("uid", uid);
		params.put("desc", desc);
		params.put("title", title);
		params.put("worth", worth);
		params.put("date", date);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}

	/**
	 * Changes sponsorship spid and returns the raw code string.
	 */
	public String updateSponsorBean(String tid, String spid, String uid,
			String tmid, String title, String desc, String worth, String date)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.UPDATE_SPONSORSHIP);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("tmid", tmid);
		params.put("spid", spid);
		params.put("uid", uid);
		params.put("worth", worth);
		params.put("title", title);
		params.put("desc", desc);
		params.put("date", date);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}

	/**
	 * Deletes sponsorship spid and folds the result into an int: 0 for code "0" and 1 for any
	 * other code, so the specific error code is lost. It uses getBaseInfoDtoByPost, whereas the
	 * add and update calls use getDetailInfoDtoByPost.
	 */
	public int deleteSponsorBean(String tid, String spid, String uid,
			String tmid) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.DELETE_SPONSORSHIP);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("tmid", tmid);
		params.put("uid", uid);
		params.put("spid", spid);
		BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
				sb.toString(), params);
		return info.getCode().equals("0") ? 0 : 1;
	}

	/**
	 * Lists users attached to alert mid for team tid, each reduced to an id (from uid) and a name
	 * (from uname). It posts to the same GET_ALERT_APPLY_LIST path as getAlertApplyList with
	 * identical parsing, but returns null on failure, while getAlertApplyList returns an empty
	 * list.
	 */
	public List<UserBean> getAlerApplytList(String tid, String uid, String mid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_ALERT_APPLY_LIST);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("uid", uid);
		params.put("mid", mid);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<UserBean> tibList = null;
		if (info != null && "0".equals(info.getCode())) {
			tibList = new ArrayList<UserBean>();
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						UserBean tib = new UserBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("uid"))
							tib.setId(obj.getString("uid"));
						if (obj.has("uname"))
							tib.setName(obj.getString("uname"));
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
	 * Removes alert mid with the same 0-or-1 folding as deleteSponsorBean, signed with
	 * getCommonSignature and sent without uid.
	 */
	public int deleteAlertBean(String tid, String tmid, String mid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.DELETE_ALERT);
		Map<String, String> params = getCommonSignature();
		params.put("tid", tid);
		params.put("tmid", tmid);
		params.put("mid", mid);
		BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
				sb.toString(), params);
		return info.getCode().equals("0") ? 0 : 1;
	}

	/**
	 * Returns an empty list rather than null on failure. This is the one difference in behaviour
	 * from getAlerApplytList.
	 */
	public List<UserBean> getAlertApplyList(String tid, String uid, String mid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_ALERT_APPLY_LIST);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("uid", uid);
		params.put("mid", mid);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<UserBean> tibList = new ArrayList<UserBean>();
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						UserBean tib = new UserBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("uid"))
							tib.setId(obj.getString("uid"));
						if (obj.has("uname"))
							tib.setName(obj.getString("uname"));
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
	 * Posts an apply for alert mid on behalf of tmid and returns the applicant echoed under the
	 * "item" key. When the code is "0" but item is absent, the result is a non-null UserBean with
	 * no id or name, which differs from the null returned on failure.
	 */
	public UserBean alertApply(String tid, String uid, String mid, String tmid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_ALERT_APPLY);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("tmid", tmid);
		params.put("uid", uid);
		params.put("mid", mid);
		BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
				sb.toString(), params);
		UserBean tib = null;
		if (info.getCode().equals("0")) {
			JSONObject obj1 = info.getJsonObject();
			tib = new UserBean();
			try {
				if (obj1.has("item")) {
					JSONObject obj = obj1.getJSONObject("item");
					if (obj.has("uid"))
						tib.setId(obj.getString("uid"));
					if (obj.has("uname"))
						tib.setName(obj.getString("uname"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tib;
	}

	/**
	 * Cancels an apply made with alertApply, using the same four keys. Returns 0 for code "0" and
	 * 1 otherwise.
	 */
	public int cancelAlertApply(String tid, String uid, String mid, String tmid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.CANCEL_ALERT);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("tmid", tmid);
		params.put("uid", uid);
		params.put("mid", mid);
		BaseInfoDto info = HttpInfoClient.getInstance().getBaseInfoDtoByPost(
				sb.toString(), params);
		return info.getCode().equals("0") ? 0 : 1;
	}

	/**
	 * Lists round entries for team tid. Each des value goes to setDesc. The date is formatted with
	 * CommonTool.getYMDDate unless it is the string "0", which becomes "-".
	 */
	public List<RoundOfZhuangBean> getRoundList(String tid, String uid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_ROUND_OF_ZHUANG_LIST);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("uid", uid);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<RoundOfZhuangBean> tibList = new ArrayList<RoundOfZhuangBean>();
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						RoundOfZhuangBean tib = new RoundOfZhuangBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("uid"))
							tib.setUid(obj.getString("uid"));
						if (obj.has("des"))
							tib.setDesc(obj.getString("des"));
						if (obj.has("tmid"))
							tib.setTmid(obj.getString("tmid"));
						if (obj.has("name"))
							tib.setName(obj.getString("name"));
						// The else belongs to the inner if, so a missing date key leaves the field
						// unset, "0" gives "-" and any other value is formatted. For example, date
						// "0" is shown as "-".
						if (obj.has("date"))
							if (!obj.getString("date").equals("0")) {
								tib.setDate(CommonTool.getYMDDate(obj
										.getString("date")));
							} else {
								tib.setDate("-");
							}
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
	 * Lists detail rows for one member, tmid. date and edate are stored raw, without the "0"
	 * handling that getRoundList applies.
	 */
	public List<RoundOfZhuangDetailBean> getRoundOfZhuangBeanDetailList(
			String tid, String tmid, String uid) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.GET_ROUND_OF_ZHUANG_DETAIL_LIST);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("uid", uid);
		params.put("tmid", tmid);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<RoundOfZhuangDetailBean> tibList = new ArrayList<RoundOfZhuangDetailBean>();
		if (info != null && "0".equals(info.getCode())) {
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						RoundOfZhuangDetailBean tib = new RoundOfZhuangDetailBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("des"))
							tib.setDesc(obj.getString("des"));
						if (obj.has("edate"))
							tib.setEdate(obj.getString("edate"));
						if (obj.has("date"))
							tib.setDate(obj.getString("date"));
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
	 * Adds a round entry for tmid and returns the server code string.
	 */
	public String addRoundOfZhuangBean(String tid, String uid, String tmid,
			String date, String desc) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.ADD_ROUND_OF_ZHUANG);
		Map<String, String> params = getSignature();
		params.put("tid", tid);
		params.put("uid", uid);
		params.put("tmid", tmid);
		params.put("date", date);
		params.put("desc", desc);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}

	/**
	 * Updates entry mid, signed with getCommonSignature and sent without uid, unlike
	 * addRoundOfZhuangBean.
	 */
	public String updateRoundOfZhuangBean(String tid, String tmid, String mid,
			String date, String desc) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.UPDATE_ROUND_OF_ZHUANG);
		Map<String, String> params = getCommonSignature();
		params.put("tid", tid);
		params.put("tmid", tmid);
		params.put("date", date);
		params.put("mid", mid);
		params.put("desc", desc);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}
	/**
	 * Deletes entry mid and returns the raw code string, not the 0-or-1 int the sponsor and alert
	 * deletes return.
	 */
	public String deleteRoundOfZhuangBean(String tid, String tmid, String mid)
			throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.DELETE_ROUND_OF_ZHUANG);
		Map<String, String> params = getCommonSignature();
		params.put("tid", tid);
		params.put("tmid", tmid);
		params.put("mid", mid);
		BaseInfoDto info = HttpInfoClient.getInstance().getDetailInfoDtoByPost(
				sb.toString(), params);
		return info.getCode();
	}

	/**
	 * Fetches the admin menu, sending only the common signature fields. Returns null on failure;
	 * otherwise returns an id and title for each entry.
	 */
	public List<AdminmenuBean> getAdminMenuList() throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.ADMIN_MENU_LIST);
		Map<String, String> params = getCommonSignature();
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost(sb.toString(), params);
		List<AdminmenuBean> tibList = null;
		if (info != null && "0".equals(info.getCode())) {
			tibList = new ArrayList<AdminmenuBean>();
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						AdminmenuBean tib = new AdminmenuBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("title"))
							tib.setTitle(obj.getString("title"));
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
	 * Lists the admins of team tid through getNationInfoDtoByPost2. Unlike the other lists here,
	 * the code is not checked: any non-null info produces a list, which is empty when the array is
	 * missing. The keys are camelCase (teamMemberId, userId) rather than snake_case.
	 */
	public List<AdminBean> getAdminList(String tid) throws DecodeException {
		StringBuffer sb = new StringBuffer(IM_SERVER_URL);
		sb.append(SymeRelConfig.ADMIN_LIST);
		Map<String, String> params = getCommonSignature();
		params.put("tid", tid);
		NationInfoDto info = HttpInfoClient.getInstance()
				.getNationInfoDtoByPost2(sb.toString(), params);
		List<AdminBean> tibList = null;
		if (info != null) {
			tibList = new ArrayList<AdminBean>();
			JSONArray array = info.getJsonArray();
			if (array != null) {
				try {
					for (int i = 0; i < array.length(); i++) {
						AdminBean tib = new AdminBean();
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("id"))
							tib.setId(obj.getString("id"));
						if (obj.has("teamMemberId"))
							tib.setTeamMemberId(obj.getString("teamMemberId"));
						if (obj.has("userId"))
							tib.setUserId(obj.getString("userId"));
						if (obj.has("name"))
							tib.setName(obj.getString("name"));
						// authority is split on commas as in getTeamList, giving one array entry
						// per comma-separated value.
						if (obj.has("authority"))
							tib.setAuthority(obj.getString("authority").split(","));
						tibList.add(tib);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return tibList;
	}
}
