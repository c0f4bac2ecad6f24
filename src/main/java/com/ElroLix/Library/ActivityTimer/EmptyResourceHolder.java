/*
 * A final class with no fields or methods; its implicit no-argument constructor is its only
 * member.
 */
package com.ElroLix.Library.ActivityTimer;

public final class EmptyResourceHolder {

}
