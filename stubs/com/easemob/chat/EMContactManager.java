package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the chat SDK (com.easemob), a service that can't be had. A friend request is kept
 * in this process's memory until the invited user logs in to chat here; it is then handed to the
 * contact listener, and stays open until that user accepts it.
 */
public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private static class Invitation {
		String from, to, reason;
		boolean delivered;
	}

	private final List<Invitation> invitations = new ArrayList<Invitation>();
	private EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public synchronized void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}

	/** Asks username to become a contact of the logged-in user. */
	public void addContact(String username, String reason) throws EaseMobException {
		String from = EMChatManager.getInstance().getCurrentUser();
		if (from == null) {
			throw new EaseMobException("not logged in");
		}
		if (username == null || username.length() == 0 || username.equals(from)) {
			throw new EaseMobException("no such user: " + username);
		}
		Invitation i = new Invitation();
		i.from = from;
		i.to = username;
		i.reason = reason == null ? "" : reason;
		synchronized (this) {
			invitations.add(i);
		}
	}

	/** Hands the requests waiting for username to the listener; called when username logs in. */
	void deliverTo(String username) {
		List<Invitation> due = new ArrayList<Invitation>();
		EMContactListener l;
		synchronized (this) {
			l = listener;
			if (l == null) {
				return;
			}
			for (Invitation i : invitations) {
				if (i.to.equals(username) && !i.delivered) {
					i.delivered = true;
					due.add(i);
				}
			}
		}
		for (Invitation i : due) {
			l.onContactInvited(i.from, i.reason);
		}
	}

	/** Closes the requests from username to user, who has accepted them. */
	synchronized void accepted(String username, String user) {
		for (Iterator<Invitation> it = invitations.iterator(); it.hasNext();) {
			Invitation i = it.next();
			if (i.from.equals(username) && i.to.equals(user)) {
				it.remove();
			}
		}
	}
}
