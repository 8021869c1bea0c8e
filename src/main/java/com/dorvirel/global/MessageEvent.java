package com.dorvirel.global;

/**
 * EventBus event between the download, tag and list screens. message names the event
 * ("progress", "playtag", "deletecomplete", ...); percent and value carry its values when it has
 * any.
 */
public class MessageEvent {

    private String message;
    /** "progress": the percent text; "playtag": the start in ms as a number string. */
    private String percent;
    /** "progress": the downloaded MB; "playtag": the end in ms. */
    private double value;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String percent, double value) {
        this.message = message;
        this.percent = percent;
        this.value = value;
    }

    public String getMessage() {
        return message;
    }

    public String getPercent() {
        return percent;
    }

    public float getValue() {
        return (float) value;
    }
}
