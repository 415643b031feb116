package com.symerel;

/**
 * The app's settings: the server addresses, the request paths of the providers, the Qiniu names
 * and the client's channel, device type and versions.
 * The server address comes from the system property "symerel.server" (default: this machine).
 */
public class SymeRelConfig {

	/** Base address of the app's server, with no trailing "/". */
	public static final String SERVER = System.getProperty("symerel.server", "http://localhost:18089");

	/** Address that BaseApi appends its paths to. */
	public static final String CONFIG_URLS = SERVER;
	/** Address that the providers append their paths to. */
	public static final String IM_SERVER_URL = SERVER;

	public static final int CHANNEL_ID = 1;
	/** 1 stands for Android. */
	public static final int DEVICE_TYPE = 1;
	public static final int VERSION_ID = 1;
	public static final int API_VER = 1;

	/** Qiniu space: pictures are read back from http://SPACE.qiniudn.com/KEY, served by the app's server. */
	public static final String MG_QINIU_SPACE_NAME = SERVER.replaceFirst("^https?://", "") + "/qiniu/symerel";
	public static final String MG_QINIU_ACCESS_KEY = System.getProperty("symerel.qiniu.access", "symerel-access");
	public static final String MG_QINIU_SECRET_KEY = System.getProperty("symerel.qiniu.secret", "symerel-secret");

	// Pages shown in the in-app browser
	public static final String ABOAT = SERVER + "/symerel/page/about";
	public static final String HELP = SERVER + "/symerel/page/help";

	// Account
	public static final String LOGIN_URL = "/symerel/login/index";
	public static final String CHECK_INVITE_CODE = "/symerel/register/checkInvitationCode";
	public static final String REGISTER = "/symerel/register/index";
	public static final String FORGOTTEN_PASSWORD = "/symerel/password/forgot";
	public static final String UPDATE_PASSWORD = "/symerel/password/update";
	public static final String GET_USERSELF_DETAIL_INFO = "/symerel/user/info";

	// Places
	public static final String COUNTRY = "/common/country";
	public static final String PROVINCE = "/common/province";
	public static final String CITY = "/common/city";

	// Friends
	public static final String CIRCLE_MY = "/symerel/friend/my";
	public static final String CIRCLE_CREATE = "/symerel/invitation/create";
	public static final String CIRCLE_MESSAGE = "/symerel/message/index";
	public static final String INVITE_LIST = "/symerel/invitation/getlist";
	public static final String ADD_FRIEND = "/symerel/friend/add";
	public static final String ACCEPT_FRIEND = "/symerel/friend/accept";
	public static final String DELETE_FRIEND = "/symerel/friend/delete";
	public static final String CLERA_FRIEND = "/symerel/message/clearallmessage";
	public static final String SELECT_FRIEND = "/symerel/friend/search";
	public static final String GET_FRIEND_DETAIL_INFO = "/symerel/user2/get";
	public static final String GET_INTEGRAL_LOG = "/symerel/integral/index";

	// Teams
	public static final String GET_MY_TEAM = "/team/index/my";
	public static final String GET_HOT_TEAM = "/team/index/hotteam";
	public static final String GET_TEAM_LIST = "/team/index/search";
	public static final String GET_TEAM_INFO = "/team/index/get";
	public static final String DELETE_TEAM = "/team/index/delete";
	public static final String GET_TEAM_MEMBER = "/team/member/index";
	public static final String GET_TEAM_MEMBER_INFO = "/team/member/info";
	public static final String ADMIN_MENU_LIST = "/team/member/adminmenulist";
	public static final String ADMIN_LIST = "/team/member/adminlist";
	public static final String GET_TEAM_REPORT = "/team/report/index";

	// Team finance, sponsors and rounds of zhuang
	public static final String GET_FINANCE_LIST = "/team/finance/index";
	public static final String GET_FINANCE_DETAIL = "/team/finance/get";
	public static final String ADD_FINANCE = "/team/finance/add";
	public static final String UPDATE_FINANCE = "/team/finance/update";
	public static final String DELETE_FINANCE = "/team/finance/delete";
	public static final String GET_SPONSORSHIP = "/team/sponsorship/index";
	public static final String GET_SPONSORSHIP_DETAIL = "/team/sponsorship/get";
	public static final String ADD_SPONSORSHIP = "/team/sponsorship/add";
	public static final String UPDATE_SPONSORSHIP = "/team/sponsorship/update";
	public static final String DELETE_SPONSORSHIP = "/team/sponsorship/delete";
	public static final String GET_ROUND_OF_ZHUANG_LIST = "/team/round/index";
	public static final String GET_ROUND_OF_ZHUANG_DETAIL_LIST = "/team/round/details";
	public static final String ADD_ROUND_OF_ZHUANG = "/team/round/add";
	public static final String UPDATE_ROUND_OF_ZHUANG = "/team/round/update";
	public static final String DELETE_ROUND_OF_ZHUANG = "/team/round/delete";

	// Team notices
	public static final String GET_ALERT_APPLY = "/team/message/apply";
	public static final String GET_ALERT_APPLY_LIST = "/team/message/applylist";
	public static final String CANCEL_ALERT = "/team/message/applycancel";
	public static final String DELETE_ALERT = "/team/message/delete";

	// Appointments
	public static final String APP_INDEX = "/symerel/appointment/index";
	public static final String APP_INFO = "/symerel/appointment/get";
	public static final String CREATE_APP = "/symerel/appointment/create";
	public static final String UPDATE_APP = "/symerel/appointment/update";
	public static final String DESTROY = "/symerel/appointment/destroy";
	public static final String CANCEL = "/symerel/appointment/cancel";
	public static final String FINISH = "/symerel/appointment/finish";
	public static final String MANAGER = "/symerel/appointment/manager";
	public static final String TEAM_MESSAGE = "/symerel/appointment/messages";
	public static final String REGISTER_APP = "/symerel/appointment/register";
	public static final String RECALL = "/symerel/appointment/recall";
	public static final String JOIN_TEAM = "/symerel/appointment/users";
	public static final String APPLY_LIST = "/symerel/appointment/applylist";
	public static final String ACCEPT_LIST = "/symerel/appointment/acceptlist";
	public static final String PASS = "/symerel/appointment/pass";
	public static final String REJECT = "/symerel/appointment/reject";
}
