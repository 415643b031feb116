/*
 * Shows the signed-in user's settings page. It fills the nick, points, grade title and avatar from
 * the local profile table, then refreshes them from the server each time the page resumes. Clicks
 * on the rows go through one onClick switch that starts the matching screen, and the logout button
 * clears the saved login and returns to the home screen with the back stack cleared. Two
 * background tasks fetch the profile and the grade list and write successful results to their
 * local tables. The code relies on Constants.LOGIN_USER holding a user whose id parses as an
 * integer.
 */
package com.symerel.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.SymeRelConfig;
import com.symerel.R;
import com.symerel.activity.ballFriendCircle.NearsFriendsActivity;
import com.symerel.activity.ballFriendCircle.inviteFriend.InviteManyFriendMainActivity;
import com.symerel.activity.setting.AboutActivity;
import com.symerel.activity.setting.FeedbackActivity;
import com.symerel.activity.setting.ModifyPasswdActivity;
import com.symerel.activity.setting.MyGradeActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.activity.setting.MyIntegralActivity;
import com.symerel.activity.setting.ProtocolActivity;
import com.symerel.android.api.CommonApi;
import com.symerel.android.api.UserApi;
import com.symerel.android.browser.SymeRelBrowser;
import com.symerel.android.common.entity.ListGradeBean;
import com.symerel.android.common.entity.UserProfileBean;
import com.symerel.android.common.params.UserProfileParam;
import com.symerel.android.database.GradeDao;
import com.symerel.android.database.UserProfileDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.FileTool;
import com.symerel.util.ImageLoader;
import com.symerel.util.MSharePreference;

import java.io.File;

/**
 * 描述:我的
 */

