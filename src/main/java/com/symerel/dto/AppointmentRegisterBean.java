package com.symerel.dto;

/**
 * The application made when the user signs up for an appointment.
 */
public class AppointmentRegisterBean {

	private String application_id;
	private String application_status;

	public String getApplication_id() {
		return application_id;
	}

	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}

	public void setApplication_status(String application_status) {
		this.application_status = application_status;
	}
}
