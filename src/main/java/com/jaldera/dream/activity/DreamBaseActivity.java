/*
 * Abstract activity base typed by a ViewBinding, adding nothing to BaseActivity.
 */
package com.jaldera.dream.activity;

import androidx.viewbinding.ViewBinding;

import com.component.cornerstone.base.BaseActivity;

public abstract class DreamBaseActivity<T extends ViewBinding> extends BaseActivity<T> {
}