public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Looks views up in the fragment's inflated root, so it works only after onCreateView has
     * returned; before that, getView() is null.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    private Button exit_sys;
    /**
     * Bound in onActivityCreated; setUserInfo writes the profile into these three text views and
     * the avatar image.
     */
    private TextView share_open_area_notice;
    private TextView integral;
    private TextView grade;
    private ImageView headView;

    /**
     * Created in onCreateView, before setUserInfo can run, and used to load the avatar with the
     * default header drawable as fallback.
     */
    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        imageLoader = new ImageLoader(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.setting, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView because findViewById goes through
        // getView(), which is set only after onCreateView returns.
        exit_sys = (Button) findViewById(R.id.exit_sys);
        exit_sys.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The saved login is cleared first. The home activity is then started with
                // CLEAR_TOP and the cmd_logout extra, and this hosting activity is finished.
                MSharePreference.logout(getActivity());
                Intent intent = new Intent(getActivity(), NewHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("cmd_logout", true);
                startActivity(intent);
                getActivity().finish();

            }
        });
        headView = (ImageView)findViewById(R.id.headView);
        share_open_area_notice = (TextView) findViewById(R.id.share_open_area_notice);
        integral = (TextView)findViewById(R.id.integral);
        grade = (TextView)findViewById(R.id.grade);

        // Shows the cached profile at once, so the page is not empty while the request from
        // onResume runs; if the lookup yields null, setUserInfo leaves the views unchanged.
        UserProfileDao dao = new UserProfileDao(getActivity());
        // Integer.valueOf throws NumberFormatException if the stored id is not a decimal integer;
        // for example "42" gives 42.
        int user_id = Integer.valueOf(Constants.LOGIN_USER.getId());
        UserProfileBean userProfile = dao.queryUserById(user_id);
        setUserInfo(userProfile);

        // 长按头部:把日志和数据库复制到外部存储
        findViewById(R.id.header_view).setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("SdCardPath")
            @Override
            public boolean onLongClick(View v) {
                // The log path comes from the log_file system property; if it is unset, src is
                // null and is passed on as such.
                String src = System.getProperty("log_file");
                boolean sdCardExist = Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED);
                // Copies run only when external storage is mounted and the app is built debuggable
                // (FLAG_DEBUGGABLE bit set); otherwise the long press is just consumed.
                if (sdCardExist && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    File sdDir = null;
                    sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
                    // Each copy has its own try, so a failed log copy does not stop the database
                    // copy.
                    try {
                        FileTool.copyFile2(src, sdDir+File.separator+"symerel.log");
                        Log.e("Symerel","copy log finish == "+src+" to "+sdDir+File.separator+"symerel.log");
                    } catch (Exception e) {
                        Log.e("Symerel","", e);
                    }
                    try {
                        FileTool.copyFile2("/data/data/com.symerel/databases/symerel.db", 
                                sdDir+File.separator+"symerel.db");
                        Log.e("Symerel","copy db finish == "+src+" to "+sdDir+File.separator+"symerel.db");
                    } catch (Exception e) {
                        Log.e("Symerel","", e);
                    }
                }
                // Returning true consumes the long press, so no ordinary click follows on
                // header_view.
                return true;
            }
        });
        // All rows share this fragment as their listener, and onClick tells them apart by view id.
        this.findViewById(R.id.headerLay).setOnClickListener(this);
        this.findViewById(R.id.aboatLay).setOnClickListener(this);
        this.findViewById(R.id.myPointsLay).setOnClickListener(this);
        this.findViewById(R.id.rankLay).setOnClickListener(this);
        this.findViewById(R.id.clearLay).setOnClickListener(this);
        this.findViewById(R.id.protocolLay).setOnClickListener(this);
        this.findViewById(R.id.inviteFriendLay).setOnClickListener(this);
        this.findViewById(R.id.report).setOnClickListener(this);
        this.findViewById(R.id.help_center).setOnClickListener(this);
        this.findViewById(R.id.update_passwdLay).setOnClickListener(this);
        this.findViewById(R.id.nears_friends_layout).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a sub-screen refreshes the shown profile. The
        // grade list is fetched alongside it.
        new GetUserProfile().execute(new UserProfileParam(Constants.LOGIN_USER.getLogin_token(), Integer.valueOf(Constants.LOGIN_USER.getId()).intValue()));
        new GradeTask().execute();
    }

    /**
     * Fills the header from a profile and ignores null, so callers can pass a lookup result
     * straight in. Points get the suffix 分; for example, 120 shows as 120分.
     */
    protected void setUserInfo(UserProfileBean bean) {
        if(bean != null){
            share_open_area_notice.setText(bean.getNick());
            integral.setText(bean.getIntegral()+"分");
            grade.setText(bean.getGrade_title());
            imageLoader.displayShareImage(bean.getAvatar(), headView,R.drawable.defaultheader);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids without a case fall to default and are ignored.
        switch (v.getId()) {
        case R.id.headerLay:// 修改头像
            intent = new Intent(getActivity(), MyInfoAcitivity.class);
            startActivity(intent);
            break;

        case R.id.myPointsLay:// 我的积分
            intent = new Intent(getActivity(), MyIntegralActivity.class);
            startActivity(intent);
            break;

        case R.id.clearLay:// 清除缓存
            clearCache();
            break;

        case R.id.inviteFriendLay:// 邀请朋友
            Intent inviteFriendLay = new Intent(getActivity(), InviteManyFriendMainActivity.class);
            startActivity(inviteFriendLay);
            break;

        case R.id.update_passwdLay: // 修改密码
            startActivity(new Intent(getActivity(), ModifyPasswdActivity.class));
            break;

         case R.id.rankLay://我的球阶
             Intent login = new Intent(getActivity(), MyGradeActivity.class);
             startActivity(login);
             break;
         case R.id.nears_friends_layout:
             startActivity(new Intent(getActivity(), NearsFriendsActivity.class));
             break;
        case R.id.aboatLay:// 关于我们
            Intent left2 = new Intent(getActivity(), AboutActivity.class);
            startActivity(left2);
            break;

        case R.id.help_center:// 帮助中心
            Intent help = new Intent(getActivity(), SymeRelBrowser.class);
            // Passes the help page address to the browser screen under the url extra.
            help.putExtra("url", SymeRelConfig.HELP);
            startActivity(help);
            break;

        case R.id.report:// 意见反馈
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
            break;

        case R.id.protocolLay:// 用户协议
            Intent ball = new Intent(getActivity(), ProtocolActivity.class);
            startActivity(ball);
            break;
        default:
            break;
        }
    }

    /**
     * Fetches the profile off the main thread. On status 0 it shows the profile and stores it in
     * the profile table, so the next onActivityCreated can show it before the network answers.
     */
    public class GetUserProfile extends AsyncTask<UserProfileParam, Void, UserProfileBean>{

        @Override
        protected UserProfileBean doInBackground(UserProfileParam... params) {
            UserApi api = new UserApi();
            return api.profile(params[0]);
        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(UserProfileBean result) {
            if(result.getStatus() == 0) {
                // The view update is skipped once the fragment is detached, but the result is
                // still written to the table.
                if(!isDetached()){
                    setUserInfo(result);
                }
                new UserProfileDao(getActivity()).insertOrUpdate(result);
            }
        }
    }
    /**
     * Downloads the grade list and, on status 0, writes its items into the grade table; this page
     * does not display them.
     */
    private class GradeTask extends AsyncTask<Void, Void, ListGradeBean> {
        @Override
        protected ListGradeBean doInBackground(Void... params) {
            CommonApi api = new CommonApi();
            return api.grade();
        }

        @Override
        protected void onPostExecute(ListGradeBean result) {
            if (result.getStatus() == 0) {
                GradeDao herlper = new GradeDao(getActivity());
                herlper.insertOrUpdates(result.getItems());
            }
        }
    }
    /**
     * Asks for confirmation first. The positive slot carries the cancel label and only dismisses;
     * the negative slot carries the enter label and starts ClearCacheTask before dismissing.
     */
    private void clearCache() {

        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(R.string.conf_clear_cache)
                .setIcon(R.drawable.logo)
                .setPositiveButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.enter,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                new com.symerel.activity.home.SettingFragment.ClearCacheTask().execute();
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Waits 1500 ms in the background and then returns true. An interrupt cuts the wait short but
     * still returns true.
     */
    public class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... arg0) {

            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The toast is shown only while the fragment is attached, because getActivity() is
            // null after the fragment leaves its activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.clear_cache_c, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
