package com.easemob.exceptions;

/** Stand-in for the chat SDK (com.easemob), a service that can't be had: a refused chat call. */
public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}
