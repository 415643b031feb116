/*
 * Wraps the server's group endpoints as one typed method each: a method passes its parameter
 * object and a path under /group/ to the inherited postHttp, then hands the returned string and a
 * bean class to the inherited json2Obj and casts the result. The class declares no fields, so
 * calls share no state here, and the code itself requires no order between them. qunLogo is the
 * one method that builds its own request: it reads a local image into memory and sends it with the
 * request fields as a multipart POST. It turns a missing file, a non-200 status or any exception
 * into a bean parsed from error JSON that BaseApi builds. Three method names are overloaded,
 * matchCancel, activeJoins and friendsBooks, and the static type of the argument decides which
 * endpoint is called.
 */
package com.symerel.android.api;

import android.os.Build;
import android.util.Log;

import com.symerel.android.common.entity.ActiveUserBean;
import com.symerel.android.common.entity.AlertDetailQunBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.GetUserBean;
import com.symerel.android.common.entity.IntegralBallBean;
import com.symerel.android.common.entity.ListActiveGet;
import com.symerel.android.common.entity.ListActiveGetlistBean;
import com.symerel.android.common.entity.ListActiveMembersBean;
import com.symerel.android.common.entity.ListActiveUserEnter;
import com.symerel.android.common.entity.ListAlertQunBean;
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
import com.symerel.android.common.entity.ListQunBean;
import com.symerel.android.common.entity.ListQunMemberFriendsBean;
import com.symerel.android.common.entity.ListSpaceBean;
import com.symerel.android.common.entity.ListTeamAlbumBean;
import com.symerel.android.common.entity.ListTeamPhotoBean;
import com.symerel.android.common.entity.ListTeamReportBean;
import com.symerel.android.common.entity.ListTeamReportDetailBean;
import com.symerel.android.common.entity.ListTeamReportMyBean;
import com.symerel.android.common.entity.ListUserReportDetailBean;
import com.symerel.android.common.entity.MatchApplyBean;
import com.symerel.android.common.entity.PrizeslListBean;
import com.symerel.android.common.entity.QunBackgroundBean;
import com.symerel.android.common.entity.QunDetailBean;
import com.symerel.android.common.entity.QunMemberItemBean;
import com.symerel.android.common.entity.TeamAlbumCreateBean;
import com.symerel.android.common.entity.TeamPostTextBean;
import com.symerel.android.common.entity.TeamRuleBean;
import com.symerel.android.common.params.ActiveGetlistParam;
import com.symerel.android.common.params.ActiveGetlistQunParam;
import com.symerel.android.common.params.ActivteBatchEnterParam;
import com.symerel.android.common.params.AddActiveQunParam;
import com.symerel.android.common.params.AddGuestParam;
import com.symerel.android.common.params.AlertAddQunParam;
import com.symerel.android.common.params.AlertQunParam;
import com.symerel.android.common.params.AlertUpdateParam;
import com.symerel.android.common.params.BetchUpdateMyGroupScoreParam;
import com.symerel.android.common.params.BookJoinParam;
import com.symerel.android.common.params.CancelGuestParam;
import com.symerel.android.common.params.CreateQunParam;
import com.symerel.android.common.params.GetMatchHoleParam;
import com.symerel.android.common.params.GetPrizesParam;
import com.symerel.android.common.params.GetUserParam;
import com.symerel.android.common.params.GetnearsParam;
import com.symerel.android.common.params.GroupBooksParam;
import com.symerel.android.common.params.GroupParam;
import com.symerel.android.common.params.GroupScoreParam;
import com.symerel.android.common.params.InviteQunParam;
import com.symerel.android.common.params.InviteToQunParam;
import com.symerel.android.common.params.JoinIdParam;
import com.symerel.android.common.params.JoinsEnterParam;
import com.symerel.android.common.params.ListAlbumParam;
import com.symerel.android.common.params.MatchCloseParam;
import com.symerel.android.common.params.MatchIdParam;
import com.symerel.android.common.params.MessageDeleteParam;
import com.symerel.android.common.params.PageParam;
import com.symerel.android.common.params.QunAddParam;
import com.symerel.android.common.params.QunBackgroundParam;
import com.symerel.android.common.params.QunIdPageSizeParam;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.android.common.params.QunIntegralListParam;
import com.symerel.android.common.params.QunPostParam;
import com.symerel.android.common.params.QunPostTextParam;
import com.symerel.android.common.params.QunReportCreateParam;
import com.symerel.android.common.params.QunReportParam;
import com.symerel.android.common.params.QunRuleParam;
import com.symerel.android.common.params.QunUserParam;
import com.symerel.android.common.params.ReportMyListParam;
import com.symerel.android.common.params.ReportPrizeParam;
import com.symerel.android.common.params.SearchParam;
import com.symerel.android.common.params.TeamAlbumDeleteParam;
import com.symerel.android.common.params.TeamAlbumParam;
import com.symerel.android.common.params.TeamGameCreateQunParam;
import com.symerel.android.common.params.TeamGameUpdateQunParam;
import com.symerel.android.common.params.TeamPhotosdeleteParam;
import com.symerel.android.common.params.TeamReportCreateParam;
import com.symerel.android.common.params.TeamReportDeleteParam;
import com.symerel.android.common.params.TeamReportDetailParam;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.common.params.UpdateActiveParam;
import com.symerel.android.common.params.UpdateGroupParam;
import com.symerel.android.common.params.UpdateHoleParam;
import com.symerel.android.common.params.UpdateMyGroupScoreParam;
import com.symerel.android.common.params.UpdatePrizesParam;
import com.symerel.android.common.params.UpdateQunParam;
import com.symerel.android.common.params.UpdateQunUserNameParam;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.android.common.params.UserEnterParam;
import com.symerel.android.common.params.UserParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Extends BaseApi for postHttp, json2Obj, appendServerAddress, builderJsonError and
 * builderNetWorkError; it adds no fields and no constructor.
 */
