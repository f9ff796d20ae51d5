/*
 * Holds a string resource ID and a text for server unregistration messages.
 */
package com.brabelor.entity;

public class ServerUtilitiesEntity {

	public int res_str_id_server_unregister_error;
	public String str_server_unregistered;
}
