/*
 * Adds nothing of its own; it only inherits BasePresenter's members.
 */
package com.dorvirel.presenter;

public class TestPresenter extends BasePresenter {
}