public class GroupApi extends BaseApi {
	
	/** 我的群接口 **/
	public ListQunBean myGroup(TokenParam p) {
		// Needs only a TokenParam; the reply parses into ListQunBean, the same bean hotGroup,
		// searchGroup, nearsGroup and getusersQun use, so callers handle all five group lists with
		// one type.
		String result = postHttp("/group/index/my", p);
		return (ListQunBean) json2Obj(result, ListQunBean.class);
	}
	/** 热门群接口 **/
	public ListQunBean hotGroup(PageParam p) {
		// Same result bean as myGroup, but the request is a PageParam instead of a TokenParam.
		String result = postHttp("/group/index/hot", p);
		return (ListQunBean) json2Obj(result, ListQunBean.class);
	}
	
	/**
	 * Goes through the ordinary postHttp path; qunLogo takes the same QunBackgroundParam and
	 * returns the same bean, but sends a file body itself to a different endpoint.
	 */
	public QunBackgroundBean qunBackground(QunBackgroundParam p) {
		String result = postHttp("/group/background/update", p);
		return (QunBackgroundBean)json2Obj(result, QunBackgroundBean.class);
	}
	/** * get 奖品列表 * **/
	public PrizeslListBean groupReportPrizeusers(GetPrizesParam p) {
		// Reads the prize list of a report; groupReportPrizeupdate writes it, and reportPrize uses
		// a separate endpoint and parameter type.
		String result = postHttp("/group/report/prizeusers", p);
		return (PrizeslListBean)json2Obj(result, PrizeslListBean.class);
	}
	/** * update 奖品列表 * **/
	public BaseBean groupReportPrizeupdate(UpdatePrizesParam p) {
		// Parses into the plain BaseBean rather than PrizeslListBean, so no list comes back from
		// this call; groupReportPrizeusers has to be called again to read it.
		String result = postHttp("/group/report/prizeupdate", p);
		return (BaseBean)json2Obj(result, BaseBean.class);
	}
	
