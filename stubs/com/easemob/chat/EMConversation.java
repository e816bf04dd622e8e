package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK (com.easemob): one user's messages with another user, oldest first,
 * and how many of the received ones are unread.
 */
public class EMConversation {

	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unread;

	synchronized void add(EMMessage message, boolean received) {
		messages.add(message);
		if (received) {
			unread++;
		}
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public synchronized void resetUnreadMsgCount() {
		unread = 0;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}
}
