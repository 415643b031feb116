/*
 * Groups one alert's details on top of BaseBean: a description, apply and edit flags, the
 * applicant list and the AlertInfoBean itself.
 */
package com.symerel.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlertDetailBean extends BaseBean  implements Serializable{
	private static final long serialVersionUID = 381806770642324235L;
	private String desc;
	private int apply_priv; //0，表示被拒绝,1表示同意
	private int edit_priv; //是否有编辑权限，0表示无，1表示有
	/**
	 * Both members and item start non-null, so readers need no null check unless a setter is
	 * passed null. The setters keep the given reference rather than copying it.
	 */
	private List<AlertApplyMemberBean> members=new ArrayList<AlertApplyMemberBean>(); //申请者列表
	private AlertInfoBean item=new AlertInfoBean();	//申请详情	
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getApply_priv() {
		return apply_priv;
	}
	public void setApply_priv(int apply_priv) {
		this.apply_priv = apply_priv;
	}
	public List<AlertApplyMemberBean> getMembers() {
		return members;
	}
	public void setMembers(List<AlertApplyMemberBean> members) {
		this.members = members;
	}
	public AlertInfoBean getItem() {
		return item;
	}
	public void setItem(AlertInfoBean item) {
		this.item = item;
	}
	public int getEdit_priv() {
		return edit_priv;
	}
	public void setEdit_priv(int edit_priv) {
		this.edit_priv = edit_priv;
	}
}
