package com.symerel.activity.ball.myball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.alert.AlertMainActivity;
import com.symerel.activity.ball.addressSort.AddressMainActivity;
import com.symerel.activity.ball.addressSort.UpdateTeamMemberActivity;
import com.symerel.activity.ball.appoint.ActiveActivity;
import com.symerel.activity.ball.finance.FinanceActivity;
import com.symerel.activity.ball.integral.BallIntegralActivity;
import com.symerel.activity.ball.inviteMember.inviteballmember.InviteTeamMemberMainActivity;
import com.symerel.activity.ball.myReport.MyScoreMainActivity;
import com.symerel.activity.ball.newgame.GameMainListActivity;
import com.symerel.activity.ball.report.ScoreMainActivity;
import com.symerel.activity.ball.roundofZhuang.RoundOfZhuangActivity;
import com.symerel.activity.ball.sponsor.SponsorActivity;
import com.symerel.activity.common.ChaDianUpdateActivity;
import com.symerel.activity.im.group.GroupChatActivity;
import com.symerel.activity.space.team.TeamSpaceActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.api.UserApi;
import com.symerel.android.common.entity.AvatarBean;
import com.symerel.android.common.entity.MemberNeedUpdateBean;
import com.symerel.android.common.entity.SpaceBackgroundBean;
import com.symerel.android.common.params.GetspaceBackgroundParam;
import com.symerel.android.common.params.MemberNeedUpdateParam;
import com.symerel.android.common.params.SpaceBackgroundParam;
import com.symerel.android.common.params.TeamAvatarParam;
import com.symerel.android.common.params.adds.ChaDianParam;
import com.symerel.android.database.ChatMessageDao;
import com.symerel.android.database.NoticesDao;
import com.symerel.android.database.TrendsDao;
import com.symerel.android.share.GetSharedTask;
import com.symerel.android.share.WXShared;
import com.symerel.android.util.Log;
import com.symerel.dialog.NewPopupCommonView;
import com.symerel.dialog.PopupCommonView;
import com.symerel.dto.TeamInfoBean;
import com.symerel.dto.TeamMemberBean;
import com.symerel.http.provider.Constants;
import com.symerel.http.provider.MyTeamProvider;
import com.symerel.util.CommonTool;
import com.symerel.util.FileTool;
import com.symerel.util.ImageLoader;
import com.symerel.util.UiUtil;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.FileUri;
import com.qiniu.utils.QiniuException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 球队主界面
 */
public class MyBallActivity extends BaseActivity implements View.OnClickListener {
    private Context cxt;
    private TeamInfoBean tib;
    private TeamMemberBean tmb;
    private TrendsDao trendsDao;
    private NoticesDao noticesDao;
    private ChatMessageDao chatMessageDao;

    ImageLoader loader;

    private WXShared wxShared;

    private TextView ballTitle;
    private ImageView imageView1;
    private ImageView bgView;

    private LinearLayout mChaDianManager;
    private LinearLayout inviteLineLay;
    private RelativeLayout joinlist;
    public final String UN_TEAM_MEMENBER = "UN_TEAM_MEMENBER";

    private boolean logo; // 是否为logo 选择
    private Uri selectHeadPath; // 图片来源地址

