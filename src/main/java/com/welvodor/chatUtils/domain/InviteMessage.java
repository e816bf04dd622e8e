package com.welvodor.chatUtils.domain;

/**
 * A friend request received in chat.
 */
public class InviteMessage {

	private int id;
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;

	public enum InviteMesageStatus {
		/** received, not answered */
		BEINVITEED,
		/** accepted */
		AGREED
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}
}
