/*
 * A serializable subtype of Login that adds no members of its own.
 */
package com.welvodor.bean;

import java.io.Serializable;

public class UserInfo extends Login implements Serializable{
 
}
