/*
 * Wraps the app's server calls for profile and password changes, points, posts, blocking, friends,
 * albums, personal reports and invitations. Nearly every method hands a fixed path and its
 * parameter object to the inherited postHttp, then passes the reply text and a result class to
 * json2Obj, so the methods differ only in path, parameter type and result type. updateProfile
 * first merges fields from a fresh BaseParam into a map the caller built. userInfo unwraps an
 * envelope bean into the plain user bean. The avatar upload opens and closes its own HTTP client
 * on each call and turns failures inside its request into error beans rather than exceptions.
 */
package com.symerel.android.api;

import android.os.Build;

import com.symerel.android.common.entity.AvatarBean;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.GolfUserInfoItemBean;
import com.symerel.android.common.entity.ListBlockUserBean;
import com.symerel.android.common.entity.ListBookBean;
import com.symerel.android.common.entity.ListFriendInfoBean;
import com.symerel.android.common.entity.ListIntegralBean;
import com.symerel.android.common.entity.ListSpaceBean;
import com.symerel.android.common.entity.ListUserAlbumBean;
import com.symerel.android.common.entity.ListUserAlbumPhotosBean;
import com.symerel.android.common.entity.ListUserReportBean;
import com.symerel.android.common.entity.ListUserReportDetailBean;
import com.symerel.android.common.entity.SelfReportAddBean;
import com.symerel.android.common.entity.SpaceBackgroundBean;
import com.symerel.android.common.entity.UserAlbumItemBean;
import com.symerel.android.common.entity.UserInfoBean;
import com.symerel.android.common.entity.UserInfoItemsBean;
import com.symerel.android.common.entity.UserPostTextBean;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.common.entity.UserReportAnalyseBean;
import com.symerel.android.common.entity.UserStatusBean;
import com.symerel.android.common.params.AlbumAddsParam;
import com.symerel.android.common.params.AlbumCreateParam;
import com.symerel.android.common.params.AlbumPhotosParam;
import com.symerel.android.common.params.AvatarParam;
import com.symerel.android.common.params.BaseParam;
import com.symerel.android.common.params.BetchUpLoadPersonalScoreParam;
import com.symerel.android.common.params.BlockUserParam;
import com.symerel.android.common.params.BooksParam;
import com.symerel.android.common.params.FriendStatusesParam;
import com.symerel.android.common.params.GetAlbumListParam;
import com.symerel.android.common.params.GetblocklistParam;
import com.symerel.android.common.params.GetspaceBackgroundParam;
import com.symerel.android.common.params.IntegralParam;
import com.symerel.android.common.params.InviteParam;
import com.symerel.android.common.params.MyFriendsParam;
import com.symerel.android.common.params.PageParam;
import com.symerel.android.common.params.PasswordUpdateParam;
import com.symerel.android.common.params.QunUserParam;
import com.symerel.android.common.params.SelfReportAddParam;
import com.symerel.android.common.params.SpaceBackgroundParam;
import com.symerel.android.common.params.TokenParam;
import com.symerel.android.common.params.UserEmailParam;
import com.symerel.android.common.params.UserInfoParam;
import com.symerel.android.common.params.UserParam;
import com.symerel.android.common.params.UserPostParam;
import com.symerel.android.common.params.UserPostTextParam;
import com.symerel.android.common.params.UserProfileParam;
import com.symerel.android.common.params.UserReportDetailParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Client for the user, friend, album and report endpoints. Each method posts its parameter object
 * to a path under /symerel and maps the JSON reply onto the named bean type. avatar is the only
 * method that builds its own request.
 */
public class UserApi extends BaseApi {

	/**
	 * Takes an untyped map so callers can send any set of profile fields; that same map is changed
	 * in place and then becomes the request body.
	 */
	@SuppressWarnings("unchecked")
	public BaseBean updateProfile(HashMap<String, Object> userInfoParam) {
		// A null map skips the merge and is passed on to postHttp unchanged.
		if(userInfoParam!=null){
			// putAll lets the BaseParam values win, so if the caller's map already holds a key
			// with the same name, that entry is replaced.
			userInfoParam.putAll(paramToMap(new BaseParam()));
		}
		return json2Obj(postHttp("/symerel/user/updateProfile", userInfoParam), BaseBean.class);
	}

