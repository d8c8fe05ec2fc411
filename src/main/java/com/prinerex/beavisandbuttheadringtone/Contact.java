package com.prinerex.beavisandbuttheadringtone;

/**
 * A contact that can be given a ringtone: its _ID and display name.
 */
public class Contact {
    private int id;
    private String name;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
