/*
 * Callbacks for a single tap and for swipes in four directions.
 */
package com.auto.gallery.Other_Class;

public interface ISwipeRefresh {
    void onsingleClick();

    void leftSwipe();

    void rightSwipe();

    void upSwipe();

    void downSwipe();


}
