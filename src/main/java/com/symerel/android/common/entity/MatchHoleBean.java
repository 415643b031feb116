package com.symerel.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 记分卡的一行：前九洞与后九洞并排。type 0 是可改标准杆的洞，1 只显示，2 是合计行。
 * Parcelable, because LookScoreCardActivity hands the rows to ModifyScoreCardActivity.
 */
public class MatchHoleBean implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int out_id; // 前九洞id
	private String out_name;
	private int out_par; // 标准杆
	private int in_id; // 后九洞id
	private String in_name;
	private int in_par;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOut_id() {
		return out_id;
	}

	public void setOut_id(int out_id) {
		this.out_id = out_id;
	}

	public String getOut_name() {
		return out_name;
	}

	public void setOut_name(String out_name) {
		this.out_name = out_name;
	}

	public int getOut_par() {
		return out_par;
	}

	public void setOut_par(int out_par) {
		this.out_par = out_par;
	}

	public int getIn_id() {
		return in_id;
	}

	public void setIn_id(int in_id) {
		this.in_id = in_id;
	}

	public String getIn_name() {
		return in_name;
	}

	public void setIn_name(String in_name) {
		this.in_name = in_name;
	}

	public int getIn_par() {
		return in_par;
	}

	public void setIn_par(int in_par) {
		this.in_par = in_par;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(out_id);
		dest.writeString(out_name);
		dest.writeInt(out_par);
		dest.writeInt(in_id);
		dest.writeString(in_name);
		dest.writeInt(in_par);
	}

	public static final Parcelable.Creator<MatchHoleBean> CREATOR = new Parcelable.Creator<MatchHoleBean>() {

		@Override
		public MatchHoleBean createFromParcel(Parcel source) {
			MatchHoleBean bean = new MatchHoleBean();
			bean.type = source.readInt();
			bean.out_id = source.readInt();
			bean.out_name = source.readString();
			bean.out_par = source.readInt();
			bean.in_id = source.readInt();
			bean.in_name = source.readString();
			bean.in_par = source.readInt();
			return bean;
		}

		@Override
		public MatchHoleBean[] newArray(int size) {
			return new MatchHoleBean[size];
		}
	};
}
