/*
 * Subclass of PushClickActivity that adds no members of its own.
 */
package com.t.c;

import push.PushClickActivity;

public class TouCActivity extends PushClickActivity {
}
