/*
 * Wraps the server's team, album, report, match, activity, integral and message endpoints for the
 * app. Nearly every method hands its parameter object to the inherited postHttp with a fixed
 * relative path and turns the reply text into a bean with json2Obj, so most methods differ only in
 * name, path, parameter type and bean class. A few depart from that pattern: teamUpdate reads the
 * reply's status field itself, avatar builds and sends a multipart upload with its own HttpClient,
 * and updatePrizeNumbers and joinGroup take the path from the caller. The class declares no fields
 * of its own, and no method here relies on another having run first.
 */
package com.symerel.android.api;

import android.os.Build;
import android.util.Log;

import com.symerel.activity.ball.newgame.matchuser.SignParam;
import com.symerel.activity.ball.newgame.matchuser.SignResult;
import com.symerel.activity.ball.newgame.score.GroupScoreResult;
import com.symerel.activity.ball.newgame.score.ScoreGroupParam;
import com.symerel.activity.ball.newgame.score.UpdateGroupScoreParam;
import com.symerel.activity.ball.newgame.winner.bean.GetNumbersParam;
import com.symerel.activity.ball.newgame.winner.bean.GetNumbersResult;
import com.symerel.activity.ball.newgame.winner.bean.MatchPrizeParam;
import com.symerel.activity.ball.newgame.winner.bean.MatchPrizeResult;
import com.symerel.activity.ball.newgame.winner.bean.PrizeNumberParam;
import com.symerel.activity.ball.report.numberscore.NumberScoreParam;
import com.symerel.activity.ball.report.numberscore.NumberScoreResult;
import com.symerel.android.common.entity.ActiveUserBean;
import com.symerel.android.common.entity.AlertDetailBean;
import com.symerel.android.common.entity.AvatarBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.GetUserBean;
import com.symerel.android.common.entity.HotTeamsBean;
import com.symerel.android.common.entity.IMTeamsBean;
import com.symerel.android.common.entity.IntegralBallBean;
import com.symerel.android.common.entity.ItemTeamReportDetailMyBean;
import com.symerel.android.common.entity.ListActiveGet;
import com.symerel.android.common.entity.ListActiveGetlistBean;
import com.symerel.android.common.entity.ListActiveMembersBean;
import com.symerel.android.common.entity.ListActiveUserEnter;
import com.symerel.android.common.entity.ListAdminMenuBean;
import com.symerel.android.common.entity.ListAlertBean;
import com.symerel.android.common.entity.ListBookBean;
import com.symerel.android.common.entity.ListGameDetail;
import com.symerel.android.common.entity.ListGroupBean;
import com.symerel.android.common.entity.ListGroupItemBean;
import com.symerel.android.common.entity.ListIntegralBallItemBean;
import com.symerel.android.common.entity.ListJoinTeamBean;
import com.symerel.android.common.entity.ListMatchBean;
import com.symerel.android.common.entity.ListMatchGroupBean;
import com.symerel.android.common.entity.ListMatchGuestBean;
import com.symerel.android.common.entity.ListMatchHoleBean;
import com.symerel.android.common.entity.ListMatchHolesBean;
import com.symerel.android.common.entity.ListMatchLiveBean;
import com.symerel.android.common.entity.ListMatchSortMembersBean;
import com.symerel.android.common.entity.ListSpaceBean;
import com.symerel.android.common.entity.ListTeamAlbumBean;
import com.symerel.android.common.entity.ListTeamCategoryBean;
import com.symerel.android.common.entity.ListTeamMemberBean;
import com.symerel.android.common.entity.ListTeamPhotoBean;
import com.symerel.android.common.entity.ListTeamReportBean;
import com.symerel.android.common.entity.ListTeamReportDetailBean;
import com.symerel.android.common.entity.ListTeamReportMyBean;
import com.symerel.android.common.entity.ListUserReportDetailBean;
import com.symerel.android.common.entity.MatchApplyBean;
import com.symerel.android.common.entity.MemberNeedUpdateBean;
import com.symerel.android.common.entity.MyTeamsBean;
import com.symerel.android.common.entity.MyTeamsCommonBean;
import com.symerel.android.common.entity.PrizeslListBean;
import com.symerel.android.common.entity.TeamAlbumCreateBean;
import com.symerel.android.common.entity.TeamGetLogoNameBean;
import com.symerel.android.common.entity.TeamMemberCreateBean;
import com.symerel.android.common.entity.TeamPostTextBean;
import com.symerel.android.common.entity.TeamRegisterBean;
import com.symerel.android.common.entity.TeamRuleBean;
import com.symerel.android.common.params.ActiveGetlistParam;
import com.symerel.android.common.params.ActivteBatchEnterParam;
import com.symerel.android.common.params.AddActiveParam;
import com.symerel.android.common.params.AddGuestParam;
import com.symerel.android.common.params.AlertAddParam;
import com.symerel.android.common.params.AlertParam;
import com.symerel.android.common.params.AlertUpdateParam;
import com.symerel.android.common.params.BetchUpdateMyGroupScoreParam;
import com.symerel.android.common.params.BookJoinParam;
import com.symerel.android.common.params.CancelGuestParam;
import com.symerel.android.common.params.CreateMemberParam;
import com.symerel.android.common.params.CreateMemberSingleParam;
import com.symerel.android.common.params.GetMatchHoleParam;
import com.symerel.android.common.params.GetPrizesParam;
import com.symerel.android.common.params.GetUserParam;
import com.symerel.android.common.params.GetnearsParam;
import com.symerel.android.common.params.GroupParam;
import com.symerel.android.common.params.GroupScoreParam;
import com.symerel.android.common.params.HotTeamPageParam;
import com.symerel.android.common.params.IntegralBallParam;
import com.symerel.android.common.params.IntegralListParam;
import com.symerel.android.common.params.JoinTeamParam;
import com.symerel.android.common.params.JoinTeamPassParam;
import com.symerel.android.common.params.JoinsEnterParam;
import com.symerel.android.common.params.ListAlbumParam;
import com.symerel.android.common.params.MatchCloseParam;
import com.symerel.android.common.params.MatchIdParam;
import com.symerel.android.common.params.MemberNeedUpdateParam;
import com.symerel.android.common.params.MemberlistParam;
import com.symerel.android.common.params.MessageDeleteParam;
import com.symerel.android.common.params.MyTeamParam;
import com.symerel.android.common.params.ReportGetlastestParam;
import com.symerel.android.common.params.ReportMyListParam;
import com.symerel.android.common.params.ReportPrizeParam;
import com.symerel.android.common.params.ReportUpdatelastestParam;
import com.symerel.android.common.params.SearchParam;
import com.symerel.android.common.params.TeamAlbumDeleteParam;
import com.symerel.android.common.params.TeamAlbumParam;
import com.symerel.android.common.params.TeamAvatarParam;
import com.symerel.android.common.params.TeamBookParam;
import com.symerel.android.common.params.TeamCategoryParam;
import com.symerel.android.common.params.TeamGameCreateParam;
import com.symerel.android.common.params.TeamGameUpdateParam;
import com.symerel.android.common.params.TeamIdPageSizeParam;
import com.symerel.android.common.params.TeamIdParam;
import com.symerel.android.common.params.TeamInfoParam;
import com.symerel.android.common.params.TeamMemberCreateParam;
import com.symerel.android.common.params.TeamMemberDeleteParam;
import com.symerel.android.common.params.TeamPhotosdeleteParam;
import com.symerel.android.common.params.TeamPostParam;
import com.symerel.android.common.params.TeamPostTextParam;
import com.symerel.android.common.params.TeamRegisterParam;
import com.symerel.android.common.params.TeamReportCreateParam;
import com.symerel.android.common.params.TeamReportDeleteParam;
import com.symerel.android.common.params.TeamReportDetailParam;
import com.symerel.android.common.params.TeamReportParam;
import com.symerel.android.common.params.TeamRuleParam;
import com.symerel.android.common.params.TeamUpdateParam;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.common.params.UpdateActiveParam;
import com.symerel.android.common.params.UpdateGroupParam;
import com.symerel.android.common.params.UpdateHoleParam;
import com.symerel.android.common.params.UpdateMyGroupScoreParam;
import com.symerel.android.common.params.UpdatePrizesParam;
import com.symerel.android.common.params.UpdateadminParam;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.android.common.params.UserEnterParam;
import com.symerel.android.common.params.adds.GetMessageNumbersParam;
import com.symerel.android.common.params.adds.MatchInfoParam;
import com.symerel.android.common.params.adds.MatchNumberInfoResult;
import com.symerel.http.provider.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods fall loosely into groups by path prefix: /team/album, /team/post, /team/report,
 * /team/index, /team/member, /team/match, /team/join, /team/active, /team/integral and
 * /team/message, plus a few paths under /symerel and one under /group.
 */
