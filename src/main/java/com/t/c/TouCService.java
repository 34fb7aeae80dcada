/*
 * Subclass of MessagingService that adds no members of its own.
 */
package com.t.c;

import app.http.MessagingService;

public class TouCService extends MessagingService {
}