	/** 上传群头像（multipart） **/
	public QunBackgroundBean qunLogo(QunBackgroundParam p) {
		// Creating the File opens nothing; the exists check below decides whether any request is
		// made at all.
		File file = new File(p.getFile());
		if (!file.exists()) {
			// A missing file is reported through the same JSON-to-bean path as a server reply, so
			// callers inspect the returned bean rather than catch an exception, and no request is
			// sent.
			return (QunBackgroundBean) json2Obj(builderJsonError(), QunBackgroundBean.class);
		}
		
		// A new client is made on each call and shut down in the finally block, so nothing is kept
		// between uploads.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// Read buffer size in bytes; it only sets how the copy loop chunks the file, not any
			// limit on its size, since every chunk is kept in memory.
			final int BUF_SIZE = 512;
			// appendServerAddress turns the relative path into the full request URL, which
			// postHttp callers never handle directly.
			HttpPost postRequest = new HttpPost(appendServerAddress("/group/index/avatar"));
			// BROWSER_COMPATIBLE writes each part the way a browser form post does, with only the
			// content disposition header per part.
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			// Concatenating with an empty string turns each value into text, so a number becomes
			// its digits and a null becomes the text null; signature is passed directly because
			// StringBody takes a String.
			reqEntity.addPart("login_token", new StringBody(""+p.getLogin_token()));
			reqEntity.addPart("group_id", new StringBody(""+p.getGroup_id()));
			reqEntity.addPart("signature", new StringBody(p.getSignature()));
			reqEntity.addPart("version_id", new StringBody(""+p.getVersion_id()));
			reqEntity.addPart("channel_id", new StringBody(""+p.getChannel_id()));
			reqEntity.addPart("device_type", new StringBody(""+p.getDevice_type()));
			reqEntity.addPart("timestamp", new StringBody(""+p.getTimestamp()));
			reqEntity.addPart("api_ver", new StringBody(""+p.getApi_ver()));
			reqEntity.addPart("nonce", new StringBody(""+p.getNonce()));
			
			// The whole file is copied into memory because ByteArrayBody takes a byte array, so an
			// image costs its full size in heap.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileInputStream fileInputStream = new FileInputStream(file);
			byte[] bs = new byte[BUF_SIZE];
			int len = 0;
			 // read returns -1 at end of stream and otherwise the count filled, which can be under
			 // 512, so only len bytes are written; a 1300-byte file gives reads of 512, 512 and
			 // 276, then -1.
			 while(-1 != (len = fileInputStream.read(bs))) {
				 bos.write(bs, 0, len);
			 }
			fileInputStream.close();
			byte[] data = bos.toByteArray();

			// The part is named head.jpg whatever the source file is called, so the server sees
			// the same filename on every upload.
			ByteArrayBody bab = new ByteArrayBody(data, "head.jpg");
			reqEntity.addPart("file", bab);
			postRequest.setEntity(reqEntity);
			// The header is a fixed prefix, then the Android release, then the device model, for
			// example "Symerel Android 4.4.2 Nexus 5".
			postRequest.addHeader("User-Agent", "Symerel Android " + Build.VERSION.RELEASE + " " + Build.MODEL);
			// execute blocks the calling thread until the server answers, so this method belongs
			// off the UI thread.
			HttpResponse response = httpclient.execute(postRequest);
			// Only status 200 counts as success; any other code, other 2xx codes included, is
			// turned into the network-error bean.
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// EntityUtils.toString reads the whole body as one string, which json2Obj maps
				// onto QunBackgroundBean, the same bean qunBackground returns.
				String result = EntityUtils.toString(response.getEntity());
				return (QunBackgroundBean) json2Obj(result, QunBackgroundBean.class);
			} else {
				// Drains the body of a failed response so the connection is released before
				// shutdown; a response with no entity is skipped.
				if (response.getEntity() != null) response.getEntity().consumeContent();
				return (QunBackgroundBean) json2Obj(builderNetWorkError(), QunBackgroundBean.class);
			}
		} catch (Exception e) {
			// Any exception, from opening or reading the file, building a part or the network,
			// lands here, so a local read failure looks to callers the same as a lost connection.
			return (QunBackgroundBean) json2Obj(builderNetWorkError(), QunBackgroundBean.class);
		} finally {
			// Runs after both returns inside the try and after the catch, closing the client's
			// connections on every path past the file check.
			httpclient.getConnectionManager().shutdown();
		}
	}
	/** 群 Detail **/
	public QunDetailBean qunDetail(QunIdParam p) {
		// Single-group lookup keyed by QunIdParam, the same parameter type deleteQun, joinList,
		// groupMemberFriends, integralGet and gameList take.
		String result = postHttp("/group/index/get", p);
		return (QunDetailBean) json2Obj(result, QunDetailBean.class);
	}
	/** 更新群接口 **/
	public BaseBean updateQun(UpdateQunParam p) {
		// Returns only the BaseBean envelope; the changed values are not in the reply, so
		// qunDetail has to be called to read them.
		String result = postHttp("/group/index/update", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 删除群接口 **/
	public BaseBean deleteQun(QunIdParam p) {
		// Shares QunIdParam with qunDetail, so an object built for viewing a group can be passed
		// straight to this delete; nothing here asks for confirmation.
		String result = postHttp("/group/index/delete", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 列出已申请加群的用户列表 **/
	public ListJoinTeamBean joinList(QunIdParam p) {
		// Lists pending join requests; accepting and refusing them goes through agreeJoinPass and
		// joinRefuse, which take a JoinIdParam instead.
		String result = postHttp("/group/join/getlist", p);
		return (ListJoinTeamBean) json2Obj(result, ListJoinTeamBean.class);
	}
	/** 搜索群接口 **/
	public ListQunBean searchGroup(SearchParam p) {
		String result = postHttp("/group/index/search", p);
		return (ListQunBean) json2Obj(result, ListQunBean.class);
	}
	/** 查找附近的群 **/
	public ListQunBean nearsGroup(GetnearsParam p) {
		// Location-based counterpart of searchGroup, with GetnearsParam in place of SearchParam
		// and the same ListQunBean reply.
		String result = postHttp("/group/index/getnears", p);
		return (ListQunBean) json2Obj(result, ListQunBean.class);
	}
	/** 群动态列表 **/
	public ListSpaceBean post(QunPostParam p) {
		// Reads the group feed as ListSpaceBean; postText writes a text entry through
		// /group/post/add.
		String result = postHttp("/group/post/getlist", p);
		return (ListSpaceBean) json2Obj(result, ListSpaceBean.class);
	}
	/** 申请加群 **/
	public BaseBean addQun(QunAddParam p) {
		String result = postHttp("/group/join/add", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 创建群 **/
	public BaseBean createQun(CreateQunParam p) {
		// Parses into BaseBean rather than QunDetailBean, so the reply is read only as far as
		// BaseBean's fields go.
		String result = postHttp("/group/index/add", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 新建文字动态 **/
	public TeamPostTextBean postText(QunPostTextParam p) {
		// Unlike most writes here, the reply parses into its own TeamPostTextBean rather than
		// BaseBean.
		String result = postHttp("/group/post/add", p);
		return (TeamPostTextBean) json2Obj(result, TeamPostTextBean.class);
	}
	/** 相册列表 **/
	public ListTeamAlbumBean listAlbum(ListAlbumParam p) {
		// ListAlbumParam is also the type photos takes, so one object can list the albums and then
		// the photos of one.
		String result = postHttp("/group/album/getlist", p);
		return (ListTeamAlbumBean) json2Obj(result, ListTeamAlbumBean.class);
	}
	/** 删除相册**/
	public BaseBean delete(TeamAlbumDeleteParam p) {
		// TeamAlbumDeleteParam is also the type photosadd takes, though that call adds photos.
		String result = postHttp("/group/album/delete", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 创建相册 **/
	public TeamAlbumCreateBean create(TeamAlbumParam p) {
		// create and update share TeamAlbumParam and TeamAlbumCreateBean and differ only in path,
		// so the endpoint alone decides whether a new album is made.
		String result = postHttp("/group/album/create", p);
		return (TeamAlbumCreateBean) json2Obj(result, TeamAlbumCreateBean.class);
	}
	/** 修改相册 **/
	public TeamAlbumCreateBean update(TeamAlbumParam p) {
		String result = postHttp("/group/album/update", p);
		return (TeamAlbumCreateBean) json2Obj(result, TeamAlbumCreateBean.class);
	}
	/** 添加照片到相册 **/
	public ListTeamPhotoBean photosadd(TeamAlbumDeleteParam p) {
		// Takes the album delete parameter type, yet posts to /group/album/adds and parses the
		// photo list bean.
		String result = postHttp("/group/album/adds", p);
		return (ListTeamPhotoBean) json2Obj(result, ListTeamPhotoBean.class);
	}
	/** 相册之下的照片列表 **/
	public ListTeamPhotoBean photos(ListAlbumParam p) {
		String result = postHttp("/group/album/photos", p);
		return (ListTeamPhotoBean) json2Obj(result, ListTeamPhotoBean.class);
	}
	/** 删除相册的照片 **/
	public BaseBean photosdelete(TeamPhotosdeleteParam p) {
		// The reply is only BaseBean, so the photo list after removal is not returned.
		String result = postHttp("/group/album/removes", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 群成员列表 **/
	public QunMemberItemBean qunMember(QunIdPageSizeParam p) {
		// Parses into QunMemberItemBean, a different bean from the ListQunMemberFriendsBean that
		// groupMemberFriends returns.
		String result = postHttp("/group/member/getlist", p);
		return (QunMemberItemBean) json2Obj(result, QunMemberItemBean.class);
	}
	
	/**
	 * Posts a UserParam to /group/index/getusers and reuses ListQunBean, the group-list bean, for
	 * the reply.
	 */
	public ListQunBean getusersQun(UserParam p){
		String result = postHttp("/group/index/getusers", p);
		return (ListQunBean)json2Obj(result, ListQunBean.class);
	}
	/** 删除群成员 **/
	public BaseBean qunMemberDelete(QunUserParam p) {
		// qunMemberDelete, adminAdd and adminDelete all take QunUserParam and differ only in path,
		// so the same parameter object serves all three.
		String result = postHttp("/group/member/delete", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 添加管理员 **/
	public BaseBean adminAdd(QunUserParam p) {
		String result = postHttp("/group/admin/add", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 删除管理员 **/
	public BaseBean adminDelete(QunUserParam p) {
		String result = postHttp("/group/admin/delete", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 群成员更新用户名 **/
	public BaseBean updateUserName(UpdateQunUserNameParam p) {
		// updateUserName and updateUserHandipc share UpdateQunUserNameParam; only the path,
		// updateuser or updatehandicap, tells the server which field to change.
		String result = postHttp("/group/member/updateuser", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 群成员更新差点 **/
	public BaseBean updateUserHandipc(UpdateQunUserNameParam p) {
		String result = postHttp("/group/member/updatehandicap", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 同意入群申请  **/
	public BaseBean agreeJoinPass(JoinIdParam p) {
		// agreeJoinPass and joinRefuse share JoinIdParam and BaseBean; the path alone picks the
		// outcome.
		String result = postHttp("/group/join/pass", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 拒绝入群申请  **/
	public BaseBean joinRefuse(JoinIdParam p) {
		String result = postHttp("/group/join/refuse", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 列出用户加入的群里面的朋友列表  **/
	public ListQunMemberFriendsBean groupMemberFriends(QunIdParam p) {
		String result = postHttp("/group/member/friends", p);
		return (ListQunMemberFriendsBean) json2Obj(result, ListQunMemberFriendsBean.class);
	}
	
	/** 群消息列表 **/
	public ListAlertQunBean messageIndex(AlertQunParam p) {
		// Message list, parsed into ListAlertQunBean; single messages are read with messageGet.
		String result = postHttp("/group/message/getlist", p);
		return (ListAlertQunBean) json2Obj(result, ListAlertQunBean.class);
	}
	/** 信息删除 **/
	public BaseBean messageDelete(MessageDeleteParam p) {
		// messageDelete, messageGet, messageApply and messageCancel all take MessageDeleteParam,
		// whatever the call does.
		String result = postHttp("/group/message/delete", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 信息get **/
	public AlertDetailQunBean messageGet(MessageDeleteParam p) {
		String result = postHttp("/group/message/get", p);
		return (AlertDetailQunBean) json2Obj(result, AlertDetailQunBean.class);
	}
	/** 信息报名 **/
	public AlertDetailQunBean messageApply(MessageDeleteParam p) {
		// Sign-up and its cancel parse into AlertDetailQunBean, the same type messageGet returns,
		// rather than BaseBean.
		String result = postHttp("/group/message/user_enter", p);
		return (AlertDetailQunBean) json2Obj(result, AlertDetailQunBean.class);
	}
	/** 信息报名取消 **/
	public AlertDetailQunBean messageCancel(MessageDeleteParam p) {
		String result = postHttp("/group/message/user_cancel", p);
		return (AlertDetailQunBean) json2Obj(result, AlertDetailQunBean.class);
	}
	/** 信息新建 **/
	public BaseBean messagePost(AlertAddQunParam p) {
		// Creating and updating a message use different parameter types, AlertAddQunParam and
		// AlertUpdateParam, and both return only BaseBean.
		String result = postHttp("/group/message/add", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 信息更新 **/
	public BaseBean messageModify(AlertUpdateParam p) {
		String result = postHttp("/group/message/update", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	
	/** 新建群活动 **/
	public BaseBean addActive(AddActiveQunParam p) {
		// Activity creation and update likewise use separate types, AddActiveQunParam and
		// UpdateActiveParam, and both return only BaseBean.
		String result = postHttp("/group/active/add", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 编辑群活动 **/
	public BaseBean updateActive(UpdateActiveParam p) {
		String result = postHttp("/group/active/update", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 报名群活动 **/
	public ListActiveUserEnter userEnter(UserEnterParam p) {
		// userEnter and matchCancel with UserEnterParam post to active/user_enter and
		// active/user_cancel and both parse into ListActiveUserEnter.
		String result = postHttp("/group/active/user_enter", p);
		return (ListActiveUserEnter) json2Obj(result, ListActiveUserEnter.class);
	}
	/** 报名群活动取消 **/
	public ListActiveUserEnter matchCancel(UserEnterParam p) {
		// This matchCancel acts on activities; the overload taking UserApplyParam cancels a match
		// at /group/match/cancel.
		String result = postHttp("/group/active/user_cancel", p);
		return (ListActiveUserEnter) json2Obj(result, ListActiveUserEnter.class);
	}
	/** 删除群活动 **/
	public BaseBean activeDelete(UserEnterParam p) {
		// Deletion takes UserEnterParam too, the type shared with sign-up, activeGet, activeUser,
		// waitJoins and the reading activeJoins.
		String result = postHttp("/group/active/delete", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 群活动列表 **/
	public ListActiveGetlistBean activeGetlist(ActiveGetlistQunParam p) {
		// The activity list takes ActiveGetlistQunParam, while activeMembers takes the separate
		// ActiveGetlistParam.
		String result = postHttp("/group/active/getlist", p);
		return (ListActiveGetlistBean) json2Obj(result, ListActiveGetlistBean.class);
	}
	/** 活动的成员 **/
	public ListActiveMembersBean activeMembers(ActiveGetlistParam p) {
		String result = postHttp("/group/active/members", p);
		return (ListActiveMembersBean) json2Obj(result, ListActiveMembersBean.class);
	}
	/** 活动的get **/
	public ListActiveGet activeGet(UserEnterParam p) {
		String result = postHttp("/group/active/get", p);
		return (ListActiveGet) json2Obj(result, ListActiveGet.class);
	}
	
	/** 群比赛详情get **/
	public ListMatchBean getMatch(MatchIdParam p) {
		// Match detail is keyed by MatchIdParam, while most other match calls take UserApplyParam.
		String result = postHttp("/group/match/get", p);
		return (ListMatchBean) json2Obj(result, ListMatchBean.class);
	}
	/** 获取群战报列表**/
	public ListTeamReportBean qunReport(QunReportParam p) {
		String result = postHttp("/group/report/getlist", p);
		return (ListTeamReportBean) json2Obj(result, ListTeamReportBean.class);
	}
	/**删除群战报**/
	public BaseBean qunReportDestroy(TeamReportDeleteParam p) {
		String result = postHttp("/group/report/delete", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/**新建群战报**/
	public BaseBean qunReportCreate(QunReportCreateParam p) {
		// Creation posts QunReportCreateParam to newcreate, while qunReportUpdate posts a
		// TeamReportCreateParam to newupdate.
		String result = postHttp("/group/report/newcreate", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 群战报详情 **/
	public ListTeamReportDetailBean qunReportDetail(TeamReportDetailParam p) {
		String result = postHttp("/group/report/detail", p);
		return (ListTeamReportDetailBean) json2Obj(result, ListTeamReportDetailBean.class);
	}
	/** 颁发群战报的奖励prizes **/
	public BaseBean reportPrize(ReportPrizeParam p) {
		// Awarding uses ReportPrizeParam and /group/report/prize, apart from the prizeusers and
		// prizeupdate pair.
		String result = postHttp("/group/report/prize", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/**新建比赛**/
	public BaseBean gameCreate(TeamGameCreateQunParam p) {
		// Creating and updating a match use TeamGameCreateQunParam and TeamGameUpdateQunParam, and
		// both return only BaseBean.
		String result = postHttp("/group/match/add", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/**比赛用户报名**/
	public MatchApplyBean applyGame(UserApplyParam p) {
		// applyGame, cancelApplyGame, addGuest and cancelGuest all parse into MatchApplyBean, so
		// one result type covers sign-up and guest changes.
		String result = postHttp("/group/match/user_enter", p);
		return (MatchApplyBean) json2Obj(result, MatchApplyBean.class);
	}
	/**取消用户比赛报名**/
	public MatchApplyBean cancelApplyGame(UserApplyParam p) {
		String result = postHttp("/group/match/user_cancel", p);
		return (MatchApplyBean) json2Obj(result, MatchApplyBean.class);
	}
	/**新建嘉宾**/
	public MatchApplyBean addGuest(AddGuestParam p) {
		String result = postHttp("/group/match/guest_enter", p);
		return (MatchApplyBean) json2Obj(result, MatchApplyBean.class);
	}
	/**取消嘉宾**/
	public MatchApplyBean cancelGuest(CancelGuestParam p) {
		String result = postHttp("/group/match/guest_cancel", p);
		return (MatchApplyBean) json2Obj(result, MatchApplyBean.class);
	}
	/**修改比赛**/
	public BaseBean updateGame(TeamGameUpdateQunParam p) {
		String result = postHttp("/group/match/update", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}

	/**修改hole**/
	public BaseBean updateHole(UpdateHoleParam p) {
		// Writes hole data with UpdateHoleParam; reads go through getMatchHole at get_hole or
		// matchHoles at holes, with different parameter and bean types.
		String result = postHttp("/group/match/update_hole", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/**得到 群  比赛组**/
	public ListGroupItemBean getGroupList(UserApplyParam p) {
		// grouplist gives the match's groups as ListGroupItemBean; divide_members gives a group's
		// detail as ListGroupBean.
		String result = postHttp("/group/match/grouplist", p);
		return (ListGroupItemBean) json2Obj(result, ListGroupItemBean.class);
	}
	/**得到 群   组详细**/
	public ListGroupBean getGroupDetailList(GroupParam p) {
		String result = postHttp("/group/match/divide_members", p);
		return (ListGroupBean) json2Obj(result, ListGroupBean.class);
	}
	/**更新群  组详细**/
	public BaseBean updateGroupDetail(UpdateGroupParam p) {
		// Writes the member split read by getGroupDetailList, replying with BaseBean only.
		String result = postHttp("/group/match/update_members", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/**群 成绩统计**/
	public ListMatchGroupBean getMatchGroupScore(GroupScoreParam p) {
		// group_live, group_join and group_quit all take GroupScoreParam and parse into
		// ListMatchGroupBean.
		String result = postHttp("/group/match/group_live", p);
		return (ListMatchGroupBean) json2Obj(result, ListMatchGroupBean.class);
	}
	/**群 成绩统计 更改**/
	public BaseBean updateMatchGroupScore(UpdateMyGroupScoreParam p) {
		// update_score takes UpdateMyGroupScoreParam, and the batch call update_scores takes
		// BetchUpdateMyGroupScoreParam; both return only BaseBean.
		String result = postHttp("/group/match/update_score", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/**群 多个人成绩的更新**/
	public BaseBean betchUpdateMatchGroupScore(BetchUpdateMyGroupScoreParam p) {
		String result = postHttp("/group/match/update_scores", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/**获取比赛 的洞**/
	public ListMatchHoleBean getMatchHole(GetMatchHoleParam p) {
		String result = postHttp("/group/match/get_hole", p);
		return (ListMatchHoleBean) json2Obj(result, ListMatchHoleBean.class);
	}
	/**获取比赛 的成员列表**/
	public ListMatchSortMembersBean getUserMemberList(UserApplyParam p) {
		String result = postHttp("/group/match/members", p);
		return (ListMatchSortMembersBean) json2Obj(result, ListMatchSortMembersBean.class);
	}
	/**获取比赛成绩 的列表**/
	public ListMatchLiveBean getListMatchLive(UserApplyParam p) {
		// live, members and mylive all take UserApplyParam but each parses into its own bean type.
		String result = postHttp("/group/match/live", p);
		return (ListMatchLiveBean) json2Obj(result, ListMatchLiveBean.class);
	}
	/** 群比赛 close**/
	public BaseBean matchClose(MatchCloseParam p) {
		// Closing takes its own MatchCloseParam, unlike cancel and start, which take
		// UserApplyParam.
		String result = postHttp("/group/match/close", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 群比赛取消**/
	public BaseBean matchCancel(UserApplyParam p) {
		// Overload picked by static type: a UserApplyParam reaches /group/match/cancel, a
		// UserEnterParam reaches the activity sign-up cancel.
		String result = postHttp("/group/match/cancel", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/** 群比赛嘉宾列表 **/
	public ListMatchGuestBean matchGuests(UserApplyParam p) {
		// matchGuests and matchUsers both parse into ListMatchGuestBean, so guests and registered
		// users share one item shape.
		String result = postHttp("/group/match/guests", p);
		return (ListMatchGuestBean) json2Obj(result, ListMatchGuestBean.class);
	}
	/** 群信息 get用户信息**/
	public GetUserBean getUser(GetUserParam p) {
		String result = postHttp("/group/member/getuser", p);
		return (GetUserBean) json2Obj(result, GetUserBean.class);
	}
	/** 群比赛参与报名的人列表 **/
	public ListMatchGuestBean matchUsers(UserApplyParam p) {
		String result = postHttp("/group/match/users", p);
		// Logs the raw response text under the tag main before parsing; the log shows exactly what
		// json2Obj receives.
		Log.d("main", "result ::: " + result);
		return (ListMatchGuestBean) json2Obj(result, ListMatchGuestBean.class);
	}
	/** 开始比赛 **/
	public BaseBean matchStart(UserApplyParam p) {
		String result = postHttp("/group/match/start", p);
		// Same raw-response log before parsing, for the start call.
		Log.d("main", " debug result start match:::" + result);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	/**
	 * Parses into ListGroupBean, the type getGroupDetailList also returns.
	 */
	public ListGroupBean matchJoins(UserApplyParam p) {
		String result = postHttp("/group/match/joins", p);
		return (ListGroupBean) json2Obj(result, ListGroupBean.class);
	}
	/**
	 * joinsEnter and joinsCancel share JoinsEnterParam and differ only in path.
	 */
	public BaseBean joinsEnter(JoinsEnterParam p) {
		String result = postHttp("/group/match/joins_enter", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	public BaseBean joinsCancel(JoinsEnterParam p) {
		String result = postHttp("/group/match/joins_cancel", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	
	public ListMatchHolesBean matchHoles(UserApplyParam p) {
		String result = postHttp("/group/match/holes", p);
		return (ListMatchHolesBean) json2Obj(result, ListMatchHolesBean.class);
	}
	//群战报更新
	public BaseBean qunReportUpdate(TeamReportCreateParam p) {
		// Takes TeamReportCreateParam, not the QunReportCreateParam that qunReportCreate uses.
		String result = postHttp("/group/report/newupdate", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	//群报告  mylist 我的球战
	public ListTeamReportMyBean reportMyList(ReportMyListParam p) {
		String result = postHttp("/group/report/mylist", p);
		return (ListTeamReportMyBean) json2Obj(result, ListTeamReportMyBean.class);
	}
	// 用户比赛详情
	public ListUserReportDetailBean mylive(UserApplyParam p) {
		// Uses UserApplyParam like other match reads, but parses into ListUserReportDetailBean.
		String result = postHttp("/group/match/mylive", p);
		return (ListUserReportDetailBean) json2Obj(result, ListUserReportDetailBean.class);
	}
	//get 积分球
	public IntegralBallBean integralGet(QunIdParam p) {
		// integralGet takes QunIdParam; getIntegralList needs the separate QunIntegralListParam.
		String result = postHttp("/group/integral/get", p);
		return (IntegralBallBean) json2Obj(result, IntegralBallBean.class);
	}
	//get 积分列表
	public ListIntegralBallItemBean getIntegralList(QunIntegralListParam p) {
		String result = postHttp("/group/integral/getlist", p);
		return (ListIntegralBallItemBean) json2Obj(result, ListIntegralBallItemBean.class);
	}
	
	/**
	 * getRule and setRule take the same QunRuleParam and differ only in path.
	 */
	public TeamRuleBean getRule(QunRuleParam p) {
		String result = postHttp("/group/index/get_rule", p);
		return (TeamRuleBean) json2Obj(result, TeamRuleBean.class);
	}
	/**
	 * Returns only BaseBean, so the stored rule is read back with getRule.
	 */
	public BaseBean setRule(QunRuleParam p) {
		String result = postHttp("/group/index/set_rule", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	
	/**
	 * memberAdd2 and inviteFriend post to the same /group/member/add2 path with different types,
	 * InviteToQunParam and InviteQunParam, so the server gets whichever fields each type carries.
	 */
	public BaseBean memberAdd2(InviteToQunParam p) {
		String result = postHttp("/group/member/add2", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	
	/**
	 * Match list by QunIdParam, parsed into ListGameDetail.
	 */
	public ListGameDetail gameList(QunIdParam p) {
		String result = postHttp("/group/match/getlist", p);
		return (ListGameDetail) json2Obj(result, ListGameDetail.class);
	}
	/**
	 * Declared to return BaseBean but parses the reply as MatchApplyBean; the cast compiles
	 * because that bean is a BaseBean subtype, and callers wanting its fields must cast.
	 */
	public BaseBean deleteGame(UserApplyParam p) {
		String result = postHttp("/group/match/delete", p);
		return (MatchApplyBean) json2Obj(result, MatchApplyBean.class);
	}
	/**
	 * Overload picked by static type: GroupBooksParam reaches /group/member/books, BookJoinParam
	 * reaches /group/match/book_joins; both parse into ListBookBean.
	 */
	public ListBookBean friendsBooks(GroupBooksParam p) {
		String result = postHttp("/group/member/books", p);
		return (ListBookBean) json2Obj(result, ListBookBean.class);
	}
	/**
	 * Same endpoint as memberAdd2, reached with an InviteQunParam instead.
	 */
	public BaseBean inviteFriend(InviteQunParam p) {
		String result = postHttp("/group/member/add2", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	
	/**
	 * Posts UserEnterParam to /group/active/users and parses into ActiveUserBean.
	 */
	public ActiveUserBean activeUser(UserEnterParam p) {
		String result = postHttp("/group/active/users", p);
		return (ActiveUserBean) json2Obj(result, ActiveUserBean.class);
	}
	
	/**
	 * waitJoins and the reading activeJoins fetch active/waitjoins and active/joins into
	 * ListActiveMembersBean, the same type activeMembers returns.
	 */
	public ListActiveMembersBean waitJoins(UserEnterParam p) {
		String result = postHttp("/group/active/waitjoins", p);
		return (ListActiveMembersBean) json2Obj(result, ListActiveMembersBean.class);
	}
	
	public ListActiveMembersBean activeJoins(UserEnterParam p) {
		String result = postHttp("/group/active/joins", p);
		return (ListActiveMembersBean) json2Obj(result, ListActiveMembersBean.class);
	}
	
	/**
	 * Overload of activeJoins that writes instead of reading: ActivteBatchEnterParam goes to
	 * batch_enter and only BaseBean comes back.
	 */
	public BaseBean activeJoins(ActivteBatchEnterParam p) {
		String result = postHttp("/group/active/batch_enter", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	
	/**
	 * Takes the same ActivteBatchEnterParam as the batch enter and posts it to batch_cancel.
	 */
	public BaseBean activeCancel(ActivteBatchEnterParam p) {
		String result = postHttp("/group/active/batch_cancel", p);
		return (BaseBean) json2Obj(result, BaseBean.class);
	}
	
	/**
	 * Joining and quitting reply with ListMatchGroupBean, the live group score bean, rather than
	 * BaseBean.
	 */
	public ListMatchGroupBean groupJoin(GroupScoreParam p) {
		String result = postHttp("/group/match/group_join", p);
		return (ListMatchGroupBean) json2Obj(result, ListMatchGroupBean.class);
	}
	
	public ListMatchGroupBean groupQuit(GroupScoreParam p) {
		String result = postHttp("/group/match/group_quit", p);
		return (ListMatchGroupBean) json2Obj(result, ListMatchGroupBean.class);
	}
	
	/**
	 * Match-side overload of friendsBooks, posting a BookJoinParam to book_joins.
	 */
	public ListBookBean friendsBooks(BookJoinParam p) {
		String result = postHttp("/group/match/book_joins", p);
		return (ListBookBean) json2Obj(result, ListBookBean.class);
	}
	
	/**
	 * Shares BookJoinParam and ListBookBean with the match-side friendsBooks and differs only in
	 * the friend_joins path.
	 */
	public ListBookBean friendsJoins(BookJoinParam p) {
		String result = postHttp("/group/match/friend_joins", p);
		return (ListBookBean) json2Obj(result, ListBookBean.class);
	}
	

}