public class TeamApi extends BaseApi {
	// 图片集
	/*
	 * 列表
	 */
	public ListTeamAlbumBean listAlbum(ListAlbumParam param) {
		// Shares ListAlbumParam with photos(); only the path differs, /index here versus /photos
		// there, and the bean returned.
		String result = postHttp("/team/album/index", param);
		return json2Obj(result, ListTeamAlbumBean.class);
	}

	/*
	 * 创建
	 */
	public TeamAlbumCreateBean create(TeamAlbumParam param) {
		// create and update send the same TeamAlbumParam type and both decode TeamAlbumCreateBean,
		// so only the path, /create or /update, separates them.
		String result = postHttp("/team/album/create", param);
		return json2Obj(result, TeamAlbumCreateBean.class);
	}

	/*
	 * 删除
	 */
	public BaseBean delete(TeamAlbumDeleteParam param) {
		// Takes TeamAlbumDeleteParam, the same type photosadd uses; this call returns only the
		// BaseBean status.
		String result = postHttp("/team/album/delete", param);
		return json2Obj(result, BaseBean.class);
	}

	/*
	 * 更新
	 */
	public TeamAlbumCreateBean update(TeamAlbumParam param) {
		String result = postHttp("/team/album/update", param);
		return json2Obj(result, TeamAlbumCreateBean.class);
	}
	
	/*
	 * 增加相册图片
	 */
	public ListTeamPhotoBean photosadd(TeamAlbumDeleteParam param) {
		// Reuses TeamAlbumDeleteParam rather than a photo-specific parameter, and decodes the
		// reply as ListTeamPhotoBean, the same bean photos() returns.
		String result = postHttp("/team/album/photosadd", param);
		return json2Obj(result, ListTeamPhotoBean.class);
	}
	
	/*
	 * 图片集内相片列表
	 */
	public ListTeamPhotoBean photos(ListAlbumParam param) {
		String result = postHttp("/team/album/photos", param);
		return json2Obj(result, ListTeamPhotoBean.class);
	}
	
	/*
	 * 图片集内相片删除
	 */
	public BaseBean photosdelete(TeamPhotosdeleteParam param) {
		// Photo removal has its own TeamPhotosdeleteParam, unlike album removal, and returns only
		// a BaseBean.
		String result = postHttp("/team/album/photosdelete", param);
		return json2Obj(result, BaseBean.class);
	}

