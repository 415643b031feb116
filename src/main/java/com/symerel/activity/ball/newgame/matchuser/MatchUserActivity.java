/*
 * Shows the players registered for one match and lets users with the right privileges open screens
 * to add or remove registrations. The match and team ids come from the starting intent. Each
 * onResume starts a MatchUser task that fetches the list with the logged-in user's token. On the
 * UI thread, the task then stores the response, binds a MatchUserAdapter and reads the add and
 * delete privileges. Those privileges decide whether the right nav button shows and which popup
 * rightNavClick opens, and the stored rows back the item clicks that open RapperInfoActivity for
 * one registration.
 */
package com.symerel.activity.ball.newgame.matchuser;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.newgame.joinorcanceluser.MatchCancelUserActivity;
import com.symerel.activity.ball.newgame.joinorcanceluser.MatchJoinUserActivity;
import com.symerel.android.api.TeamApi;
import com.symerel.android.common.entity.ListMatchGuestBean;
import com.symerel.android.common.entity.MatchMembersBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.dialog.PopupCommonView;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 已报名选手 页面
 */
public class MatchUserActivity extends BaseActivity {

    private int teamId;
    private int matchId;
    /**
     * The running list request, created anew in onResume and set to null when it finishes.
     */
    private MatchUser guestManager;
    /**
     * The last successful response, handed whole to MatchCancelUserActivity.
     */
    private ListMatchGuestBean lmub;
    /**
     * Replaced by the response's list, which is the same list given to the adapter, so a clicked
     * position indexes the row the user sees.
     */
    private List<MatchMembersBean> items = null;
    private ListView mListView;
    private MatchUserAdapter adapter;
    private ImageLoader loader;
    /**
     * Privilege flags from the last successful response, where 1 grants delete or add. They stay 0
     * until a response arrives, so rightNavClick does nothing before then.
     */
    private int del_priv;
    private int add_priv;
    private Context cxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle(getResources().getString(R.string.applyUser));
        addContentView(R.layout.alert_main);
        // Both ids default to 0 when the starting intent lacks the MATCHID or TEAM_ID extra.
        matchId = getIntent().getIntExtra("MATCHID", 0);
        teamId = getIntent().getIntExtra("TEAM_ID", 0);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is needed each time because an AsyncTask can execute only once. Fetching here
        // also reloads the list when the user comes back from the join or cancel screens.
        guestManager = new MatchUser();
        guestManager.execute();
    }

    private void init() {
        cxt = this;
        items = new ArrayList<MatchMembersBean>();
        mListView = (ListView) findViewById(R.id.mList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(cxt,
                        RapperInfoActivity.class);
                intent.putExtra("team_id", teamId);
                intent.putExtra("ISACTIVIE", true);
                intent.putExtra("MATCHID", matchId);
                // These extra keys must match what RapperInfoActivity reads. user_id picks the
                // personal card to open, while number_id is the registration id used to fetch and
                // check in this entry.
                intent.putExtra("user_id", items.get(position)
                        .getUser_id());
                intent.putExtra("number_id", items.get(position).getId());
                cxt.startActivity(intent);
            }
        });
    }

    @Override
    public void leftNavClick() {
        finish();
    }

    @Override
    public void rightNavClick() {
        // With both flags at 1, a three-entry menu offers add and cancel. With only add at 1, a
        // two-entry menu offers add. Any other combination opens nothing.
        if (del_priv == 1 && add_priv == 1) {
            addAndDelPopouView();
        } else if (del_priv == 0 && add_priv == 1) {
            addPopouView();
        }
    }

    /**
     * Labels map to the listener callbacks by position: the first opens the join screen, the
     * second the cancel screen, and the third is the cancel label with no action.
     */
    public void addAndDelPopouView() {
        String[] value = { getString(R.string.addApplyUser),
                getString(R.string.cancelApplyUser), getString(R.string.cancel) };
        PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
            @Override
            public void onThirdBtnClick() {
            }

            @Override
            public void onSecondBtnClick() {
                Intent intent = new Intent(cxt,
                        MatchCancelUserActivity.class);
                intent.putExtra("MATCHID", matchId);
                // The cancel screen receives the whole last response, so it works from the list as
                // last fetched here.
                intent.putExtra("ListMatchGuestBean", lmub);
                cxt.startActivity(intent);
            }

            @Override
            public void onForthBtnClick() {
            }

            @Override
            public void onFirstBtnClick() {
                Intent intent = new Intent(cxt,
                        MatchJoinUserActivity.class);
                intent.putExtra("MATCHID", matchId);
                cxt.startActivity(intent);
            }

            @Override
            public void onFiveBtnClick() {
            }
        };
        new PopupCommonView(this, listener, value);
    }

    /**
     * Two-entry menu: the first entry opens the join screen, and the second, the cancel label, has
     * no action.
     */
    public void addPopouView() {
        String[] value = { getString(R.string.addApplyUser),
                getString(R.string.cancel) };
        PopupCommonView.ShareCommonPopupListener listener = new PopupCommonView.ShareCommonPopupListener() {
            @Override
            public void onThirdBtnClick() {
            }

            @Override
            public void onSecondBtnClick() {
            }

            @Override
            public void onForthBtnClick() {
            }

            @Override
            public void onFirstBtnClick() {
                Intent intent = new Intent(cxt,
                        MatchJoinUserActivity.class);
                intent.putExtra("MATCHID", matchId);
                cxt.startActivity(intent);
            }

            @Override
            public void onFiveBtnClick() {
            }
        };
        new PopupCommonView(this, listener, value);
    }

    class MatchUser extends AsyncTask<Void, Void, ListMatchGuestBean> {

        @Override
        protected ListMatchGuestBean doInBackground(Void... params) {
            // Runs off the UI thread and needs Constants.LOGIN_USER already set, since its token
            // goes into the request.
            UserApplyParam param = new UserApplyParam(
                    Constants.LOGIN_USER.getLogin_token());
            param.setMatch_id(matchId);
            TeamApi api = new TeamApi();
            ListMatchGuestBean result = api.matchUsers(param);
            return result;
        }

        @Override
        protected void onPostExecute(ListMatchGuestBean result) {
            // Status 0 is success. Any other status only shows the server's errmsg and keeps the
            // previous rows, adapter and privileges.
            if (result.getStatus() == 0) {
                lmub = result;
                items = result.getItems();
                loader = new ImageLoader(cxt);
                // An adapter is set only for a non-empty list. An empty result clears any earlier
                // adapter.
                if (items != null && items.size() > 0) {
                    adapter = new MatchUserAdapter(cxt, items, loader);
                    mListView.setAdapter(adapter);
                } else {
                    adapter = null;
                    mListView.setAdapter(null);
                }
                del_priv = result.getDel_priv();
                add_priv = result.getAdd_priv();
                // The button shows when either privilege is 1. For example, add_priv 1 with
                // del_priv 0 shows it, and rightNavClick then opens the add-only menu.
                if (del_priv != 1 && add_priv != 1) {
                    setRightBtnVisible(false);

                } else {
                    setRightBtnVisible(true);
                    setRigthBG(R.drawable.more);
                }
            } else {
                Toast.makeText(MatchUserActivity.this, result.getErrmsg(),
                        Toast.LENGTH_SHORT).show();
            }
            guestManager = null;
        }
    }

}
