/*
 * Abstract base type that declares no members for subclasses to inherit.
 */
package com.jaldera.tagent.fragment;

public abstract class BaseFragment2 {

}
