// Stand-in for the push SDK's messaging instance: it keeps the topics subscribed to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public final Set<String> topics = new LinkedHashSet<>();

    /** The instance. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public void a(String topic) {
        topics.add(topic);
    }
}
