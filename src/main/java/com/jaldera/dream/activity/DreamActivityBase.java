/*
 * Empty abstract base class with no members of its own.
 */
package com.jaldera.dream.activity;

public abstract class DreamActivityBase {
}
