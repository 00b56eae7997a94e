/*
 * Keeps the current folio's article position and a stack of positions to return to.
 * navigateToArticle pushes the position it leaves and announces this through the new-position
 * signal. goToLastSavedPosition pops the newest one back and announces this through the
 * navigated-back signal. gotoAdjacentArticle steps one article without touching the stack.
 * setCurrentFolio must come first, since every move reads the folio; it also empties the stack,
 * because saved positions belong to the folio they were taken in. State changes run under the
 * instance lock, and signals are dispatched only after the lock is released.
 */
package com.evvolin.consutlatnforpeds.folioview.controller;

import android.app.Activity;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.ScrollPosition;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves through the current folio by changing its scroll position, and keeps the reading
 * positions to go back to.
 */
@Singleton
public class NavigationController {
    /**
     * Fired with null after navigateToArticle has saved a position.
     */
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
    /**
     * Last in, first out: push and pop both work at the head, so the newest saved position comes
     * back first.
     */
    private final Deque<ScrollPosition> _savedPositions = new ArrayDeque<ScrollPosition>();
    private Folio _folio = null;

    @Inject
    public NavigationController(SignalFactory signalFactory) {
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
    }

    public synchronized void setCurrentFolio(Folio folio) {
        _folio = folio;
        _savedPositions.clear();
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    /**
     * The index of the focused article; a folio at its beginning starts at its first article, the
     * last one for a right-bound folio.
     */
    public synchronized int getCurrentArticleIndex() {
        final ScrollPosition position = _folio.getScrollPosition();
        if (position.equals(ScrollPosition.BEGINNING)) {
            // E.g. a right-bound folio with 10 articles starts at index 9, and a left-bound one
            // starts at 0.
            return _folio.isRightBinding() ? _folio.getArticles().size() - 1 : 0;
        }
        return position.getFocusIndex();
    }

    /**
     * Goes to the article, saving the position it leaves.
     */
    public void navigateToArticle(int index) {
        synchronized (this) {
            final int current = getCurrentArticleIndex();
            // Going to the article already shown, or outside 0..size-1, saves nothing and fires no
            // signal.
            if (index == current || index < 0 || index >= _folio.getArticles().size()) {
                return;
            }
            // E.g. going from article 2 to 5 pushes 2, so goToLastSavedPosition returns to 2.
            _savedPositions.push(new ScrollPosition(current));
            _folio.setScrollPosition(new ScrollPosition(index));
        }
        // Outside the lock, so handlers run without holding it.
        _newPositionSavedSignal.dispatch(null);
    }

    /**
     * Goes to the next article to the right (swipe left), or to the left; the reading order of a
     * right-bound folio runs the other way. Nothing is saved. False at the end of the folio.
     */
    public synchronized boolean gotoAdjacentArticle(boolean toTheRight) {
        // For a left-bound folio, to the right is +1; for a right-bound one it is -1. E.g. a
        // right-bound folio at 9 of 10 goes to 8 with toTheRight.
        final int index = getCurrentArticleIndex() + (toTheRight != _folio.isRightBinding() ? 1 : -1);
        if (index < 0 || index >= _folio.getArticles().size()) {
            return false;
        }
        _folio.setScrollPosition(new ScrollPosition(index));
        return true;
    }

    public synchronized boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    public void goToLastSavedPosition() {
        synchronized (this) {
            if (_savedPositions.isEmpty()) {
                return;
            }
            _folio.setScrollPosition(_savedPositions.pop());
        }
        // Also outside the lock, and fired only when a position was popped.
        _navigatedBackSignal.dispatch(null);
    }

    /**
     * Leaves the folio screen. The library screen is not part of this app, so the screen closes.
     */
    public void gotoLibrary() {
        // Null when no activity is current, and then nothing happens.
        final Activity activity = MainApplication.getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
