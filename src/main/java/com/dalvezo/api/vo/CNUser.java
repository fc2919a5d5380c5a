package com.dalvezo.api.vo;

/**
 * Plain user record; its strings start empty rather than null.
 */
public class CNUser {
	public String userName;
	public String userKey;
	public String faceUrl;
	public int userId;
	public int agentid;
	public int gender;
	public int platd;
	public int gameid;
	public String countryISO;

	/**
	 * The ints default to 0, and countryISO stays null.
	 */
	public CNUser() {
		userName = "";
		faceUrl = "";
		userKey = "";
	}
}
