/*
 * The paying role. Platform.pay sends its id, name and server id to the order server, and also
 * passes the server id on as the game zone id.
 */
package com.syvidex.msdk.api;

/**
 * The role that pays.
 */
public class RoleInfo {
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String serverId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
}
