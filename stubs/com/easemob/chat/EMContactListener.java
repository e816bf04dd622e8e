package com.easemob.chat;

/** Stand-in for the chat SDK (com.easemob): told of friend requests sent to the logged-in user. */
public interface EMContactListener {

	void onContactInvited(String username, String reason);
}