    private void init() {
        cxt = this;
        loader = ImageLoader.getInstance(cxt);
        imageView1 = (ImageView) findViewById(R.id.space_public_head)
                .findViewById(R.id.image_new_msg_photo);
        inviteLineLay = (LinearLayout) findViewById(R.id.inviteLineLay);

        mChaDianManager = (LinearLayout) findViewById(R.id.chadianguanli);

        bgView = (ImageView) findViewById(R.id.space_public_head).findViewById(
                R.id.bgView);
        // Header height equals the screen width, making it square to match the 1:1 background
        // crop.
        bgView.getLayoutParams().height = UiUtil.getDisplayWidth(this);
        joinlist = (RelativeLayout) findViewById(R.id.joinlist);// 加入球会名单
        bgView.setOnClickListener(this);

        ballTitle = (TextView) findViewById(R.id.ballTitle);

        imageView1.setOnClickListener(this);

        // The handicap manager is shown only to users with edit authority.
        mChaDianManager.setVisibility(isauth() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        // Badges are recounted from the local database on every resume, so they reflect items read
        // in the child screens just left.
        setTips();
        super.onResume();
    }

    private void setTips() {
        TextView tip_ballspace = (TextView) findViewById(R.id.tip_ballspace);
        TextView tip_ballalbum = (TextView) findViewById(R.id.tip_ballalbum);
        TextView tip_ballalert = (TextView) findViewById(R.id.tip_ballalert);
        TextView tip_ballMessage = (TextView) findViewById(R.id.tip_ballMessage);

        TextView tip_appoint = (TextView) findViewById(R.id.tip_appoint);
        TextView tip_join = (TextView) findViewById(R.id.tip_join);
        TextView tip_game = (TextView) findViewById(R.id.tip_game);

        int space = 0, album = 0, alert = 0, message = 0, appoint = 0, join = 0, game = 0;

        // Hot teams only count space, album and alert trends; game, appoint and join stay 0, so
        // their badges stay hidden. Own teams take the alert, game, appoint and join counts from
        // notices of type 1 with subtypes 0 to 3.
        if (getIntent().getBooleanExtra("from_hostteam", false)) {
            space = trendsDao.getHotTeamSumCount(
                    Constants.LOGIN_USER.getIntId(), tib.getIntId(), 1);
            album = trendsDao.getHotTeamSumCount(
                    Constants.LOGIN_USER.getIntId(), tib.getIntId(), 2);
            alert = trendsDao.getHotTeamSumCount(
                    Constants.LOGIN_USER.getIntId(), tib.getIntId(), 3);
        } else {
            space = trendsDao.getMyTeamSumCount(Constants.LOGIN_USER.getIntId(),
                    tib.getIntId(), 1);
            album = trendsDao.getMyTeamSumCount(Constants.LOGIN_USER.getIntId(),
                    tib.getIntId(), 2);

            alert = noticesDao.queryByTypeAndSubTypeAndIdCount(
                    Constants.LOGIN_USER.getIntId(), 1, 0, tib.getIntId());
            game = noticesDao.queryByTypeAndSubTypeAndIdCount(
                    Constants.LOGIN_USER.getIntId(), 1, 1, tib.getIntId());
            appoint = noticesDao.queryByTypeAndSubTypeAndIdCount(
                    Constants.LOGIN_USER.getIntId(), 1, 2, tib.getIntId());
            join = noticesDao.queryByTypeAndSubTypeAndIdCount(
                    Constants.LOGIN_USER.getIntId(), 1, 3, tib.getIntId());
        }
        // The group chat unread count is read for both kinds of team.
        message = chatMessageDao.getUnReadGroupChatByFormIdCount(
                Constants.LOGIN_USER.getIntId(), tib.getIntId());

        // A count above 100 is shown as "99+", for example 150 shows "99+". A zero count hides the
        // badge with INVISIBLE, which keeps its space in the layout.
        if (space > 0) {
            tip_ballspace.setVisibility(View.VISIBLE);
            tip_ballspace.setText("" + (space > 100 ? "99+" : space));
        } else {
            tip_ballspace.setVisibility(View.INVISIBLE);
        }

        if (album > 0) {
            tip_ballalbum.setVisibility(View.VISIBLE);
            tip_ballalbum.setText("" + (album > 100 ? "99+" : album));
        } else {
            tip_ballalbum.setVisibility(View.INVISIBLE);
        }

        if (alert > 0) {
            tip_ballalert.setVisibility(View.VISIBLE);
            tip_ballalert.setText("" + (alert > 100 ? "99+" : alert));
        } else {
            tip_ballalert.setVisibility(View.INVISIBLE);
        }

        if (game > 0) {
            tip_game.setVisibility(View.VISIBLE);
            tip_game.setText("" + (game > 100 ? "99+" : game));
        } else {
            tip_game.setVisibility(View.INVISIBLE);
        }

        if (appoint > 0) {
            tip_appoint.setVisibility(View.VISIBLE);
            tip_appoint.setText("" + (appoint > 100 ? "99+" : appoint));
        } else {
            tip_appoint.setVisibility(View.INVISIBLE);
        }

        if (join > 0) {
            tip_join.setVisibility(View.VISIBLE);
            tip_join.setText("" + (join > 100 ? "99+" : join));
        } else {
            tip_join.setVisibility(View.INVISIBLE);
        }

        if (message > 0) {
            tip_ballMessage.setVisibility(View.VISIBLE);
            tip_ballMessage.setText("" + (message > 100 ? "99+" : message));
        } else {
            tip_ballMessage.setVisibility(View.INVISIBLE);
        }
    }

    private void refesh() {
        loader.DisplayDefaultImage(tib.getBackground(), bgView,
            R.drawable.img_header1);
        ballTitle.setText(tib.getTitle());
        loader.DisplayDefaultImage(CommonTool.getURL64(tib.getLogo()),
                imageView1, R.drawable.default_team_header);
    }

    /**
     * getTeam_member_id如果返回 空,为热点球队 否则我的球队
     */
    private boolean formHotOrMy() {
        // A null, empty or "0" member id means the user is not a member of this team (a hot team).
        // Otherwise it is one of the user's own teams.
        return tib.getTeam_member_id() == null
                || "".equals(tib.getTeam_member_id())
                || tib.getTeam_member_id().equals("0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitle(getResources().getString(R.string.ballMes));
        addContentView(R.layout.myball);

        setRigthBG(R.drawable.more);
        tib = (TeamInfoBean) getIntent().getSerializableExtra("TEAM");

        trendsDao = new TrendsDao(this);
        chatMessageDao = new ChatMessageDao(this);
        noticesDao = new NoticesDao(this);

        init();

        // Without a team in the intent the header keeps its layout defaults.
        if (tib != null)
            refesh();

        // The invite row is hidden in both cases; only the join list depends on authority.
        if (isauth()) {
            inviteLineLay.setVisibility(View.GONE);
            joinlist.setVisibility(View.VISIBLE);
        } else {
            joinlist.setVisibility(View.GONE);
            inviteLineLay.setVisibility(View.GONE);
        }
        setRightBtnVisible(true);

        // Both tasks read tib in the background, so tib must be set before they run.
        new GetPersonalInfoCheck().execute();
        new GetspaceBackground().execute();

        wxShared = new WXShared(this);
        wxShared.regToWx();
    }

    // 判断是否是该团队有编辑权限
    // 是true,否 false
    private boolean isauth() {
        // Edit authority means the team's authority list contains "2". A null list gives false.
        boolean authidx = false;
        if (tib.getAuthority() != null) {
            String[] authority = tib.getAuthority();
            for (String msg : authority) {
                if (msg.equals("2")) {
                    return true;
                }
            }
        }
        return authidx;
    }

    @Override
    public void leftNavClick() {
        this.finish();
    }

    /**
     * Five-item menu whose fifth entry, cancel, does nothing. The logo entry opens only when the
     * authority list is non-empty.
     */
    public void showMoreWindow() {
        String[] value = { getString(R.string.createTeam),
                getString(R.string.updateTeam),
                getString(R.string.update_team_logo),
                getString(R.string.update_team_almost),
                getString(R.string.cancel) };
        PopupCommonView.ShareCommonPopupListener l = new PopupCommonView.ShareCommonPopupListener() {

            @Override
            public void onFirstBtnClick() {
                Intent intent = new Intent(cxt, AddTeamActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSecondBtnClick() {
                Intent itent = new Intent(cxt, UpdateTeamActivity.class);
                itent.putExtra("TeamInfoBean", tib);
                startActivityForResult(itent, 4);
            }

            @Override
            public void onThirdBtnClick() {
                // 判断是否是编辑权限团队成员
                if (tib.getAuthority() != null && tib.getAuthority().length > 0)
                    showMoreWindow2(true);
            }

            @Override
            public void onForthBtnClick() {
                Intent tsm = new Intent(cxt, SetTeamAlmostActivity.class);
                tsm.putExtra("TEAM_ID", tib.getIntId());
                startActivity(tsm);
            }

            @Override
            public void onFiveBtnClick() {
            }
        };
        new PopupCommonView(this, l, value);
    }

    public void showNewMoreWindow() {

        String[] value = { getString(R.string.shared_wx_friend),
                getString(R.string.shared_wx_moment),
                getString(R.string.createTeam),
                getString(R.string.updateTeam),
                getString(R.string.update_team_logo),
                getString(R.string.cancel), };

        // Without edit authority ("2" in the authority list), the menu keeps only the two share
        // entries and cancel; onBtnClick must use the same isauth test so its positions line up
        // with the labels.
        if (!isauth()) {
            value = new String[] { getString(R.string.shared_wx_friend),
                    getString(R.string.shared_wx_moment),
                    getString(R.string.cancel) };
        }

        NewPopupCommonView.ShareCommonPopupListener l = new NewPopupCommonView.ShareCommonPopupListener() {

            public void onFirstBtnClick() {
                Intent intent = new Intent(cxt, AddTeamActivity.class);
                startActivity(intent);
            }

            public void onSecondBtnClick() {
                Intent itent = new Intent(cxt, UpdateTeamActivity.class);
                itent.putExtra("TeamInfoBean", tib);
                startActivityForResult(itent, 4);
            }

            public void onThirdBtnClick() {
                // 判断是否是编辑权限团队成员
                if (tib.getAuthority() != null && tib.getAuthority().length > 0)
                    showMoreWindow2(true);
            }

            public void onForthBtnClick() {
            }

            public void onFiveBtnClick() {
            }

            @Override
            public void onBtnClick(int index) {
                // Menu positions are shifted down by two, so the two share entries land on -2 and
                // -1 and the team actions start at 0. For example, position 2 becomes 0 and runs
                // onFirstBtnClick for an editor, while a non-editor's third item (cancel) falls to
                // default and does nothing.
                index = index - 2;
                if (isauth())
                    switch (index) {
                    // Position 0 passes false and position 1 passes true to sharedToWX, in the
                    // same order for both menu layouts.
                    case -2:
                        sharedToWX(false);
                        break;
                    case -1:
                        sharedToWX(true);
                        break;
                    case 0:
                        onFirstBtnClick();
                        break;
                    case 1:
                        onSecondBtnClick();
                        break;
                    case 2:
                        onThirdBtnClick();
                        break;
                    case 3:
                        onForthBtnClick();
                        break;
                    case 4:
                        onFiveBtnClick();
                        break;
                    }
                else
                    switch (index) {
                    case -2:
                        sharedToWX(false);
                        break;
                    case -1:
                        sharedToWX(true);
                        break;
                    default:
                        onFiveBtnClick();
                        break;
                    }
            }
        };
        new NewPopupCommonView(this, l, value);
    }

    private boolean sharedToWX(boolean isFriends) {

        // Shares this team to WeChat; the result of the share is not reported back and this always
        // returns false.
        GetSharedTask.exeWXShared(wxShared, isFriends, 2, 6, tib.getIntId());
        return false;
    }

    @Override
    public void rightNavClick() {
        showNewMoreWindow();
    }

    // 处理自定义的的按钮事件
    public void doClick(View view) {
        // An id of 0 means team info never arrived, so no child screen is opened.
        if (tib.getIntId() == 0) {
            Toast.makeText(cxt, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // Every child screen gets the team, its id and the from_hostteam flag copied from this
        // screen's intent.
        Bundle bundle = new Bundle();
        bundle.putSerializable("TEAM", tib);
        bundle.putInt("TEAM_ID", tib.getIntId());
        bundle.putBoolean("from_hostteam",
                getIntent().getBooleanExtra("from_hostteam", false));
        switch (view.getId()) {
        case R.id.spaceLay:
            // 朋友圈-空间
            Intent intent = new Intent(this, TeamSpaceActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            break;

        case R.id.albumLay:
            // 相册
            Intent intent2 = new Intent(this, TeamAlbumActivity.class);
            intent2.putExtra("form", formHotOrMy());
            intent2.putExtras(bundle);
            startActivity(intent2);
            break;

        case R.id.alertLay:
            // 提醒
            Intent intent3 = new Intent(this, AlertMainActivity.class);
            intent3.putExtra(AlertMainActivity.TEAM_ID, tib.getIntId());
            startActivity(intent3);
            break;

        case R.id.messageLay:
            // 留言板

            Intent intent4 = new Intent(this, MyBallDetailActivity.class);
            intent4.putExtras(bundle);

            // The flag is added after the first putExtras, so the second putExtras is what carries
            // it to the message board.
            bundle.putBoolean(UN_TEAM_MEMENBER, formHotOrMy());
            intent4.putExtras(bundle);
            startActivity(intent4);
            break;

        case R.id.addBookLay:
            // 通讯录
            Intent ball = new Intent(this, AddressMainActivity.class);
            // Global flag set before the address book opens.
            Constants.PERSONAL_INFO_FLAG = true;
            ball.putExtras(bundle);
            startActivity(ball);
            break;

        case R.id.transcriptLay:
            // 成绩
            Intent score = new Intent(this, ScoreMainActivity.class);
            score.putExtras(bundle);
            startActivity(score);
            break;

        case R.id.financialLay:
            // 财务
            Intent financial = new Intent(this, FinanceActivity.class);
            financial.putExtras(bundle);
            startActivity(financial);
            break;

        case R.id.sponsorshipLay:
            // 赞助
            Intent sponsor = new Intent(this, SponsorActivity.class);
            sponsor.putExtras(bundle);
            startActivity(sponsor);
            break;

        case R.id.roundofzhuangLay:
            // 坐庄轮回
            Intent round = new Intent(this, RoundOfZhuangActivity.class);
            round.putExtras(bundle);
            startActivity(round);
            break;

        case R.id.newGameLay:
            // 开赛
            Intent addGame = new Intent(this, GameMainListActivity.class);
            addGame.putExtras(bundle);
            startActivity(addGame);
            break;

        case R.id.ballAppointmentLay:
            // 预约
            Intent ballAppoint = new Intent(this, ActiveActivity.class);
            ballAppoint.putExtra("TEAM_ID", tib.getIntId());
            ballAppoint.putExtras(bundle);
            startActivity(ballAppoint);
            break;

        case R.id.inviteLay:
            // 邀请
            Intent invite = new Intent(this, InviteTeamMemberMainActivity.class);
            invite.putExtras(bundle);
            startActivity(invite);
            break;

        case R.id.ballMessageLay:
            // 球队会话
            if (tib != null) {
                Intent intent5 = new Intent(this, GroupChatActivity.class);
                intent5.putExtra("TEAM_ID", tib.getIntId());
                startActivity(intent5);
            }
            break;

        case R.id.chadianguanli:
            Intent chadian = new Intent(this, ChaDianUpdateActivity.class);
            ChaDianParam chaDianParam = new ChaDianParam(
                    Constants.LOGIN_USER.getLogin_token());
            chaDianParam.setTeam_id(tib.getIntId());
            chaDianParam.setUrl("/team/handicap/update");
            chaDianParam.setGeturl("/team/index/get_rule");
            chaDianParam.setType(0);

            chadian.putExtra(ChaDianUpdateActivity.CHADIAN_PARAM, chaDianParam);
            startActivity(chadian);
            break;

        case R.id.myReportLay:
            // 我的成绩
            Intent myScore = new Intent(this, MyScoreMainActivity.class);
            myScore.putExtras(bundle);
            startActivity(myScore);
            break;

        case R.id.joinlist:
            // 球会人员名单
            Intent intent6 = new Intent(this, JoinTeamActivity.class);
            intent6.putExtra("TEAM_ID", tib.getIntId());
            startActivity(intent6);
            break;
        case R.id.ballIntegralLay:
            // 球队积分
            Intent integral = new Intent(this, BallIntegralActivity.class);
            integral.putExtras(bundle);
            startActivity(integral);
            break;
        }
    }

    /**
     * The negative button (enter) opens the member editor with the item fetched by
     * GetPersonalInfoCheck; the positive button (cancel) only closes the dialog.
     */
    protected void checkReallyNameDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(cxt)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.tip).setMessage(R.string.userInfoTip)
                .setPositiveButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {

                            }
                        })
                .setNegativeButton(R.string.enter,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {

                                Intent msgintent = new Intent(cxt,
                                        UpdateTeamMemberActivity.class);
                                Bundle bundle = new Bundle();
                                msgintent.putExtra("tid", tib.getId());
                                bundle.putSerializable("TeamMemberBean", tmb);
                                msgintent.putExtras(bundle);
                                cxt.startActivity(msgintent);

                            }
                        }).create();
        alertDialog.show();
    }

    /**
     * Replaces the background drawn from the intent with the one the server holds; on a non-zero
     * status the earlier image stays.
     */
    private class GetspaceBackground extends
            AsyncTask<Void, Void, SpaceBackgroundBean> {
        @Override
        protected SpaceBackgroundBean doInBackground(Void... params) {
            GetspaceBackgroundParam gsp = new GetspaceBackgroundParam(
                    Constants.LOGIN_USER.getIntId(),
                    Constants.LOGIN_USER.getLogin_token());
            gsp.setTid(tib.getIntId());
            UserApi api = new UserApi();
            return api.getspaceBackground(gsp);
        }

        @Override
        protected void onPostExecute(SpaceBackgroundBean result) {
            // Status 0 is the success code here, as in the other tasks.
            if (result.getStatus() == 0) {
                loader.DisplayDefaultImage(result.getBackground(), bgView,
                        R.drawable.img_header1);
            }
        }
    }

    /**
     * Uploads the cropped file at selectHeadPath as the team logo.
     */
    public class Avatar extends AsyncTask<Void, Void, AvatarBean> {
        @Override
        protected AvatarBean doInBackground(Void... params) {
            TeamAvatarParam ap = new TeamAvatarParam();
            ap.setUser_id(Constants.LOGIN_USER.getIntId());
            ap.setLogin_token(Constants.LOGIN_USER.getLogin_token());
            ap.setTid(tib.getIntId());

            File file = FileUri.getFile(MyBallActivity.this
                    .getApplicationContext(), selectHeadPath);

            ap.setFile(file.getAbsolutePath());

            TeamApi tmApi = new TeamApi();
            return tmApi.avatar(ap);
        }

        @Override
        protected void onPostExecute(AvatarBean result) {
            if (result.getStatus() == 0) {
                // The new logo is kept in tib so a later refesh does not bring back the old one.
                tib.setLogo(result.getAvatar());
                loader.DisplayDefaultImage(CommonTool.getURL64(tib.getLogo()),
                        imageView1, R.drawable.default_team_header);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Sets the team background from the uploaded file name, or restores the default when the param
     * has no file.
     */
    public class ChangBackground extends
            AsyncTask<SpaceBackgroundParam, Void, SpaceBackgroundBean> {
        @Override
        protected SpaceBackgroundBean doInBackground(
                SpaceBackgroundParam... params) {
            UserApi api = new UserApi();
            return api.spaceBackground(params[0]);
        }

        @Override
        protected void onPostExecute(SpaceBackgroundBean result) {
            if (result.getStatus() == 0) {
                // The server URL is stored in tib so a later refesh keeps the new background.
                tib.setBackground(result.getUrl());
                loader.DisplayDefaultImage(tib.getBackground(), bgView,
                        R.drawable.img_header1);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Crop target is square to match the square header and logo; logos are cropped to 256x256,
     * backgrounds to 640x640, chosen by the logo flag set in showMoreWindow2.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        if (logo) {
            intent.putExtra("outputX", 256);
            intent.putExtra("outputY", 256);
        } else {
            intent.putExtra("outputX", 640);
            intent.putExtra("outputY", 640);
        }

        // With return-data false, the cropped image is written to the EXTRA_OUTPUT file rather
        // than returned in the result intent, so later steps read it from selectHeadPath.
        intent.putExtra("return-data", false);

        // The source image was already put into the intent data above, so selectHeadPath can now
        // be repointed at the output file. From here on it names the cropped image that Avatar or
        // uploadImage will send. If the file cannot be created, the previous selectHeadPath is
        // kept as the output.
        try {
            File file = FileTool.getInstance().createFaceFile("bg.jpg");
            selectHeadPath = Uri.fromFile(new File(file.getAbsolutePath()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, 3);
    }

    /**
     * The object key is the current time in milliseconds plus ".jpg", so two uploads a millisecond
     * apart or more get different keys.
     */
    private void uploadImage() {

        String key = System.currentTimeMillis() + ".jpg";
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        IO.putFile(this, CommonTool.qiniuUploadToken(), key, selectHeadPath,
                extra, new JSONObjectRet() {

                    @Override
                    public void onProcess(long current, long total) {

                    }

                    @Override
                    public void onInit(int statusCode) {
                        Toast.makeText(getApplicationContext(), "正在上传图片",
                                Toast.LENGTH_SHORT).show();
                        super.onInit(statusCode);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Log.d("qin_niu", response.toString());

                            String hash = response.optString("hash", "");
                            // This URL built from the hash is only logged and then overwritten;
                            // only the returned "name" is sent on to the server.
                            String fname = "http://"
                                    + SymeRelConfig.MG_QINIU_SPACE_NAME
                                    + ".qiniudn.com/" + hash;
                            Log.d("qin_niu", fname);
                            fname = "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME
                                    + ".qiniudn.com/"
                                    + response.getString("name");
                            Log.d("qin_niu", fname);
                            SpaceBackgroundParam sbp = new SpaceBackgroundParam(
                                    Constants.LOGIN_USER.getLogin_token());
                            sbp.setUid(Constants.LOGIN_USER.getIntId());
                            // If the response has no "name", getString throws, the catch below
                            // swallows it, and the background is left unchanged.
                            sbp.setFile(response.getString("name"));
                            sbp.setTid(tib.getIntId());
                            new ChangBackground().execute(sbp);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(QiniuException ex) {
                        Toast.makeText(getApplicationContext(),
                                R.string.upload_fail, Toast.LENGTH_SHORT).show();
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                // The picker returns the chosen image in the intent data; startPhotoZoom crops
                // from it.
                selectHeadPath = data.getData();
                startPhotoZoom(selectHeadPath);
                break;
            // 如果是调用相机拍照时
            case 2:
                // The camera wrote to the file set in onSelectAlbums before launch, so the saved
                // selectHeadPath is used instead of the result intent.
                startPhotoZoom(selectHeadPath);
                break;
            // 取得裁剪后的图片
            case 3:
                if (data != null) {
                    if (logo) {
                        // A logo goes straight to the team avatar API; a background first goes
                        // through the Qiniu upload, then through ChangBackground.
                        new Avatar().execute();
                    } else {
                        uploadImage();
                    }
                }
                break;
            case 4:
                // UpdateTeamActivity hands back the edited team under "TeamInfo"; it replaces tib
                // and the header is redrawn from it.
                tib = (TeamInfoBean) data.getSerializableExtra("TeamInfo");
                refesh();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bgView:
            // Changing the header images only needs a non-empty authority list, which is looser
            // than the "2" check in isauth.
            if (tib.getAuthority() != null && tib.getAuthority().length > 0)
                showMoreWindow2(false);
            break;
        case R.id.image_new_msg_photo:
            if (tib.getAuthority() != null && tib.getAuthority().length > 0)
                showMoreWindow2(true);
            break;
        }
    }

    /**
     * 点击了从相机获取
     */
    public void onSelectAlbums() {
        // Launches the camera writing into bg.jpg; selectHeadPath must hold that file's URI before
        // launch, because request code 2 reads it on return.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File file = FileTool.getInstance().createFaceFile("bg.jpg");
            selectHeadPath = Uri.fromFile(new File(file.getAbsolutePath()));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, selectHeadPath);
            startActivityForResult(intent, 2);
        } catch (FileNotFoundException e) {
            Log.e("MyInfoAcitivity", "", e);
        }
    }

    /**
     * 点击了从相册获取
     */
    public void onSelectPhoto() {
        // Opens the gallery picker; the chosen image URI comes back with request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * The flag is stored before the menu opens, because the crop size and the upload route read it
     * later, after the picker or camera returns. The logo menu has no "restore default" entry, so
     * its third item is cancel.
     */
    public void showMoreWindow2(boolean login) {
        logo = login;
        String[] value = { getString(R.string.formalbums),
                getString(R.string.photograph), getString(R.string.set_de),
                getString(R.string.cancel) };
        if (login) {
            value = new String[] { getString(R.string.formalbums),
                    getString(R.string.photograph), getString(R.string.cancel) };
        }
        PopupCommonView.ShareCommonPopupListener l = new PopupCommonView.ShareCommonPopupListener() {

            @Override
            public void onFirstBtnClick() {
                onSelectAlbums();
            }

            @Override
            public void onSecondBtnClick() {
                onSelectPhoto();
            }

            @Override
            public void onThirdBtnClick() {
                // 恢复默认
                if (!logo) {
                    SpaceBackgroundParam sbp = new SpaceBackgroundParam(
                            Constants.LOGIN_USER.getLogin_token());
                    sbp.setUid(Constants.LOGIN_USER.getIntId());
                    sbp.setTid(tib.getIntId());
                    new ChangBackground().execute(sbp);
                }
            }

            @Override
            public void onForthBtnClick() {

            }

            @Override
            public void onFiveBtnClick() {

            }
        };
        new PopupCommonView(this, l, value);
    }

    /**
     * Asks the server whether this member's profile needs completing; a non-zero need_update keeps
     * the member item and offers the edit dialog.
     */
    private class GetPersonalInfoCheck extends
            AsyncTask<Void, Void, MemberNeedUpdateBean> {

        @Override
        protected MemberNeedUpdateBean doInBackground(Void... params) {
            MemberNeedUpdateParam param = new MemberNeedUpdateParam(
                    Constants.LOGIN_USER.getLogin_token());
            param.setTeam_id(tib.getIntId());
            // A user outside the team may have no member id; that is sent as 0, as "0" is.
            String memberId = tib.getTeam_member_id();
            param.setId(memberId == null || "".equals(memberId) ? 0 : Integer.parseInt(memberId));
            TeamApi teamApi = new TeamApi();
            return teamApi.memberNeedUpdate(param);
        }

        @Override
        protected void onPostExecute(MemberNeedUpdateBean result) {
            if (result.getStatus() == 0) {
                if (result.getNeed_update() != 0) {
                    tmb = result.getItem();
                    checkReallyNameDialog();
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Deletes the team off the main thread. A reply of "0" posts message 0, any other reply posts
     * 1, and an exception posts nothing.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            MyTeamProvider mtp = MyTeamProvider.getInstance();
            try {
                if (mtp.deleteTeam(tib.getId()).equals("0")) {
                    mHandler.obtainMessage(0).sendToTarget();
                } else {
                    mHandler.obtainMessage(1).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may show
     * toasts and finish the screen.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case 0:
                Toast.makeText(cxt, getString(R.string.deleteFriendSucess), Toast.LENGTH_SHORT)
                        .show();
                ((MyBallActivity) cxt).finish();
                break;

            case 1:
                Toast.makeText(cxt, getString(R.string.deleteFriendFail), Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
            }
        }

    };

}
