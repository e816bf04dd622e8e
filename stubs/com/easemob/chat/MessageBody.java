package com.easemob.chat;

/** Stand-in for the chat SDK (com.easemob): what a message carries. */
public abstract class MessageBody {
}
