/*
 * Holds process-wide mutable static state shared between screens and providers: the logged-in
 * user, invite codes, the selected location with its lookup maps, and admin and team selections.
 * None of it is synchronized or reset here. For example, BaseProvider reads LOGIN_USER on every
 * signed request.
 */
package com.symerel.http.provider;

import com.symerel.dto.AdminBean;
import com.symerel.dto.AdminmenuBean;
import com.symerel.dto.CityBean;
import com.symerel.dto.CountryBean;
import com.symerel.dto.FriendInfoBean;
import com.symerel.dto.ProvinceBean;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {
	/**
	 * Null until a login stores a user. BaseProvider.getCommonSignature dereferences it, so every
	 * SpaceProvider request needs it set.
	 */
	public static UserBean LOGIN_USER = null;
	public static String INVITE_CODE_ID = "";
	public static String INVITE_CODE = "";
	public static String LOCATION_SELECT = "0";
	
	public final static String FROM_HOTTEAM = "from_hostteam";

	public static CountryBean COUNTRY;

	public static boolean PERSONAL_INFO_FLAG = true;

	public static List<FriendInfoBean> SELECT_FRIEND_INFO_LIST = new ArrayList<FriendInfoBean>();

	/**
	 * All three location ids start as "0", the same value LOCATION_SELECT starts with.
	 */
	public static String COUNTRY_ID = "0";
	public static String CITY_ID = "0";
	public static String PROVINCE_ID = "0";
	public static String LOCATION_VALUE = "全国";

	public static Map<String, CountryBean> COUNTRY_MAP = new HashMap<String, CountryBean>();
	public static Map<String, CityBean> CITY_MAP = new HashMap<String, CityBean>();
	public static Map<String, ProvinceBean> PROVINCE_MAP = new HashMap<String, ProvinceBean>();

	/** 管理菜单列表 */
	public static List<AdminmenuBean> adminMenuList = new ArrayList<AdminmenuBean>();
	
	/**选择的球队*/
	public static TeamInfoBean team = new TeamInfoBean();
	
	public static List<AdminBean> adminBeanList = new ArrayList<AdminBean>();
}
