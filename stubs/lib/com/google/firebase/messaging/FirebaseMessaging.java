package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not in the build;
 * it needs a Firebase project's configuration): it hands out a push token of its own, made once per
 * process. No push message arrives through it.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The registration token for push messages. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
