/*
 * Empty class that declares only the type, with no fields or methods.
 */
package com.galnevex.risehill.bean;

public class OptionalBean {
}