	public BaseBean passwordUpdate(PasswordUpdateParam param) {
		return json2Obj(postHttp("/symerel/password/update", param), BaseBean.class);
	}

	public ListIntegralBean integral(IntegralParam param) {
		return json2Obj(postHttp("/symerel/integral/index", param), ListIntegralBean.class);
	}

	/**
	 * Sends a local image as multipart form data, with the login, signing and device fields copied
	 * from param as text parts, and reads the reply into an AvatarBean.
	 */
	public AvatarBean avatar(AvatarParam param) {
		// A null path from getFile makes the File constructor throw NullPointerException here,
		// outside the try, so that exception reaches the caller.
		File file = new File(param.getFile());
		AvatarBean result = null;
		// A missing file returns the JSON-error bean without touching the network.
		if (!file.exists()) {
			return json2Obj(builderJsonError(), AvatarBean.class);
		}
		// A new client is made for each upload, and the finally block shuts down its connection
		// manager, so no connection outlives the call.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost postRequest = new HttpPost(appendServerAddress("/symerel/user/avatar"));
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// Appending "" turns each value into text whatever its type; a null value becomes the
			// literal text "null". The signature part below is passed without this.
			reqEntity.addPart("login_token", new StringBody(param.getLogin_token() + ""));
			reqEntity.addPart("user_id", new StringBody(param.getUser_id() + ""));
			reqEntity.addPart("signature", new StringBody(param.getSignature()));
			reqEntity.addPart("version_id", new StringBody(param.getVersion_id() + ""));
			reqEntity.addPart("channel_id", new StringBody(param.getChannel_id() + ""));
			reqEntity.addPart("device_type", new StringBody(param.getDevice_type() + ""));
			reqEntity.addPart("timestamp", new StringBody(param.getTimestamp() + ""));
			reqEntity.addPart("api_ver", new StringBody(param.getApi_ver() + ""));
			reqEntity.addPart("nonce", new StringBody(param.getNonce() + ""));
			// The whole file is held in memory before sending, read 512 bytes at a time; for a
			// 1300-byte image the loop reads 512, 512 and 276 bytes, then read returns -1 and the
			// loop ends.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			FileInputStream filein = new FileInputStream(file);
			byte[] b = new byte[512];
			int temp = 0;
			while (-1 != (temp = filein.read(b))) {
				bos.write(b, 0, temp);
			}
			filein.close();

			byte[] fileBuf = bos.toByteArray();
			// The part is always sent as head.jpg, whatever the local file is called.
			ByteArrayBody fileBody = new ByteArrayBody(fileBuf, "head.jpg");
			reqEntity.addPart("file", fileBody);
			postRequest.setEntity(reqEntity);
			// For example, this gives "Symerel Android 4.4 Nexus 5" from the Android release and
			// the device model.
			postRequest.addHeader("User-Agent", "Symerel Android " + Build.VERSION.RELEASE + " " + Build.MODEL);
			HttpResponse response = httpclient.execute(postRequest);
			// Only status 200 is parsed; any other code, such as 404 or 500, gets the
			// network-error bean even if the server sent a body.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = json2Obj(EntityUtils.toString(response.getEntity()), AvatarBean.class);
			} else {
				result = json2Obj(builderNetWorkError(), AvatarBean.class);
			}
		} catch (Exception e) {
			result = json2Obj(builderNetWorkError(), AvatarBean.class);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		// Every branch above assigns result, so the initial null is never what gets returned on
		// its own.
		return result;
	}

	public UserProfileBean profile(UserProfileParam param) {
		return json2Obj(postHttp("/symerel/user/profile", param), UserProfileBean.class);
	}

	public BaseBean email(UserEmailParam param) {
		return json2Obj(postHttp("/symerel/user/email", param), BaseBean.class);
	}

	/**
	 * post and friendStatuses map their replies onto the same ListSpaceBean type from different
	 * paths.
	 */
	public ListSpaceBean post(UserPostParam userPostParam) {
		return json2Obj(postHttp("/symerel/post/index", userPostParam), ListSpaceBean.class);
	}

	public UserPostTextBean postText(UserPostTextParam userPostParam) {
		return json2Obj(postHttp("/symerel/post/text", userPostParam), UserPostTextBean.class);
	}

	/**
	 * The server wraps the user in an envelope bean; on success only the inner item is returned.
	 */
	public UserInfoBean userInfo(UserInfoParam userInfoParam) {
		UserInfoItemsBean bean = json2Obj(postHttp("/symerel/user/info", userInfoParam), UserInfoItemsBean.class);
		UserInfoBean userInfoBean;
		// A non-zero status means failure, so a new UserInfoBean carries just status and errmsg,
		// and callers can test the same fields on either path.
		if (bean.getStatus() != 0) {
			userInfoBean = new UserInfoBean();
			userInfoBean.setStatus(bean.getStatus());
			userInfoBean.setErrmsg(bean.getErrmsg());
			return userInfoBean;
		}
		// On status 0 the item from the reply is returned as it came, so its fields are whatever
		// the server put inside the envelope.
		userInfoBean = bean.getItem();
		return userInfoBean;
	}

	public ListSpaceBean friendStatuses(FriendStatusesParam friendStatusesParam) {
		return json2Obj(postHttp("/symerel/friend/statuses", friendStatusesParam), ListSpaceBean.class);
	}

	/**
	 * Posts to spaceBackground; getspaceBackground below posts to a different path but maps onto
	 * the same SpaceBackgroundBean type.
	 */
	public SpaceBackgroundBean spaceBackground(SpaceBackgroundParam spaceBackgroundParam) {

		return json2Obj(postHttp("/symerel/user/spaceBackground", spaceBackgroundParam), SpaceBackgroundBean.class);
	}

	public ListBlockUserBean getblocklist(GetblocklistParam getBlockParam){
		return json2Obj(postHttp("/symerel/user/getblocklist", getBlockParam), ListBlockUserBean.class);
	}

	/**
	 * unblockuser and blockuser take the same BlockUserParam and differ only in path.
	 */
	public BaseBean unblockuser(BlockUserParam param) {
		return json2Obj(postHttp("/symerel/user/unblockuser", param), BaseBean.class);
	}

	public BaseBean blockuser(BlockUserParam param) {
		return json2Obj(postHttp("/symerel/user/blockuser", param), BaseBean.class);
	}

	public ListFriendInfoBean myFriend(MyFriendsParam param) {
		return json2Obj(postHttp("/symerel/friend/my", param), ListFriendInfoBean.class);
	}

	public SpaceBackgroundBean getspaceBackground(GetspaceBackgroundParam spaceBackgroundParam) {
		return json2Obj(postHttp("/symerel/user/getspaceBackground", spaceBackgroundParam), SpaceBackgroundBean.class);
	}

	public ListUserAlbumBean getAlbumList (GetAlbumListParam albumParam) {
		return json2Obj(postHttp("/symerel/album/getlist", albumParam), ListUserAlbumBean.class);
	}

	public ListUserAlbumPhotosBean albumPhotos(AlbumPhotosParam param) {
		return json2Obj(postHttp("/symerel/album/photos", param), ListUserAlbumPhotosBean.class);
	}

	/**
	 * albumUpdate, albumDelete and albumCreate share AlbumCreateParam; update and create map the
	 * reply onto a single UserAlbumItemBean, while delete maps it only onto BaseBean.
	 */
	public UserAlbumItemBean albumUpdate(AlbumCreateParam param) {
		return json2Obj(postHttp("/symerel/album/update", param), UserAlbumItemBean.class);
	}

	public BaseBean albumDelete(AlbumCreateParam param) {
		return json2Obj(postHttp("/symerel/album/delete", param), BaseBean.class);
	}

	public UserAlbumItemBean albumCreate(AlbumCreateParam param){
		return json2Obj(postHttp("/symerel/album/create", param), UserAlbumItemBean.class);
	}

	/**
	 * albumAdds gets the photo list back, while albumRemoves, with the same param type, gets only
	 * a BaseBean.
	 */
	public ListUserAlbumPhotosBean albumAdds(AlbumAddsParam param) {
		return json2Obj(postHttp("/symerel/album/adds", param), ListUserAlbumPhotosBean.class);
	}

	public BaseBean albumRemoves(AlbumAddsParam param){
		return json2Obj(postHttp("/symerel/album/removes", param), BaseBean.class);
	}

	/**
	 * Paged with a plain PageParam, unlike the other report calls, which each have their own param
	 * type.
	 */
	public ListUserReportBean reportGetlist(PageParam param) {
		return json2Obj(postHttp("/symerel/report/getlist", param), ListUserReportBean.class);
	}

	public SelfReportAddBean reportAdd(SelfReportAddParam param) {
		return json2Obj(postHttp("/symerel/report/add", param), SelfReportAddBean.class);
	}

	public ListUserReportDetailBean reportDetail(UserReportDetailParam param) {
		return json2Obj(postHttp("/symerel/report/detail", param), ListUserReportDetailBean.class);
	}

	/**
	 * Takes the same param and returns the same result type as reportDetail, but posts to a
	 * different path.
	 */
	public ListUserReportDetailBean reportUpdate_detail(UserReportDetailParam param){
		return json2Obj(postHttp("/symerel/report/update_detail", param), ListUserReportDetailBean.class);
	}

	/**
	 * Posts a batch score param to update_detail2, not to the update_detail path above, and gets
	 * only a BaseBean back.
	 */
	public BaseBean betchUpLoad(BetchUpLoadPersonalScoreParam param){
		return json2Obj(postHttp("/symerel/report/update_detail2", param), BaseBean.class);
	}

	public BaseBean reportDelete(UserReportDetailParam param) {
		return json2Obj(postHttp("/symerel/report/delete", param), BaseBean.class);
	}

	/**
	 * Reuses SelfReportAddParam from reportAdd, yet returns a plain BaseBean rather than a
	 * SelfReportAddBean.
	 */
	public BaseBean reportUpdate(SelfReportAddParam param) {
		return json2Obj(postHttp("/symerel/report/update", param), BaseBean.class);
	}

	public UserReportAnalyseBean analyse(TokenParam param) {
		return json2Obj(postHttp("/symerel/report/analyse", param), UserReportAnalyseBean.class);
	}

	/**
	 * Uses the user2 path group, as get_status does, rather than the user paths above.
	 */
	public GolfUserInfoItemBean userGet(QunUserParam param) {
		return json2Obj(postHttp("/symerel/user2/get", param), GolfUserInfoItemBean.class);
	}

	/**
	 * /user2/get_status
	 *
	 * @param param UserParam
	 * @return UserStatusBean
	 */
	public UserStatusBean get_status(UserParam param) {
		return json2Obj(postHttp("/symerel/user2/get_status", param), UserStatusBean.class);
	}

	/**
	 * addFriend, get_status and inviteFriendNew all take a UserParam.
	 */
	public BaseBean addFriend(UserParam param) {
		return json2Obj(postHttp("/symerel/friend/add", param), BaseBean.class);
	}

	public ListBookBean friendsBooks(BooksParam param) {
		return json2Obj(postHttp("/symerel/friend/books", param), ListBookBean.class);
	}

	/**
	 * inviteFriend posts an InviteParam to the invitation path, while inviteFriendNew below posts
	 * a UserParam to a friend path instead.
	 */
	public BaseBean inviteFriend(InviteParam param) {
		return json2Obj(postHttp("/symerel/invitation/create", param), BaseBean.class);
	}

	public BaseBean inviteFriendNew(UserParam param) {
		return json2Obj(postHttp("/symerel/friend/invite_user", param), BaseBean.class);
	}
}
