/*
 * Declares a public class with no members, so only its default constructor exists.
 */
package com.ixvirex.mjpet.model.bean;

public class DiLeAPKBean {
}
