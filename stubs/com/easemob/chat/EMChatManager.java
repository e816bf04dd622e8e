package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK (com.easemob), a service that can't be had. Accounts live in this
 * process's memory and are shared by every user who logs in on it: the first login of a name
 * opens its account with that password, later logins must give the same password. Conversations
 * live there too: a message sent to a user is in that user's conversation when they log in, and
 * friend requests waiting for a user reach the contact listener at their login.
 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, String> passwords = new HashMap<String, String>();
	/** user -> (other user -> their conversation) */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callBack) {
		synchronized (this) {
			String known = passwords.get(username);
			if (username == null || username.length() == 0 || (known != null && !known.equals(password))) {
				callBack.onError(-1, "login failed");
				return;
			}
			passwords.put(username, password);
			currentUser = username;
		}
		callBack.onSuccess();
		EMContactManager.getInstance().deliverTo(username);
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public void loadAllConversations() {
	}

	/** Nicknames are not shown by the stand-in; the update succeeds while someone is logged in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	public synchronized void logout() {
		currentUser = null;
	}

	/** The logged-in user's conversation with username. */
	public synchronized EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	private EMConversation conversation(String user, String other) {
		Map<String, EMConversation> mine = conversations.get(user);
		if (mine == null) {
			mine = new HashMap<String, EMConversation>();
			conversations.put(user, mine);
		}
		EMConversation c = mine.get(other);
		if (c == null) {
			c = new EMConversation();
			mine.put(other, c);
		}
		return c;
	}

	/** Sends from the logged-in user: the message joins both users' conversations. */
	public void sendMessage(EMMessage message, EMCallBack callBack) {
		boolean sent = false;
		synchronized (this) {
			if (currentUser != null && message.to != null && message.to.length() > 0) {
				message.from = currentUser;
				message.msgTime = System.currentTimeMillis();
				conversation(currentUser, message.to).add(message, false);
				conversation(message.to, currentUser).add(message, true);
				sent = true;
			}
		}
		if (sent) {
			callBack.onSuccess();
		} else {
			callBack.onError(-1, "send failed");
		}
	}

	/** The logged-in user accepts username's friend request. */
	public void acceptInvitation(String username) throws EaseMobException {
		String user = getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		EMContactManager.getInstance().accepted(username, user);
	}
}
