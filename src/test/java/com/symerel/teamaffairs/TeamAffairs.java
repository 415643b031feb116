package com.symerel.teamaffairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the team affairs tests: a team that the logged-in user belongs to, and its screens
 * opened as the team home opens them.
 */
abstract class TeamAffairs extends AppTest {

	/** A member record of the team for the logged-in user, as the team paths keep it. */
	static String member(Host host, String teamId, String name) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("team_id", teamId);
		m.put("user_id", Constants.LOGIN_USER.getId());
		m.put("name", name);
		return String.valueOf(host.backend.insert("team_members", m).get("id"));
	}

	/** The team as the team home has it: the user a member holding every right. */
	static TeamInfoBean team(Host host, String name) {
		TeamInfoBean tib = new TeamInfoBean();
		tib.setId("1");
		tib.setTitle("周末球队");
		tib.setTeam_member_id(member(host, "1", name));
		tib.setAuthority("1,2,3,4,5,6,7".split(","));
		return tib;
	}

	/** Opens a team screen from the one on top, with the extras the team home gives it. */
	static void open(Host host, Class<? extends Activity> screen, TeamInfoBean tib) {
		host.toasts();
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", tib);
		bundle.putInt("TEAM_ID", tib.getIntId());
		host.top().startActivity(new Intent(host.top(), screen).putExtras(bundle));
		host.settle();
	}
}
