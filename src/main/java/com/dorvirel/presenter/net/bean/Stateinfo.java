package com.dorvirel.presenter.net.bean;

/**
 * EventBus event HomePresenter and StudyPresenter post when loading failed (state "Error").
 */
public class Stateinfo {

    private String state;

    public Stateinfo(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
