/*
 * A mutable record of one gallery entry; the adapter reads only strImagePath.
 */
package com.auto.gallery.Model;

public class Album {

    public long coverId;
    public String id;
    public String name;
    public String strImagePath;
    public int count;
}
