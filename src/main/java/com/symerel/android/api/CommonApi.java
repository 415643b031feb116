/*
 * Client for many server endpoints, from login and reference lists to feeds, comments, activity
 * lists, payment parameters and advertising. Most methods post a param object through
 * BaseApi.postHttp and decode with json2Obj, so empty or unparseable replies come back as beans
 * carrying network_err or code_err. The methods from getWXParams onward decode with the inherited
 * gson instead, so a null reply gives null and Gson parse errors propagate to the caller. No state
 * is kept between calls beyond BaseApi's static server address.
 */
package com.symerel.android.api;

import android.util.Log;

import com.symerel.activity.common.chadin.UpLoadChaDianResult;
import com.symerel.activity.common.chadin.UpdateChaDianParam;
import com.symerel.activity.common.finder.FinderBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.LikePostBean;
import com.symerel.android.common.entity.ListBusinessBean;
import com.symerel.android.common.entity.ListCityBean;
import com.symerel.android.common.entity.ListClubBean;
import com.symerel.android.common.entity.ListCountryBean;
import com.symerel.android.common.entity.ListCourseBean;
import com.symerel.android.common.entity.ListGradeBean;
import com.symerel.android.common.entity.ListHomeAdBean;
import com.symerel.android.common.entity.ListInterestBean;
import com.symerel.android.common.entity.ListProvinceBean;
import com.symerel.android.common.entity.ListPublicActiveBean;
import com.symerel.android.common.entity.ListTrendsBean;
import com.symerel.android.common.entity.MsgBaseBean;
import com.symerel.android.common.entity.NoticesBean;
import com.symerel.android.common.entity.PostCommentsBean;
import com.symerel.android.common.entity.SharedToThirdBean;
import com.symerel.dto.UserBean;
import com.symerel.android.common.entity.VersionBean;
import com.symerel.android.common.entity.WXPayBaseParam;
import com.symerel.android.common.params.BaiduPushParam;
import com.symerel.android.common.params.BaseParam;
import com.symerel.android.common.params.CityParam;
import com.symerel.android.common.params.ClubParam;
import com.symerel.android.common.params.CommentDeleteParam;
import com.symerel.android.common.params.CourseParam;
import com.symerel.android.common.params.DelPostParam;
import com.symerel.android.common.params.FeedbackParam;
import com.symerel.android.common.params.ForgotParam;
import com.symerel.android.common.params.GetWXPayParam;
import com.symerel.android.common.params.GetlistPageParam;
import com.symerel.android.common.params.GetnearsParam;
import com.symerel.android.common.params.LikePostParam;
import com.symerel.android.common.params.LoginInvitecodeParam;
import com.symerel.android.common.params.LoginParam;
import com.symerel.android.common.params.PostCommentParam;
import com.symerel.android.common.params.ProvinceParam;
import com.symerel.android.common.params.RePostParam;
import com.symerel.android.common.params.SharedToThirdParam;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.common.params.TrendsParam;
import com.symerel.android.common.params.VersionPostParam;
import com.symerel.android.common.params.adds.ChaDianInfo;
import com.symerel.android.common.params.adds.ChaDianParam;
import com.symerel.android.common.params.adds.ChaDianUpdateParam;
import com.symerel.android.common.params.adds.ChaDianUpdateResult;
import com.symerel.android.service.ad.ADObjectResult;
import com.symerel.android.service.ad.ADResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonApi extends BaseApi {
	/**
	 * These path fields are public and non-final, so reassigning one redirects that call for every
	 * instance; passwordForgot uses its own literal rather than FORGOTTEN_PASSWORD.
	 */
	public static String LOGIN_URL ="/symerel/login/index";
	public static String CHECK_INVITE_CODE = "/symerel/register/checkInvitationCode";
	public static String REGISTER = "/symerel/register/index";
	public static String FORGOTTEN_PASSWORD = "/symerel/password/forgot";
	public static String COUNTRY = "/common/country";
	public static String PROVINCE = "/common/province";
	public static String CITY = "/common/city";
	public static String CLUB = "/base/club/getlist";
	public static String COURSE = "/base/course/getlist";

	public UserBean login(LoginParam loginParam){
		// An empty or unparseable reply still produces a UserBean through the error fallback,
		// unless that fallback parse also yields null.
		return json2Obj(postHttp(LOGIN_URL, loginParam), UserBean.class);
	}
	
	public ListCountryBean country(){
		// Sends a fresh BaseParam, so the body holds only the getter-backed fields BaseParam
		// itself declares.
		return json2Obj(postHttp(COUNTRY, new BaseParam()), ListCountryBean.class);
	}
	
	public ListProvinceBean province(ProvinceParam parsm){
		return json2Obj(postHttp(PROVINCE, parsm), ListProvinceBean.class);
	}

	public ListCityBean city(CityParam parsm){
		return json2Obj(postHttp(CITY, parsm), ListCityBean.class);
	}

	public ListClubBean getClub(ClubParam parsm){
		return json2Obj(postHttp(CLUB, parsm), ListClubBean.class);
	}

	public ListCourseBean getCourse(CourseParam parsm){
		return json2Obj(postHttp(COURSE, parsm), ListCourseBean.class);
	}
	
	public ListGradeBean grade(){
		// grade, business, interest and version repeat this empty-param pattern with inline paths.
		return json2Obj(postHttp("/common/grade", new BaseParam()), ListGradeBean.class);
	}
	
	public ListBusinessBean business(){
		return json2Obj(postHttp("/common/business", new BaseParam()), ListBusinessBean.class);
	}

	public ListInterestBean interest(){
		return json2Obj(postHttp("/common/interest", new BaseParam()), ListInterestBean.class);
	}

	public VersionBean version(){
		return json2Obj(postHttp("/version/index", new BaseParam()), VersionBean.class);
	}

	// 意见反馈
	public BaseBean feedback(FeedbackParam feedbackParam){
		// Posts the getter-backed fields of FeedbackParam, and only the generic status bean is
		// read back.
		return json2Obj(postHttp("/symerel/feedback", feedbackParam), BaseBean.class);
	}

	public ListTrendsBean trends(TrendsParam trendParam){
		return json2Obj(postHttp("/symerel/trends/live", trendParam), ListTrendsBean.class);
	}

	public BaseBean versionPost(VersionPostParam param){
		// Shares BaseBean as its reply type with several other write calls that return no payload.
		return json2Obj(postHttp("/version/post", param), BaseBean.class);
	}

	public LikePostBean postLike(LikePostParam param){
		// postLike and postUnLike differ only in path; both take LikePostParam and reply with a
		// LikePostBean.
		return json2Obj(postHttp("/symerel/comment/like", param), LikePostBean.class);
	}

	public LikePostBean postUnLike(LikePostParam param){
		return json2Obj(postHttp("/symerel/comment/unlike", param), LikePostBean.class);
	}

	public PostCommentsBean postComment(PostCommentParam param){
		return json2Obj(postHttp("/symerel/comment/index", param), PostCommentsBean.class);
	}

	public BaseBean rePost(RePostParam param){
		// Parses into LikePostBean but declares BaseBean, which compiles only because LikePostBean
		// is a BaseBean subtype; callers need a cast to read like-specific fields.
		return json2Obj(postHttp("/symerel/post/repost", param), LikePostBean.class);
	}

	public BaseBean postDelete(DelPostParam param){
		return json2Obj(postHttp("/symerel/post/delete", param), BaseBean.class);
	}

	public BaseBean commentDelete(CommentDeleteParam param){
		return json2Obj(postHttp("/symerel/comment/delete", param), BaseBean.class);
	}

	public ListClubBean getNears(GetnearsParam param){
		// Both club lookups below decode into the same list bean as getClub, differing in path and
		// param type.
		return json2Obj(postHttp("/base/club/getnears", param), ListClubBean.class);
	}

	public ListClubBean clubGetusers(TokenParam param){
		return json2Obj(postHttp("/base/club/getusers", param), ListClubBean.class);
	}

	public MsgBaseBean loginInvitecode(LoginInvitecodeParam param){
		return json2Obj(postHttp("/symerel/login/invitecode", param), MsgBaseBean.class);
	}

	public ListHomeAdBean advertiseHome(TokenParam param){
		// Several calls here post only a TokenParam, whose getter-backed fields form the whole
		// body.
		return json2Obj(postHttp("/symerel/advertise/home", param), ListHomeAdBean.class);
	}

	public NoticesBean notices(TokenParam param){
		return json2Obj(postHttp("/symerel/trends/notices", param), NoticesBean.class);
	}

	public BaseBean setkey(BaiduPushParam param){
		return json2Obj(postHttp("/symerel/server/setkey", param), BaseBean.class);
	}

	public BaseBean passwordForgot(ForgotParam param){
		// Same path as the FORGOTTEN_PASSWORD field, written inline.
		return json2Obj(postHttp("/symerel/password/forgot", param), BaseBean.class);
	}

	public SharedToThirdBean getShared(SharedToThirdParam param){
		return json2Obj(postHttp("/symerel/share/get", param), SharedToThirdBean.class);
	}

	public ListPublicActiveBean activeGetlist(GetlistPageParam param){
		// The four active* and four game* methods share GetlistPageParam and ListPublicActiveBean
		// and differ only in path, so a paging change to that param affects all eight.
		return json2Obj(postHttp("/symerel/active/getlist", param), ListPublicActiveBean.class);
	}

	public ListPublicActiveBean activeSearch(GetlistPageParam param){
		return json2Obj(postHttp("/symerel/active/search", param), ListPublicActiveBean.class);
	}

	public ListPublicActiveBean activeGetnears(GetlistPageParam param){
		return json2Obj(postHttp("/symerel/active/getnears", param), ListPublicActiveBean.class);
	}

	public ListPublicActiveBean activeMy(GetlistPageParam param){
		return json2Obj(postHttp("/symerel/active/my", param), ListPublicActiveBean.class);
	}

	public ListPublicActiveBean gameGetlist(GetlistPageParam param){
		return json2Obj(postHttp("/symerel/match/getlist", param), ListPublicActiveBean.class);
	}

	public ListPublicActiveBean gameGetnears(GetlistPageParam param){
		return json2Obj(postHttp("/symerel/match/getnears", param), ListPublicActiveBean.class);
	}

	public ListPublicActiveBean gameSearch(GetlistPageParam param){
		return json2Obj(postHttp("/symerel/match/search", param), ListPublicActiveBean.class);
	}

	public ListPublicActiveBean gameMy(GetlistPageParam param){
		return json2Obj(postHttp("/symerel/match/my", param), ListPublicActiveBean.class);
	}

	public WXPayBaseParam getWXParams(GetWXPayParam param){
		// Bypasses json2Obj: a null reply returns null and malformed JSON throws from Gson instead
		// of yielding an error bean.
		return gson.fromJson(postHttp("/base/wxpay/index", param), WXPayBaseParam.class);
	}

	public ChaDianInfo getChaDianParams(ChaDianParam param){
		String reslut = postHttp("/team/index/get_rule", param);
		// Logs the raw reply at debug level before parsing, including when it is null.
		Log.d("main"," get_rule::: " + reslut);
		return gson.fromJson(reslut,ChaDianInfo.class);
	}

	public ChaDianUpdateResult updateChaDian(ChaDianUpdateParam param){
		String result = postHttp("/team/handicap/update", param);
		// Decoded directly with Gson like getWXParams, so callers must handle null and parse
		// exceptions.
		return gson.fromJson(result,ChaDianUpdateResult.class);
	}
	
	//上传差点
	public UpLoadChaDianResult upLoadChaDian(String url,UpdateChaDianParam param){
		// The caller supplies the path, which is appended to the server address like the fixed
		// ones.
		UpLoadChaDianResult mUpLoadChaDianResult = gson.fromJson(postHttp(url, param), UpLoadChaDianResult.class);
		return mUpLoadChaDianResult;
	}

	public FinderBean getFinderMenue(TokenParam param){
		// Same direct-Gson decoding as the calls above, so a failed request returns null rather
		// than an error bean.
		String json = postHttp("/base/finder/index", param);
		return gson.fromJson(json,FinderBean.class);
	}

	public ADResult getADList(TokenParam param){
		// getADList and getShowAD post the same TokenParam to neighbouring paths and decode into
		// different result types.
		String json = postHttp("/base/advertise/poplist", param);
		return gson.fromJson(json,ADResult.class);
	}

	public ADObjectResult getShowAD(TokenParam param){
		String json = postHttp("/base/advertise/pop", param);
		return gson.fromJson(json,ADObjectResult.class);
	}
}
