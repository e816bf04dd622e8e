package com.easemob.chat;

/** Stand-in for the chat SDK (com.easemob): a chat contact, named by its user name. */
public class EMContact {

	protected String username;
	protected String nick;

	public EMContact(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}
}
