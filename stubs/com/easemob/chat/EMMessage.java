package com.easemob.chat;

/**
 * Stand-in for the chat SDK (com.easemob): a chat message. Only text messages exist here; the
 * sender and the time are set when EMChatManager sends it.
 */
public class EMMessage {

	public enum Type {
		TXT
	}

	private final Type type;
	private MessageBody body;
	String from;
	String to;
	long msgTime;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public Type getType() {
		return type;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	/** The user the message goes to. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
