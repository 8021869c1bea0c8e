// Stand-in for the RongCloud IM kit (io.rong), which no registry serves.
// Conversation kinds; getName() is the lower-case name used in conversation-list URIs.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        DISCUSSION,
        GROUP,
        SYSTEM,
        PUBLIC_SERVICE,
        APP_PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
