package com.syvidex.msdk.api;

/**
 * An order from the page: the game's order id, the price in yuan and the paying role.
 */
public class DSOrderBean {
	private String cpOrderID;
	/**
	 * A price in yuan as a float. Platform sends it through String.valueOf, so 6 goes out as
	 * "6.0".
	 */
	private float price;
	private RoleInfo roleInfo;

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}
}
