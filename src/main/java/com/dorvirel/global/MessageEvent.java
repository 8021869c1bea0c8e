package com.dorvirel.global;

/**
 * EventBus event between the download, tag and list screens. message names the event
 * ("progress", "playtag", "deletecomplete", ...); percent and i carry its values when it has
 * any.
 */
public class MessageEvent {

    private String message;
    /** "progress": the percent text; "playtag": the start in ms as a number string. */
    private String percent;
    /** "progress": the downloaded MB; "playtag": the end in ms. */
    private double i;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String percent, double i) {
        this.message = message;
        this.percent = percent;
        this.i = i;
    }

    public String getMessage() {
        return message;
    }

    public String getPercent() {
        return percent;
    }

    public float geti() {
        return (float) i;
    }
}
