/*
 * Adds no members to BasePresenter and has only what it inherits.
 */
package com.dorvirel.presenter;

public class GroupAnnouncementDeletePresenter extends BasePresenter {
}
