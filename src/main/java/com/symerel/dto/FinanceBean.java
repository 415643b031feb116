package com.symerel.dto;

import java.io.Serializable;

/**
 * One income or expense entry of a team's account (type "0" is an income, "1" an expense).
 */
public class FinanceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String team_id;
	private String team_admin_id;
	private String team_admin_name;
	private String status;
	private String type;
	private String consume_at;
	private String income;
	private String expenditure;
	private String balance;
	private String money;
	private String description;
	private String create_at;
	private String update_at;
	private String month;
	private String day;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public void setTeam_admin_id(String team_admin_id) {
		this.team_admin_id = team_admin_id;
	}

	public String getTeam_admin_name() {
		return team_admin_name;
	}

	public void setTeam_admin_name(String team_admin_name) {
		this.team_admin_name = team_admin_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getConsume_at() {
		return consume_at;
	}

	public void setConsume_at(String consume_at) {
		this.consume_at = consume_at;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setExpenditure(String expenditure) {
		this.expenditure = expenditure;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
