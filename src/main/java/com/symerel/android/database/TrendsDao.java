package com.symerel.android.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerel.android.common.entity.ListTrendsBean;
import com.symerel.android.common.entity.TrendsBean;
import com.symerel.android.common.entity.TrendsSubBean;
import com.symerel.android.common.entity.TrendsSubSubBean;
import com.symerel.android.util.JSON;
import com.symerel.android.util.Log;

public final class TrendsDao extends BaseDao {
	static final String TAG = "TrendsDao";
	static final String TRENDS = "Trends";
	public static final int MY_TEAM = 1;
	public static final int HOT_TEAM = 2;
	public static final int SQUARE = 3;
    public static final int FRIEND_ACTIVITY = 4;

	public int getFriendActivity(int user_id) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == FRIEND_ACTIVITY) {
					return trends.getUpdate();
				}
			}
		}
		return 0;
	}
	
	public int getMyTeamSumCount(int user_id) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == MY_TEAM && trends.getData() != null) {
					int ct = 0;
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null) {
									ct += subSub.getUpdate();
								}
							}
						}
					}
					return ct;
				}
			}
		}
		return 0;
	}

	// 具体球队
	public int getMyTeamSumCount(int user_id, int teamid) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == MY_TEAM && trends.getData() != null) {
					int ct = 0;
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == teamid && sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null) {
									ct += subSub.getUpdate();
								}
							}
						}
					}
					return ct;
				}
			}
		}
		return 0;
	}

	// 具体动态数量
	public int getMyTeamSumCount(int user_id, int teamid, int type) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == MY_TEAM && trends.getData() != null) {
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == teamid && sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null && subSub.getSubtype()==type) {
									return subSub.getUpdate();
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}

	public void clearMyTeam(int user_id, int teamid, int type) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == MY_TEAM && trends.getData() != null) {
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == teamid && sub.getData() != null) {
							TrendsSubSubBean removeCur = null;
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null && subSub.getSubtype()==type) {
									removeCur = subSub;
								}
							}
							if (removeCur != null) {
								sub.getData().remove(removeCur);
								saveListTrends(user_id, listTrend);
							}
						}
					}
				}
			}
		}
	}

	public int getHotTeamSumCount(int user_id) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == HOT_TEAM && trends.getData() != null) {
					int ct = 0;
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null) {
									ct += subSub.getUpdate();
								}
							}
						}
					}
					return ct;
				}
			}
		}
		return 0;
	}
	
	public int getHotTeamSumCount(int user_id, int teamid) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == HOT_TEAM && trends.getData() != null) {
					int ct = 0;
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == teamid && sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null) {
									ct += subSub.getUpdate();
								}
							}
						}
					}
					return ct;
				}
			}
		}
		return 0;
	}

	// 具体动态数量
	public int getHotTeamSumCount(int user_id, int teamid, int type) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == HOT_TEAM && trends.getData() != null) {
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == teamid && sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null && subSub.getSubtype()==type) {
									return subSub.getUpdate();
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	
	public void clearHotTeam(int user_id, int teamid, int type) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == HOT_TEAM && trends.getData() != null) {
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == teamid && sub.getData() != null) {
							TrendsSubSubBean removeCur = null;
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null && subSub.getSubtype()==type) {
									removeCur = subSub;
								}
							}
							if (removeCur != null) {
								sub.getData().remove(removeCur);
								saveListTrends(user_id, listTrend);
							}
						}
					}
				}
			}
		}
	}
	
	public int getSquareSumCount(int user_id) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == SQUARE && trends.getData() != null) {
					int ct = 0;
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null) {
									ct += subSub.getUpdate();
								}
							}
						}
					}
					return ct;
				}
			}
		}
		return 0;
	}
	
	public int getSquareSumCount(int user_id, int actId) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == SQUARE && trends.getData() != null) {
					int ct = 0;
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == actId && sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null) {
									ct += subSub.getUpdate();
								}
							}
						}
					}
					return ct;
				}
			}
		}
		return 0;
	}

	// 具体动态数量
	public int getSquareSumCount(int user_id, int actId, int type) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == SQUARE && trends.getData() != null) {
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid()==actId && sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null && subSub.getSubtype()==type) {
									return subSub.getUpdate();
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	
	public void clearSquare(int user_id, int teamid, int type) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == SQUARE && trends.getData() != null) {
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == teamid && sub.getData() != null) {
							TrendsSubSubBean removeCur = null;
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null && subSub.getSubtype()==type) {
									removeCur = subSub;
								}
							}
							if (removeCur != null) {
								sub.getData().remove(removeCur);
								saveListTrends(user_id, listTrend);
							}
						}
					}
				}
			}
		}
	}
	
	// 好友动态， 只有红点
	public boolean clearFriendActivity(int user_id) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == FRIEND_ACTIVITY) {
					trends.setUpdate(0);
				}
			}
			return saveListTrends(user_id, listTrend);
		}
		return false;
	}

	public static final int SPACE = 1;
	public static final int ALBUM = 2;
	public static final int ALERT = 3;
	public static final int CHAT = 4;
	public static final int QUN = 5;
	
	public int getQunSumCount(int user_id) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == QUN && trends.getData() != null) {
					int ct = 0;
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null) {
									ct += subSub.getUpdate();
								}
							}
						}
					}
					return ct;
				}
			}
		}
		return 0;
	}
	
	public int getQunSumCount(int user_id, int actId) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == QUN && trends.getData() != null) {
					int ct = 0;
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == actId && sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null) {
									ct += subSub.getUpdate();
								}
							}
						}
					}
					return ct;
				}
			}
		}
		return 0;
	}

	// 具体动态数量
	public int getQunSumCount(int user_id, int actId, int type) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == QUN && trends.getData() != null) {
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid()==actId && sub.getData() != null) {
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null && subSub.getSubtype()==type) {
									return subSub.getUpdate();
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	
	public void clearQun(int user_id, int qunid, int type) {
		ListTrendsBean listTrend = getListTrends(user_id);
		if (listTrend != null && listTrend.getItems() != null) {
			for (TrendsBean trends : listTrend.getItems()) {
				if (trends.getType() == QUN && trends.getData() != null) {
					for (TrendsSubBean sub : trends.getData()) {
						if (sub.getItemid() == qunid && sub.getData() != null) {
							TrendsSubSubBean removeCur = null;
							for (TrendsSubSubBean subSub : sub.getData()) {
								if (subSub != null && subSub.getSubtype()==type) {
									removeCur = subSub;
								}
							}
							if (removeCur != null) {
								sub.getData().remove(removeCur);
								saveListTrends(user_id, listTrend);
							}
						}
					}
				}
			}
		}
	}

	public TrendsDao(Context context) {
		super(context);
	}

	public ListTrendsBean getListTrends(int user_id) {
		SharedPreferences sharedPref = getSharedPreferences();
		ListTrendsBean trend = null;
		if (sharedPref != null && sharedPref.contains("" + user_id)) {
			String json = sharedPref.getString("" + user_id, "");
			trend = JSON.fromJsonAsObject(json, ListTrendsBean.class);
		}
		return trend;
	}

	public SharedPreferences getSharedPreferences() {
		SharedPreferences sharedPref = null;
		if (mContext != null) {
			sharedPref = mContext.getSharedPreferences(TRENDS, Context.MODE_PRIVATE);
		}
		return sharedPref;
	}

	public boolean saveListTrends(int user_id, ListTrendsBean trends) {
		Log.d(TAG,"saveListTrends");
		SharedPreferences sharedPref = getSharedPreferences();
		boolean result = false;
		if (sharedPref != null) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("" + user_id, JSON.toJson(trends));
			result = editor.commit();
		}
		return result;
	}
}