	// 球队动态列表
	public ListSpaceBean post(TeamPostParam param) {
		// Despite the name post, this reads /team/post/index and decodes a ListSpaceBean; postText
		// is the method that submits text.
		String result = postHttp("/team/post/index", param);
		return json2Obj(result, ListSpaceBean.class);
	}

	// 球队分类
	public ListTeamCategoryBean category(TeamCategoryParam param) {
		String result = postHttp("/team/index/category", param);
		return json2Obj(result, ListTeamCategoryBean.class);
	}

	// 发送文字贴文
	public TeamPostTextBean postText(TeamPostTextParam param) {
		String result = postHttp("/team/post/text", param);
		return json2Obj(result, TeamPostTextBean.class);
	}

	// 获取球队晚报列表
	public ListTeamReportBean teamReport(TeamReportParam param) {
		String result = postHttp("/team/report/index", param);
		return json2Obj(result, ListTeamReportBean.class);
	}
	
	// 获取球队晚报  报名列表
	public ListTeamMemberBean teamMemberlist(MemberlistParam param) {
		// Although under /team/report, this decodes ListTeamMemberBean rather than a report bean.
		String result = postHttp("/team/report/memberlist", param);
		return json2Obj(result, ListTeamMemberBean.class);
	}
	
	// 删除球队晚报
	public BaseBean teamReportDestroy(TeamReportDeleteParam param) {
		String result = postHttp("/team/report/destroy", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 创建球队晚报
	public BaseBean teamReportCreate(TeamReportCreateParam param) {
		// teamReportCreate and teamReportUpdate share TeamReportCreateParam; they reach the
		// newcreate and newupdate paths and both reply with a BaseBean only.
		String result = postHttp("/team/report/newcreate", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 修改球队晚报
	public BaseBean teamReportUpdate(TeamReportCreateParam param) {
		String result = postHttp("/team/report/newupdate", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 获取球队晚报详情
	public ListTeamReportDetailBean teamReportDetail(TeamReportDetailParam param) {
		String result = postHttp("/team/report/detail", param);
		return json2Obj(result, ListTeamReportDetailBean.class);
	}

	// 获取球队奖项发放晚报
	public PrizeslListBean groupReportPrizeusers(GetPrizesParam param) {
		// Prize users for a report are read here and written back by groupReportPrizeupdate;
		// reportPrize and getMatchNumberList, which uses /team/match/prizeusers, are separate
		// endpoints.
		String result = postHttp("/team/report/prizeusers", param);
		return json2Obj(result, PrizeslListBean.class);
	}

	// 更新球队奖项发放晚报
	public BaseBean groupReportPrizeupdate(UpdatePrizesParam param) {
		String result = postHttp("/team/report/prizeupdate", param);
		return json2Obj(result, BaseBean.class);
	}

	// 注册球队
	public TeamRegisterBean teamRegister(TeamRegisterParam param) {
		// The path segment Register is capitalised, unlike the other /team/index paths, and is
		// sent exactly as written.
		String result = postHttp("/team/index/Register", param);
		return json2Obj(result, TeamRegisterBean.class);
	}
	
	// 我的球队
	public MyTeamsBean myTeam(MyTeamParam param) {
		String result = postHttp("/team/index/my", param);
		return json2Obj(result, MyTeamsBean.class);
	}
	
	// 附近球队列表
	public HotTeamsBean nearsTeam(GetnearsParam param) {
		// nearsTeam, searchTeam and hostTeam all decode HotTeamsBean, so their results have the
		// same shape; only the parameter type and path differ.
		String result = postHttp("/team/index/getnears", param);
		return json2Obj(result, HotTeamsBean.class);
	}
	
	// 搜索球队列表
	public HotTeamsBean searchTeam(SearchParam param) {
		String result = postHttp("/team/index/search", param);
		return json2Obj(result, HotTeamsBean.class);
	}
	
	// 获取我的球队
	public MyTeamsCommonBean myTeamSimplification() {
		// Takes no argument and builds the token from Constants.LOGIN_USER. A logged-in user must
		// be set first, because a null LOGIN_USER throws NullPointerException here. The path is
		// under /symerel/book, not /team.
		String result = postHttp("/symerel/book/getlist", 
				new TokenParam(Constants.LOGIN_USER.getLogin_token()));
		// The reply is decoded as MyTeamsCommonBean, a different bean from the MyTeamsBean that
		// myTeam returns for /team/index/my.
		return json2Obj(result, MyTeamsCommonBean.class);
	}

	// 热门球队
	public HotTeamsBean hostTeam(HotTeamPageParam param) {
		String result = postHttp("/team/index/hotteam", param);
		return json2Obj(result, HotTeamsBean.class);
	}
	
	// 球队更新
	public boolean teamUpdate(TeamUpdateParam param){
		// Unlike the other calls this does not use json2Obj; it reads only the reply's status
		// field, and success means status is exactly 0.
		String data = postHttp("/team/index/update", param);
		// Starts false so every path that does not reach status 0 reports failure: a null reply, a
		// reply without status, or text that is not a JSON object.
		boolean isSuccess = false;
		try {
			// A null reply skips parsing entirely, so no JSONException is raised for it and the
			// method returns false.
			if(data != null){
				JSONObject jsonObject = new JSONObject(data);
				// has() guards getInt, which throws JSONException for a missing key. Example:
				// {"status":0} gives true, while {"status":1} and {"msg":"x"} give false.
				if(jsonObject.has("status")){
					int status = jsonObject.getInt("status");
					if(status == 0){
						isSuccess = true;
					}
				}
			}
		} catch (JSONException e) {
			// Malformed JSON or a non-numeric status lands here; the trace is printed and false is
			// returned, so callers see a parse failure the same way as a rejected update.
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	// 球队头像上传
	public AvatarBean avatar(TeamAvatarParam param){
	    	// The file named by param.getFile() is checked before any network work starts, and the
	    	// request is built here by hand rather than through postHttp.
	    	File file = new File(param.getFile());
	    	// A missing file returns the error built by builderJsonError, not the network error
	    	// used below, so callers can tell a bad local path from a failed upload.
	    	if(!file.exists()) return json2Obj(builderJsonError(), AvatarBean.class);
			// A new DefaultHttpClient is made for each call and shut down in the finally block, so
			// no connection is reused between uploads.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				// appendServerAddress receives the same kind of relative path the postHttp calls
				// use.
				HttpPost postRequest = new HttpPost(appendServerAddress("/team/index/avatar"));
				
				// Each StringBody added below becomes one text form field, sent in the same
				// request as the file part.
				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				// String concatenation turns each value into text, so a numeric id 42 goes out as
				// "42" and a null value as the four letters null; signature is passed without this
				// step.
				reqEntity.addPart("login_token", new StringBody(""+ param.getLogin_token()));
				reqEntity.addPart("uid", new StringBody(""+ param.getUser_id()));
				reqEntity.addPart("signature", new StringBody(param.getSignature()));
				reqEntity.addPart("version_id", new StringBody(""+ param.getVersion_id()));
				reqEntity.addPart("channel_id", new StringBody(""+ param.getChannel_id()));
				reqEntity.addPart("device_type", new StringBody(""+ param.getDevice_type()));
				reqEntity.addPart("timestamp", new StringBody(""+ param.getTimestamp()));
				reqEntity.addPart("api_ver", new StringBody(""+ param.getApi_ver()));
				reqEntity.addPart("nonce", new StringBody(""+ param.getNonce()));
				reqEntity.addPart("tid", new StringBody(""+ param.getTid()));
				
				// The whole file is copied into memory first, because ByteArrayBody wraps a byte
				// array.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				FileInputStream fileInputStream = new FileInputStream(file);
				// len first sizes the 512-byte buffer and is then reused as the count each read
				// returns. Example: a 1300-byte file reads 512, 512 and 276 bytes, then -1 ends
				// the loop, and bos holds all 1300.
				int len = 512;
				byte[] bs = new byte[len];
				while((len = fileInputStream.read(bs)) != -1){
					// Writing only len bytes matters on the last read, where the rest of the
					// buffer still holds bytes from the previous pass.
					bos.write(bs, 0, len);
				}
				fileInputStream.close();
				byte[] data = bos.toByteArray();
				// The part is always named head.jpg, whatever the local file's name or format.
				ByteArrayBody bab = new ByteArrayBody(data, "head.jpg");
				reqEntity.addPart("file", bab);
				postRequest.setEntity(reqEntity);
				
				// The User-Agent is "Symerel Android <release> <model>", built from the device's
				// Build values at call time.
				postRequest.addHeader("User-Agent", "Symerel Android " + Build.VERSION.RELEASE + " " + Build.MODEL);
				// execute blocks until the server answers or throws; any exception, including an
				// IOException from it, goes to the catch block.
				HttpResponse response = httpClient.execute(postRequest);
				// Only an exact 200 counts; any other status, such as 500, is reported as a
				// network error without reading the body.
				if(response.getStatusLine().getStatusCode() == 200){
					// The body is read into a String while the return value is built, before
					// finally shuts the connection manager down, so the entity is consumed in
					// time.
					return json2Obj(EntityUtils.toString(response.getEntity()), AvatarBean.class);
				}else{
					return json2Obj(builderNetWorkError(), AvatarBean.class);
				}
			} catch (Exception e) {
				// 上传失败时按网络错误返回
		    } finally {
				// Runs on every exit, including the returns above, releasing the client's
				// connections.
				httpClient.getConnectionManager().shutdown();
			}

			// Reached only when the try block threw, since both of its branches return.
			return json2Obj(builderNetWorkError(), AvatarBean.class);
	}
	
	// 成员注册，添加
	public TeamMemberCreateBean memberCreate(TeamMemberCreateParam param){
		// memberCreate and memberUpdate share TeamMemberCreateParam; create decodes
		// TeamMemberCreateBean while update returns only BaseBean.
		String result = postHttp("/team/member/create", param);
		return json2Obj(result, TeamMemberCreateBean.class);
	}
	
	// 球员更新，编辑
	public BaseBean memberUpdate(TeamMemberCreateParam param){
		String result = postHttp("/team/member/update", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 删除成员
	public BaseBean memberDelete(TeamMemberDeleteParam param){
		String result = postHttp("/team/member/destroy", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 管理菜单列表
	public ListAdminMenuBean adminmenulist(TokenParam param) {
		// Takes only a TokenParam, like imTeams further down.
		String result = postHttp("/team/member/adminmenulist", param);
		return json2Obj(result, ListAdminMenuBean.class);
	}
	
	// 增加管理员
	public BaseBean updateadmin(UpdateadminParam param) {
		// updateadmin and destroyadmin send the same UpdateadminParam; the path alone decides
		// whether the admin is added or removed.
		String result = postHttp("/team/member/updateadmin", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 删除管理员
	public BaseBean destroyadmin(UpdateadminParam param) {
		String result = postHttp("/team/member/destroyadmin", param);
		return json2Obj(result, BaseBean.class);
	}

	//球队晚报添加奖项 编辑
	public BaseBean reportPrize(ReportPrizeParam param) {
		String result = postHttp("/team/report/prize", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 球队晚报我的列表
	public ListTeamReportMyBean reportMyList(ReportMyListParam param) {
		String result = postHttp("/team/report/myList", param);
		return json2Obj(result, ListTeamReportMyBean.class);
	}
	
	// 创建成员通知
	public BaseBean createMember(CreateMemberParam param) {
		// createMember posts CreateMemberParam to invitemember, while createMemberNew below posts
		// a different parameter type to invite.
		String result = postHttp("/team/member/invitemember", param);
		return json2Obj(result, BaseBean.class);
	}
	
	/**
	 * Posts CreateMemberSingleParam to /team/member/invite and returns only the BaseBean status.
	 */
	public BaseBean createMemberNew(CreateMemberSingleParam param) {
		String result = postHttp("/team/member/invite", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 查询成员更新状态
	public MemberNeedUpdateBean memberNeedUpdate(MemberNeedUpdateParam param) {
		String result = postHttp("/team/member/needUpdate", param);
		return json2Obj(result, MemberNeedUpdateBean.class);
	}	
	
	// 晚报最新信息
	public ItemTeamReportDetailMyBean reportGetlastest(ReportGetlastestParam param) {
		// reportGetlastest reads and reportUpdatelastest writes the latest report state, each with
		// its own parameter type.
		String result = postHttp("/team/report/getlastest", param);
		return json2Obj(result, ItemTeamReportDetailMyBean.class);
	}	
	
	// 保存团队晚报最后状态
	public BaseBean reportUpdatelastest(ReportUpdatelastestParam param) {
		String result = postHttp("/team/report/updatelastest", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 查询球赛信息
	public ListMatchBean getMatch(MatchIdParam param) {
		// getMatch takes MatchIdParam, while many of the /team/match calls below take
		// UserApplyParam.
		String result = postHttp("/team/match/get", param);
		return json2Obj(result, ListMatchBean.class);
	}
	
	// 新建球赛
	public BaseBean gameCreate(TeamGameCreateParam param) {
		String result = postHttp("/team/match/add", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 报名参赛
	public MatchApplyBean applyGame(UserApplyParam param) {
		// applyGame and cancelApplyGame share UserApplyParam and MatchApplyBean; addGuest and
		// cancelGuest mirror them with their own parameter types.
		String result = postHttp("/team/match/user_enter", param);
		return json2Obj(result, MatchApplyBean.class);
	}
	
	//取消报名
	public MatchApplyBean cancelApplyGame(UserApplyParam param) {
		String result = postHttp("/team/match/user_cancel", param);
		return json2Obj(result, MatchApplyBean.class);
	}
	
	// 添加嘉宾
	public MatchApplyBean addGuest(AddGuestParam param) {
		String result = postHttp("/team/match/guest_enter", param);
		return json2Obj(result, MatchApplyBean.class);
	}
	
	//取消嘉宾
	public MatchApplyBean cancelGuest(CancelGuestParam param) {
		String result = postHttp("/team/match/guest_cancel", param);
		return json2Obj(result, MatchApplyBean.class);
	}

	//添加编辑球赛 赛制信息
	public BaseBean updateGame(TeamGameUpdateParam param){
		String result = postHttp("/team/match/update", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 更新击球信息
	public BaseBean updateHole(UpdateHoleParam param){
		String result = postHttp("/team/match/update_hole", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 获取比赛分组列表
	public ListGroupItemBean getGroupList(UserApplyParam param){
		// getGroupList returns ListGroupItemBean from grouplist; getGroupDetailList returns
		// ListGroupBean from divide_members, the bean matchJoins also uses.
		String result = postHttp("/team/match/grouplist", param);
		return json2Obj(result, ListGroupItemBean.class);
	}
	
	// 获取球队分组详情列表
	public ListGroupBean getGroupDetailList(GroupParam param){
		String result = postHttp("/team/match/divide_members", param);
		return json2Obj(result, ListGroupBean.class);
	}
	
	// 更新球队分组当前信息
	public BaseBean updateGroupDetail(UpdateGroupParam param){
		String result = postHttp("/team/match/update_members", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 比赛分组成绩查询
	public ListMatchGroupBean getMatchGroupScore(GroupScoreParam param){
		String result = postHttp("/team/match/group_live", param);
		return json2Obj(result, ListMatchGroupBean.class);
	}
	
	// 比赛分组成绩添加
	public BaseBean updateMatchGroupScore(UpdateMyGroupScoreParam param){
		// update_score takes one UpdateMyGroupScoreParam; betchUpdateMatchGroupScore below sends a
		// batch type to update_scores, a path that differs only by the trailing s.
		String result = postHttp("/team/match/update_score", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 比赛分组成绩批量添加
	public BaseBean betchUpdateMatchGroupScore(BetchUpdateMyGroupScoreParam param){
		String result = postHttp("/team/match/update_scores", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 比赛分组成绩添加 获取match的洞信息
	public ListMatchHoleBean getMatchHole(GetMatchHoleParam param){
		String result = postHttp("/team/match/get_hole", param);
		return json2Obj(result, ListMatchHoleBean.class);
	}
	
	// 获取当前报名人员排序列表
	public ListMatchSortMembersBean getUserMemberList(UserApplyParam param){
		String result = postHttp("/team/match/members", param);
		return json2Obj(result, ListMatchSortMembersBean.class);
	}
	
	// 获取当前球赛实时成绩信息
	public ListMatchLiveBean getListMatchLive(UserApplyParam param){
		String result = postHttp("/team/match/live", param);
		return json2Obj(result, ListMatchLiveBean.class);
	}
	
	// 球员申请入队
	public BaseBean joinTeam(JoinTeamParam param){
		// joinTeam and joinTeamCheck send the same JoinTeamParam to /team/join/add and
		// /team/join/check, and joinTeamList reuses that type too.
		String result = postHttp("/team/join/add", param);
		return json2Obj(result, ListMatchHoleBean.class);
	}
	
	// 球员入队申请后核查
	public BaseBean joinTeamCheck(JoinTeamParam param){
		String result = postHttp("/team/join/check", param);
		return json2Obj(result, ListMatchHoleBean.class);
	}
	
	// 获取申请入队列表
	public ListJoinTeamBean joinTeamList(JoinTeamParam param){
		String result = postHttp("/team/join/getlist", param);
		return json2Obj(result, ListJoinTeamBean.class);
	}
	
	// 同意入队申请
	public BaseBean joinPass(JoinTeamPassParam param){
		// joinPass and joinRefuse share JoinTeamPassParam and decode the reply as
		// ListJoinTeamBean.
		String result = postHttp("/team/join/pass", param);
		return json2Obj(result, ListJoinTeamBean.class);
	}
	
	// 拒绝入队申请
	public BaseBean joinRefuse(JoinTeamPassParam param){
		String result = postHttp("/team/join/refuse", param);
		return json2Obj(result, ListJoinTeamBean.class);
	}
	
	// 结束比赛
	public BaseBean matchClose(MatchCloseParam param){
		String result = postHttp("/team/match/close", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 取消比赛
	public BaseBean matchCancel(UserApplyParam param){
		// matchCancel is overloaded: this UserApplyParam version posts to /team/match/cancel, the
		// UserEnterParam version below posts to /team/active/user_cancel, so the argument's static
		// type picks the endpoint.
		String result = postHttp("/team/match/cancel", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 获取嘉宾列表
	public ListMatchGuestBean matchGuests(UserApplyParam param){
		String result = postHttp("/team/match/guests", param);
		return json2Obj(result, ListMatchGuestBean.class);
	}
	
	// 添加球队活动
	public BaseBean addActive(AddActiveParam param){
		String result = postHttp("/team/active/add", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 修改活动信息
	public BaseBean updateActive(UpdateActiveParam param){
		String result = postHttp("/team/active/update", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 球员参加活动
	public ListActiveUserEnter userEnter(UserEnterParam param){
		String result = postHttp("/team/active/user_enter", param);
		return json2Obj(result, ListActiveUserEnter.class);
	}
	
	// 取消活动的请求
	public ListActiveUserEnter matchCancel(UserEnterParam param){
		// This matchCancel overload reaches the activity path and decodes ListActiveUserEnter, the
		// same bean userEnter returns.
		String result = postHttp("/team/active/user_cancel", param);
		return json2Obj(result, ListActiveUserEnter.class);
	}
	
	// 删除活动
	public BaseBean activeDelete(UserEnterParam param){
		// activeDelete, activeGet, activeUser, waitJoins, userEnter and
		// activeJoins(UserEnterParam) all take UserEnterParam; only path and bean differ.
		String result = postHttp("/team/active/delete", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 活动列表获取
	public ListActiveGetlistBean activeGetlist(ActiveGetlistParam param){
		// activeGetlist and activeMembers share ActiveGetlistParam but decode different beans.
		String result = postHttp("/team/active/getlist", param);
		return json2Obj(result, ListActiveGetlistBean.class);
	}
	
	// 活动详情列表获取
	public ListActiveMembersBean activeMembers(ActiveGetlistParam param){
		String result = postHttp("/team/active/members", param);
		return json2Obj(result, ListActiveMembersBean.class);
	}
	
	/**
	 * Posts UserEnterParam to /team/active/get and decodes ListActiveGet.
	 */
	public ListActiveGet activeGet(UserEnterParam param){
		String result = postHttp("/team/active/get", param);
		return json2Obj(result, ListActiveGet.class);
	}
	
	// 获取当前用户的IM球队列表
	public IMTeamsBean imTeams(TokenParam param){
		// This path is under /symerel/IM, outside the /team paths used by most of this class.
		String result = postHttp("/symerel/IM/teams", param);
		return json2Obj(result, IMTeamsBean.class);
	}
	
	// 获取积分榜
	public IntegralBallBean integralGet(IntegralBallParam param){
		// integralGet fetches the table with IntegralBallParam; getIntegralList fetches its
		// entries with IntegralListParam.
		String result = postHttp("/team/integral/get", param);
		return json2Obj(result, IntegralBallBean.class);
	}
	// 获取积分榜内的详细条目
	public ListIntegralBallItemBean getIntegralList(IntegralListParam param){
		String result = postHttp("/team/integral/getlist", param);
		return json2Obj(result, ListIntegralBallItemBean.class);
	}

	//获取个人的战绩列表
	public ListUserReportDetailBean mylive(UserApplyParam param){
		String result = postHttp("/team/match/mylive", param);
		return json2Obj(result, ListUserReportDetailBean.class);
	}
	
	//获取个人信息
	public GetUserBean getUser(GetUserParam param){
		String result = postHttp("/team/member/getuser", param);
		return json2Obj(result, GetUserBean.class);
	}
	
	//获取球赛的用户列表
	public ListMatchGuestBean matchUsers(UserApplyParam param){
		String result = postHttp("/team/match/users", param);
		return json2Obj(result, ListMatchGuestBean.class);
	}
	
	//比赛开始准备
	public BaseBean matchStart(UserApplyParam param){
		// Returns only the BaseBean status from /team/match/start.
		String result = postHttp("/team/match/start", param);
		return json2Obj(result, BaseBean.class);
	}
	
	//获取比赛预排列表
	public ListGroupBean matchJoins(UserApplyParam param){
		String result = postHttp("/team/match/joins", param);
		return json2Obj(result, ListGroupBean.class);
	}
	
	//比赛预排组报名
	public BaseBean joinsEnter(JoinsEnterParam param){
		// joinsEnter and joinsCancel share JoinsEnterParam, reaching joins_enter and joins_cancel.
		String result = postHttp("/team/match/joins_enter", param);
		return json2Obj(result, BaseBean.class);
	}
	
	//比赛预排取消组报名
	public BaseBean joinsCancel(JoinsEnterParam param){
		String result = postHttp("/team/match/joins_cancel", param);
		return json2Obj(result, BaseBean.class);
	}
	
	//获取当前报名洞列表
	public ListMatchHolesBean matchHoles(UserApplyParam param){
		String result = postHttp("/team/match/holes", param);
		return json2Obj(result, ListMatchHolesBean.class);
	}	
	
	//根据TID获取球队信息
	public TeamGetLogoNameBean teamInfo(TeamInfoParam param){
		String result = postHttp("/team/index/get_logo", param);
		return json2Obj(result, TeamGetLogoNameBean.class);
	}
	
	//获取用户收取的消息列表
	public ListAlertBean messageIndex(AlertParam param){
		// messageDelete, messageGet, messageApply and messageCancel all send MessageDeleteParam,
		// as do qunInfoApply and matchApply near the end.
		String result = postHttp("/team/message/index", param);
		return json2Obj(result, ListAlertBean.class);
	}

	//删除消息
	public BaseBean messageDelete(MessageDeleteParam param){
		String result = postHttp("/team/message/delete", param);
		return json2Obj(result, BaseBean.class);
	}
		
	//获取信息详情
	public AlertDetailBean messageGet(MessageDeleteParam param){
		String result = postHttp("/team/message/get", param);
		return json2Obj(result, AlertDetailBean.class);
	}
	
	// 消息申请
	public AlertDetailBean messageApply(MessageDeleteParam param){
		// Same path, parameter type and bean as matchApply further down, so both send identical
		// requests for identical arguments.
		String result = postHttp("/team/message/apply", param);
		return json2Obj(result, AlertDetailBean.class);
	}
	//消息申请取消
	public AlertDetailBean messageCancel(MessageDeleteParam param){
		String result = postHttp("/team/message/applycancel", param);
		return json2Obj(result, AlertDetailBean.class);
	}
	
	//发布信息
	public BaseBean messagePost(AlertAddParam param){
		String result = postHttp("/team/message/post", param);
		return json2Obj(result, BaseBean.class);
	}
	
	//修改信息
	public BaseBean messageModify(AlertUpdateParam param){
		String result = postHttp("/team/message/modify", param);
		return json2Obj(result, BaseBean.class);
	}
	
	//获取入队取队规则
	public TeamRuleBean getRule(TeamRuleParam param){
		// getRule and setRule share TeamRuleParam; get decodes TeamRuleBean, set returns only the
		// status.
		String result = postHttp("/team/index/get_rule", param);
		return json2Obj(result, TeamRuleBean.class);
	}
	
	//设置入队取队规则
	public BaseBean setRule(TeamRuleParam param){
		String result = postHttp("/team/index/set_rule", param);
		return json2Obj(result, BaseBean.class);
	}

	//根据team_id获取参加过的球赛列表
	public ListGameDetail gameList(TeamIdPageSizeParam param){
		String result = postHttp("/team/match/getlist", param);
		return json2Obj(result, ListGameDetail.class);
	}

	//删除球赛
	public BaseBean deleteGame(UserApplyParam param){
		String result = postHttp("/team/match/delete", param);
		return json2Obj(result, MatchApplyBean.class);
	}
	
	//获取球队通讯录的好友列表
	public ListBookBean friendsBooks(TeamBookParam param){
		// friendsBooks is overloaded: TeamBookParam reaches /team/member/books, BookJoinParam
		// reaches /team/match/book_joins, and both decode ListBookBean.
		String result = postHttp("/team/member/books", param);
		return json2Obj(result, ListBookBean.class);
	}
	
	//邀请好友入队
	public ListBookBean inviteFriend(TeamIdParam param){
		// Posts TeamIdParam to /team/member/friends and decodes a ListBookBean, the same bean as
		// friendsBooks.
		String result = postHttp("/team/member/friends", param);
		return json2Obj(result, ListBookBean.class);
	}
	
	//获取活动报名与取消列表
	public ActiveUserBean activeUser(UserEnterParam param){
		String result = postHttp("/team/active/users", param);
		return json2Obj(result, ActiveUserBean.class);
	}
	
	//获取活动等候列表
	public ListActiveMembersBean waitJoins(UserEnterParam param){
		String result = postHttp("/team/active/waitjoins", param);
		return json2Obj(result, ListActiveMembersBean.class);
	}
	
	//获取活动报名列表
	public ListActiveMembersBean activeJoins(UserEnterParam param){
		// activeJoins is overloaded: this UserEnterParam version reads /team/active/joins, while
		// the ActivteBatchEnterParam version below posts to batch_enter and returns only a status.
		String result = postHttp("/team/active/joins", param);
		return json2Obj(result, ListActiveMembersBean.class);
	}
	
	// 活动成员批量报名
	public BaseBean activeJoins(ActivteBatchEnterParam param){
		String result = postHttp("/team/active/batch_enter", param);
		return json2Obj(result, BaseBean.class);
	}
	
	// 活动成员批量取消报名
	public BaseBean activeCancel(ActivteBatchEnterParam param){
		String result = postHttp("/team/active/batch_cancel", param);
		return json2Obj(result, BaseBean.class);
	}
	
	//报名预排列表
	public ListMatchGroupBean  groupJoin(GroupScoreParam param){
		// groupJoin and groupQuit share GroupScoreParam with getMatchGroupScore, and all three
		// decode ListMatchGroupBean.
		String result = postHttp("/team/match/group_join", param);
		return json2Obj(result, ListMatchGroupBean.class);
	}
	
	//取消预排列表
	public ListMatchGroupBean  groupQuit(GroupScoreParam param){
		String result = postHttp("/team/match/group_quit", param);
		return json2Obj(result, ListMatchGroupBean.class);
	}
	
	//获取好友列表
	public ListBookBean friendsBooks(BookJoinParam param){
		// Second friendsBooks overload, picked when the argument is a BookJoinParam.
		String result = postHttp("/team/match/book_joins", param);
		return json2Obj(result, ListBookBean.class);
	}
	
	//获取球赛邀请的好友列表
	public ListBookBean friendJoins(BookJoinParam param){
		String result = postHttp("/team/match/friend_joins", param);
		return json2Obj(result, ListBookBean.class);
	}
	
	
	/**
	 * Posts GetMessageNumbersParam to /team/match/message_members and decodes the same
	 * ListMatchSortMembersBean as getUserMemberList.
	 */
	public ListMatchSortMembersBean getMessageInfoMemberList(GetMessageNumbersParam param){
		String result = postHttp("/team/match/message_members", param);
		return json2Obj(result, ListMatchSortMembersBean.class);
	}
	/*申请入队 比赛好友后 真实姓名 置换 碗号*/
	public MatchNumberInfoResult getMatchMemberInfo(MatchInfoParam param) {
		String result = postHttp("/team/match/member_info", param);
		// Logs the raw reply at debug level under tag main before decoding, so the full server
		// text appears in logcat.
		Log.d("main", "apply info reslut ::"+result);
		return json2Obj(result, MatchNumberInfoResult.class);
	}
	
	/*获取奖项列表*/
	public MatchPrizeResult getMatchPrizeNumbers(MatchPrizeParam param){
		String result = postHttp("/team/match/prizes", param);
		return json2Obj(result, MatchPrizeResult.class);
	}
	
	/*获取发奖结果列表*/
	public GetNumbersResult getMatchNumberList(GetNumbersParam param){
		// Decodes GetNumbersResult from /team/match/prizeusers, a different path from
		// groupReportPrizeusers under /team/report.
		String result = postHttp("/team/match/prizeusers", param);
		return json2Obj(result, GetNumbersResult.class);
	}
	
	/*更新高尔夫发奖结果*/
	public BaseBean updatePrizeNumbers(String url, PrizeNumberParam param){
		// The caller supplies the whole relative path, which is posted unchanged, so this one
		// method serves whichever prize-update endpoint the caller names.
		String result = postHttp(url, param);
		return json2Obj(result, BaseBean.class);
	}
	
	/*签到*/
	public SignResult matchSign(SignParam param){
		String result = postHttp("/team/match/checkin", param);
		return json2Obj(result, SignResult.class);
	}
	
	/*获取成绩报告页面*/
	public GroupScoreResult getGroupScore(ScoreGroupParam params){
		String result = postHttp("/team/match/report_group", params);
		return json2Obj(result, GroupScoreResult.class);
	}
	
	public GroupScoreResult joinGroup(String url , ScoreGroupParam params){
		// Like updatePrizeNumbers, the path comes from the caller; the reply is decoded as
		// GroupScoreResult, the bean getGroupScore returns.
		String result = postHttp(url, params);
		// Logs the raw reply at error level under tag main before decoding.
		Log.e("main", "  result+ :: " + result);
		return json2Obj(result, GroupScoreResult.class);
	}
	
	/*更新成绩报告*/
	public BaseBean updateGroupScore(UpdateGroupScoreParam params){
		String result = postHttp("/team/match/report_group_update", params);
		// The raw reply is logged at error level before json2Obj turns it into a BaseBean.
		Log.e("main", "result :: " + result);
		return json2Obj(result, BaseBean.class);
	}
	
	/*成绩 team/match/report*/
	public NumberScoreResult getMatchNumberScore(NumberScoreParam params){
		String result = postHttp("/team/match/report", params);
		// Same error-level logging of the raw reply as updateGroupScore, here for
		// /team/match/report.
		Log.e("main", "result :: " + result);
		return json2Obj(result, NumberScoreResult.class);
	}
	
	/*消息 新增*/
	public AlertDetailBean qunInfoApply(MessageDeleteParam param) {
		// The only path under /group in this class; it still decodes AlertDetailBean like the
		// /team/message calls.
		String result = postHttp("/group/message/user_enter", param);
		return json2Obj(result, AlertDetailBean.class);
	}
	
	/*消息申请参加比赛*/
	public AlertDetailBean matchApply(MessageDeleteParam param){
		// Shares /team/message/apply, MessageDeleteParam and AlertDetailBean with messageApply.
		String result = postHttp("/team/message/apply", param);
		return json2Obj(result, AlertDetailBean.class);
	}
}
